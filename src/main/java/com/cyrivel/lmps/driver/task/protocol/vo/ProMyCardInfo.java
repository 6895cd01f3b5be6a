/*
 * Pages through order records for one card. The constructor takes gc_sid, page and limit, and the
 * reply lists CardInfo entries plus the shared PageInfo block.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.ArrayList;

public class ProMyCardInfo extends BaseProtocol {
    /**
     * The parameter order is card id, page, limit. The request class takes them in that same order
     * even though it declares page and limit first.
     */
    public ProMyCardInfo(int gc_sid, int page, int limit) {
        req.params = new ProMyCardInfoReq(gc_sid, page, limit);
        respType = ProMyCardInfoResp.class;
        path = HttpContants.PATH_CARD_INFO;
    }

    private class ProMyCardInfoReq {
        public int page;
        public int limit;
        public int gc_sid;

        public ProMyCardInfoReq(int gc_sid, int page, int limit) {
            this.page = page;
            this.limit = limit;
            this.gc_sid = gc_sid;
        }
    }

    public class ProMyCardInfoResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public ArrayList<CardInfo> list;
        public ProMessageList.PageInfo page;
    }

    /**
     * One order row: the two amounts are ints, while ids, times and statuses are Strings, with the
     * recharge status name kept next to its code.
     */
    public class CardInfo {
        public String gc_sid;
        public String gc_card_no;
        public String gco_sid;
        public String gco_uuid;
        public String gco_create_time;
        public int gco_amount;
        public String gco_recharge_status;
        public String gco_recharge_status_name;
        public String gco_recharge_time;
        public String gco_pay_status;
        public int gco_pay_amount;
        public String gco_reason;
    }
}
