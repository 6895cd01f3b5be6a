/*
 * Checks an account against PATH_CHECK_ACCOUNT: the account string goes into
 * ProUserPhoneValidateReq, and the reply's data holds only an int status whose values are not
 * interpreted here.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

public class ProUserPhoneValidate extends BaseProtocol {

    public ProUserPhoneValidate(String account) {
        super();
        req.params = new ProUserPhoneValidateReq(account);
        respType = ProUserPhoneValidateResp.class;
        path = HttpContants.PATH_CHECK_ACCOUNT;
    }

    public class ProUserPhoneValidateResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public int status;
    }

    private class ProUserPhoneValidateReq {
        public String account;

        public ProUserPhoneValidateReq(String account) {
            this.account = account;
        }
    }
}
