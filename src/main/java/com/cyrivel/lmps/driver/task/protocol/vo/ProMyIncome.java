/*
 * Fetches account balances from PATH_ACCOUNT_INFO with a request object that has no fields. The
 * reply gives total, available and frozen amounts as ints, plus a status and a recharge_valid
 * value.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

public class ProMyIncome extends BaseProtocol {
    public ProMyIncome() {
        req.params = new ProMyIncomeReq();
        respType = ProMyIncomeResp.class;
        path = HttpContants.PATH_ACCOUNT_INFO;
    }

    private class ProMyIncomeReq {
        public ProMyIncomeReq() {
        }
    }

    public class ProMyIncomeResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public AccountInfo account_info;
    }

    public class AccountInfo {
        public int mnbb_amount;
        public int mnbb_available_amount;
        public int mnbb_frozen_amount;
        public int mnb_status;
        public int recharge_valid;
    }
}
