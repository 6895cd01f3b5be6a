/*
 * Pages through account entries using page and limit, and reads back AccountList rows plus the
 * shared PageInfo block.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.ArrayList;

public class ProMyIncomeList extends BaseProtocol {
    public ProMyIncomeList(int page, int limit) {
        req.params = new ProMyIncomeListReq(page, limit);
        respType = ProMyIncomeListResp.class;
        path = HttpContants.PATH_ACCOUNT_LIST;
    }

    private class ProMyIncomeListReq {
        public int page;
        public int limit;

        public ProMyIncomeListReq(int page, int limit) {
            this.page = page;
            this.limit = limit;
        }
    }

    public class ProMyIncomeListResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public ArrayList<AccountList> list;
        public ProMessageList.PageInfo page;
    }

    /**
     * One entry: mnbh_amount is an int and is_income a boolean, while every other value is a
     * String. is_income is read from the reply, not derived here from the amount.
     */
    public class AccountList {
        public String mnbp_uuid;
        public String mnbh_typel;
        public String mnbp_reason;
        public int mnbh_amount;
        public String mnbh_status;
        public String mnbh_status_name;
        public String mnbh_time;
        public boolean is_income;
    }
}
