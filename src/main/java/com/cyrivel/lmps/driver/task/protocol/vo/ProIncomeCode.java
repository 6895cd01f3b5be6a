/*
 * Sends an amount to PATH_ACCOUNT_CODE and reads back one status integer. The amount is stored as
 * the String given, with no parsing or range check here.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

public class ProIncomeCode extends BaseProtocol {

    public ProIncomeCode(String amount) {
        req.params = new ProIncomeCodeReq(amount);
        respType = ProIncomeCodeResp.class;
        path = HttpContants.PATH_ACCOUNT_CODE;
    }

    private class ProIncomeCodeReq {
        public String amount;

        public ProIncomeCodeReq(String amount) {
            this.amount = amount;
        }
    }

    public class ProIncomeCodeResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public int status;
    }
}
