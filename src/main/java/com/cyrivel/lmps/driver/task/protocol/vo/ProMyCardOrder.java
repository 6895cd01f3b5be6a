/*
 * Creates a card top-up order. One constructor targets PATH_CARD_ORDER; the other adds a tf_sid
 * and targets PATH_TEAM_GAS_ORDER. Both read back a GcoInfo with the card, uuid and amount.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

public class ProMyCardOrder extends BaseProtocol {
    public ProMyCardOrder(int gc_sid, int amount) {
        req.params = new ProMyCardOrderReq(gc_sid, amount);
        respType = ProMyCardOrderResp.class;
        path = HttpContants.PATH_CARD_ORDER;
    }

    /**
     * Example: new ProMyCardOrder(7, 3, 500) sets tf_sid 7, gc_sid 3 and amount 500. new
     * ProMyCardOrder(3, 500) leaves tf_sid at its int default of 0. The team id comes first, so
     * swapped arguments silently mix up the ids.
     */
    public ProMyCardOrder(int tf_sid, int gc_sid, int amount) {
        req.params = new ProMyCardOrderReq(tf_sid, gc_sid, amount);
        respType = ProMyCardOrderResp.class;
        path = HttpContants.PATH_TEAM_GAS_ORDER;
    }


    private class ProMyCardOrderReq {
        public int gc_sid;
        public int amount;
        public int tf_sid;

        public ProMyCardOrderReq(int tf_sid, int gc_sid, int amount) {
            this.tf_sid = tf_sid;
            this.gc_sid = gc_sid;
            this.amount = amount;
        }

        public ProMyCardOrderReq(int gc_sid, int amount) {
            this.amount = amount;
            this.gc_sid = gc_sid;
        }
    }

    public class ProMyCardOrderResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public GcoInfo gco_info;
    }

    public class GcoInfo {
        public String gc_sid;
        public String gc_card_no;
        public String gco_uuid;
        public String gco_amount;
    }
}
