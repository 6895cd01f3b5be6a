/*
 * Creates an ETC top-up order, with two constructors that pick the endpoint. The two-argument form
 * targets HttpContants.PATH_ETC_ORDER. The three-argument form adds tf_sid and targets
 * HttpContants.PATH_TEAM_ETC_ORDER. Both read the reply as ProEtcOrderResp.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * ETC创建充值信息
 */
public class ProEtcOrder extends BaseProtocol {
    public ProEtcOrder(int ec_sid, int amount) {
        req.params = new ProEtcOrderReq(ec_sid, amount);
        respType = ProEtcOrderResp.class;
        path = HttpContants.PATH_ETC_ORDER;
    }

    public ProEtcOrder(int tf_sid, int ec_sid, int amount) {
        req.params = new ProEtcOrderReq(tf_sid, ec_sid, amount);
        respType = ProEtcOrderResp.class;
        path = HttpContants.PATH_TEAM_ETC_ORDER;
    }

    private class ProEtcOrderReq {
        public int tf_sid;
        public int ec_sid;
        public int amount;

        /**
         * tf_sid keeps its default of 0 here; for example, new ProEtcOrder(5, 100) yields tf_sid
         * 0, ec_sid 5 and amount 100.
         */
        public ProEtcOrderReq(int ec_sid, int amount) {
            this.amount = amount;
            this.ec_sid = ec_sid;
        }

        public ProEtcOrderReq(int tf_sid, int ec_sid, int amount) {
            this.tf_sid = tf_sid;
            this.ec_sid = ec_sid;
            this.amount = amount;
        }
    }

    public class ProEtcOrderResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public EcoInfo eco_info;
    }

    public class EcoInfo {
        public String ecr_o_uuid;
        /**
         * ecr_amount comes back as a String, although amount is sent as an int.
         */
        public String ecr_amount;
        public String ec_sid;
    }
}
