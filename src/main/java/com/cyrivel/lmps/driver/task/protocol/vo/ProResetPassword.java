/*
 * Sends the old and the new password to the change-password path and reads back an int status.
 * Here the request, response and data classes are all static nested classes, so none of them needs
 * an enclosing instance.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * 更改密码
 */
public class ProResetPassword extends BaseProtocol {
    public ProResetPassword(String old, String new_pwd) {

        req.params = new ProResetPasswordReq(old, new_pwd);
        respType = ProResetPasswordResp.class;
        path = HttpContants.PATH_CHANGE_PWD;
    }

    private static class ProResetPasswordReq {
        /**
         * old becomes old_password and new_pwd becomes new_password. Both are strings, so argument
         * order at the call site is the only guard against swapping them.
         */
        public ProResetPasswordReq(String old, String new_pwd) {
            old_password = old;
            new_password = new_pwd;
        }

        public String old_password;
        public String new_password;
    }
    public static class ProResetPasswordResp extends BaseResponse {
        public Data data;
    }
    public static class Data {
        public int status;
    }
}
