/*
 * Packs an amount, identity, bank name, card code, city, branch, receiver and a code into one
 * request for the account-sub path, and expects a data object with a single int status back. The
 * constructor passes its eight arguments straight into the private request class and sets the
 * inherited respType and path; nothing is checked or changed on the way.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.io.Serializable;

public class ProMyIncomeSub extends BaseProtocol {
    /**
     * All eight parameters are strings, including amount, and they are handed on in the same
     * order. Because every parameter has the same type, swapping two arguments at a call site
     * still compiles but sends each value under the other's name.
     */
    public ProMyIncomeSub(String amount, String bc_identity, String bc_name, String bc_card_code, String city_name, String bc_kaihuhang,
                          String bc_reciver, String code) {
        req.params = new ProMyIncomeSubReq(amount, bc_identity, bc_name, bc_card_code, city_name, bc_kaihuhang,
                bc_reciver, code);
        respType = ProMyIncomeSubResp.class;
        path = HttpContants.PATH_ACCOUNT_SUB;
    }

    /**
     * Not static, so each instance is tied to the enclosing protocol object; its private fields
     * are set once in the constructor and never changed afterwards.
     */
    private class ProMyIncomeSubReq {
        public ProMyIncomeSubReq(String amount, String bc_identity, String bc_name, String bc_card_code,
                                 String city_name, String bc_kaihuhang, String bc_reciver, String code) {
            this.amount = amount;
            this.bc_identity = bc_identity;
            this.bc_name = bc_name;
            this.bc_card_code = bc_card_code;
            this.city_name = city_name;
            this.bc_kaihuhang = bc_kaihuhang;
            this.bc_reciver = bc_reciver;
            this.code = code;
        }

        private String amount;
        private String bc_identity;
        private String bc_name;
        private String bc_card_code;
        private String city_name;
        private String bc_kaihuhang;
        private String bc_reciver;
        private String code;
    }

    public class ProMyIncomeSubResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public int status;
    }

    /**
     * Matches the bank details of the card-number protocol field for field, but as a separate type
     * local to this protocol.
     */
    public class BankInfo implements Serializable {
        public String bb_bank_name;
        public String bt_identity;
        public String bb_card_bin;
        public int bb_card_length;
    }
}
