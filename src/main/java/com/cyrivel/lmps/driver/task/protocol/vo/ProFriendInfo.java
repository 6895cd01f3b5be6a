/*
 * Fetches one page of records for a given u_sid from HttpContants.PATH_GET_FRIEND_INFO. The
 * constructor packs u_sid, page and limit into the request holder. The reply's list holds FInfo
 * rows with rebate amount and time, plus a gas card's id and number and an oil company code and
 * name.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.ArrayList;

public class ProFriendInfo extends BaseProtocol {
    public ProFriendInfo(int u_sid, int page, int limit) {
        req.params = new ProFriendInfoReq(u_sid, page, limit);
        respType = ProFriendInfoResp.class;
        path = HttpContants.PATH_GET_FRIEND_INFO;
    }

    private class ProFriendInfoReq {
        public int u_sid;
        public int page;
        public int limit;

        public ProFriendInfoReq(int u_sid, int page, int limit) {
            this.u_sid = u_sid;
            this.page = page;
            this.limit = limit;
        }
    }

    public class ProFriendInfoResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public ProMessageList.PageInfo page;
        public ArrayList<FInfo> list;
    }

    public class FInfo {
        public String gcr_sid;
        public String gcr_u_sid;
        public String gcr_u_name;
        public String gcr_u_account;
        /**
         * gcr_rebate_amount is the only int among these fields; ids, names and times stay strings.
         */
        public int gcr_rebate_amount;
        public String gcr_rebate_time;
        public String gc_sid;
        public String gc_card_no;
        public String gc_oil_com_code;
        public String gc_oil_com_name;
    }
}
