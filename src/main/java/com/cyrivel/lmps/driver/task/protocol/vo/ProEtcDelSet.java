/*
 * Builds the request that sets how the card of an ETC loss record is received. The constructor
 * fills the inherited params, reply type and path, and the nested classes mirror the reply's data
 * down to the order's uuid and fee.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * 修改ETC卡取卡信息: sets how the card of loss record ecl_sid is received; the reply names the
 * order to pay.
 */
public class ProEtcDelSet extends BaseProtocol {
    public ProEtcDelSet(int ecl_sid, int get_way, String receive_address) {
        req.params = new ProEtcDelSetReq(ecl_sid, get_way, receive_address);
        respType = ProEtcDelSetResp.class;
        path = HttpContants.PATH_ETC_DEL_SET;
    }

    /**
     * Holds the three values the constructor was given, under the parameter names the request
     * uses.
     */
    private static class ProEtcDelSetReq {
        public int ecl_sid;
        public int get_way;
        public String receive_address;

        public ProEtcDelSetReq(int ecl_sid, int get_way, String receive_address) {
            this.ecl_sid = ecl_sid;
            this.get_way = get_way;
            this.receive_address = receive_address;
        }
    }

    public class ProEtcDelSetResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public EclSetInfo ecl_info;
    }

    /**
     * ecl_sid comes back as a String, although the request sends it as an int.
     */
    public class EclSetInfo {
        public String ecl_sid;
        public String ecl_o_uuid;
        public int ecl_fee;
    }
}
