/*
 * Updates the collection method and receive address of an ETC card-opening application through
 * HttpContants.PATH_ETC_OPEN_SET, keyed by the id stored as ec_sid; the reply returns an ec_sid,
 * an order uuid and an amount.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * 设置ETC卡开卡申请信息
 */
public class ProEtcOpenSet extends BaseProtocol {
    public ProEtcOpenSet(int gcl_sid, int get_way, String receive_address) {
        req.params = new ProEtcOpenSetReq(gcl_sid, get_way, receive_address);
        respType = ProEtcOpenSetResp.class;
        path = HttpContants.PATH_ETC_OPEN_SET;
    }

    private static class ProEtcOpenSetReq {
        public int ec_sid;
        public int get_way;
        public String receive_address;

        public ProEtcOpenSetReq(int gcl_sid, int get_way, String receive_address) {
            this.ec_sid = gcl_sid;
            this.get_way = get_way;
            this.receive_address = receive_address;
        }
    }

    public class ProEtcOpenSetResp extends BaseResponse {
        public Data data;

    }

    public class Data {
        public EcInitInfo ec_info;
    }

    /**
     * Has the same three fields as ProEtcOpenInit.EcInitInfo but is a separate inner class, so the
     * two types are not interchangeable.
     */
    public class EcInitInfo {
        public String ec_sid;
        public String ec_o_uuid;
        public int ec_amount;
    }
}
