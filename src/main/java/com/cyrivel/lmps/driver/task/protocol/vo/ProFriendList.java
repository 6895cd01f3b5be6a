/*
 * Fetches one page of friends from HttpContants.PATH_GET_FRIEND, sending only page and limit. The
 * reply pairs ProMessageList.PageInfo with FriendInfo rows of account, name, status, total rebate
 * and creation time.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.ArrayList;

public class ProFriendList extends BaseProtocol {
    public ProFriendList(int page, int limit) {
        req.params = new ProFriendListReq(page, limit);
        respType = ProFriendListResp.class;
        path = HttpContants.PATH_GET_FRIEND;
    }

    private class ProFriendListReq {
        public int page;
        public int limit;

        public ProFriendListReq(int page, int limit) {
            this.page = page;
            this.limit = limit;
        }
    }

    public class ProFriendListResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public ProMessageList.PageInfo page;
        public ArrayList<FriendInfo> list;
    }

    public class FriendInfo {
        /**
         * u_sid is an int, the same type that ProFriendInfo's constructor takes for u_sid.
         */
        public int u_sid;
        public String u_account;
        public String u_name;
        public String u_status;
        public int ui_total_rebate;
        public String create_time;
    }
}
