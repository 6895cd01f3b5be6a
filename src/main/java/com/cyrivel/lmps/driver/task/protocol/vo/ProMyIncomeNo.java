/*
 * Builds the request for the account-number path from one card number and names the reply type,
 * whose data holds the bank details for that card. The constructor fills the three inherited
 * fields req.params, respType and path.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.io.Serializable;

public class ProMyIncomeNo extends BaseProtocol {
    public ProMyIncomeNo(String card_no) {
        req.params = new ProMyIncomeNoReq(card_no);
        respType = ProMyIncomeNoResp.class;
        path = HttpContants.PATH_ACCOUNT_NO;
    }

    private static class ProMyIncomeNoReq {
        private String card_no;
        public ProMyIncomeNoReq(String card_no) {
            this.card_no = card_no;
        }
    }

    public class ProMyIncomeNoResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public BankInfo bank_info;
    }

    public class BankInfo implements Serializable {
        public String bb_bank_name;
        public String bt_identity;
        /**
         * bb_card_bin is held as text while bb_card_length is an int, so code reading the reply
         * must use each with its own type.
         */
        public String bb_card_bin;
        public int bb_card_length;
    }
}
