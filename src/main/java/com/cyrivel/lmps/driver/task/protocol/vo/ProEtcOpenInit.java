/*
 * Creates an ETC card-opening application: card id, collection method, amount and receive address
 * go to HttpContants.PATH_ETC_OPEN_INIT. The reply's EcInitInfo returns an ec_sid, an order uuid
 * and the amount.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * ETC卡开卡初始化
 */
public class ProEtcOpenInit extends BaseProtocol {
    public ProEtcOpenInit(int gcl_sid, int get_way, int amount, String receive_address) {
        req.params = new ProEtcOpenInitReq(gcl_sid, get_way, amount, receive_address);
        respType = ProEtcOpenInitResp.class;
        path = HttpContants.PATH_ETC_OPEN_INIT;
    }

    private static class ProEtcOpenInitReq {
        public int t_sid;
        public int get_way;
        public int amount;
        public String receive_address;

        public ProEtcOpenInitReq(int gcl_sid, int get_way, int amount, String receive_address) {
            // Unlike the sibling ETC requests, which hold their id as ec_sid, this one stores
            // gcl_sid under t_sid.
            this.t_sid = gcl_sid;
            this.get_way = get_way;
            this.amount = amount;
            this.receive_address = receive_address;
        }
    }

    public class ProEtcOpenInitResp extends BaseResponse {
        public Data data;

    }

    public class Data {
        public EcInitInfo ec_info;
    }

    public class EcInitInfo {
        public String ec_sid;
        public String ec_o_uuid;
        public int ec_amount;
    }
}
