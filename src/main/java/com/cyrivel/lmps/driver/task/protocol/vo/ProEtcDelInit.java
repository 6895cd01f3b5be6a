/*
 * Starts the reissue of an ETC card reported lost: the constructor packs the card id, collection
 * method and receive address into a request for HttpContants.PATH_ETC_DEL_INIT, and the reply's
 * EclDelInfo carries ecl_sid, ecl_o_uuid and an int ecl_fee.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * 申请ETC卡挂失后补办,初始化
 */
public class ProEtcDelInit extends BaseProtocol {
    public ProEtcDelInit(int gcl_sid, int get_way, String receive_address) {
        req.params = new ProEtcDelInitReq(gcl_sid, get_way, receive_address);
        respType = ProEtcDelInitResp.class;
        path = HttpContants.PATH_ETC_DEL_INIT;
    }

    private static class ProEtcDelInitReq {
        public int ec_sid;
        public int get_way;
        public String receive_address;

        public ProEtcDelInitReq(int ec_sid, int get_way, String receive_address) {
            // The constructor's gcl_sid value ends up here as ec_sid, the name the request holds
            // it under.
            this.ec_sid = ec_sid;
            this.get_way = get_way;
            this.receive_address = receive_address;
        }
    }

    public class ProEtcDelInitResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public EclDelInfo ecl_info;
    }

    public class EclDelInfo {
        /**
         * ecl_sid is read as a String, although the request sends the card id as an int.
         */
        public String ecl_sid;
        public String ecl_o_uuid;
        public int ecl_fee;
    }
}
