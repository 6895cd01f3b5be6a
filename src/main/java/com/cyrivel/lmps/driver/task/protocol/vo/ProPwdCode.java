/*
 * Sends an empty request to the password-code path and reads back a single int status.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * 获取修改密码验证码
 */
public class ProPwdCode extends BaseProtocol {

    public ProPwdCode() {
        req.params = new ProPwdCodeReq();
        respType = ProPwdCodeResp.class;
        path = HttpContants.PATH_ACCOUNT_PWD_CODE;
    }

    public class ProPwdCodeResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public int status;
    }

    /**
     * Has no fields, so only the path distinguishes this request.
     */
    private class ProPwdCodeReq {
    }
}
