/*
 * Requests user information from PATH_GET_INFO with an empty ProUserInfoReq as params; the reply's
 * data holds a UserInfo and a list of Certificate entries.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.Certificate;
import com.cyrivel.lmps.driver.task.protocol.UserInfo;

import java.util.ArrayList;

public class ProUserInfo extends BaseProtocol {
    public ProUserInfo() {
        super();
        req.params = new ProUserInfoReq();
        respType = ProUserInfoResp.class;
        path = HttpContants.PATH_GET_INFO;
    }

    public class ProUserInfoResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public UserInfo user_info;
        /**
         * Starts as an empty list, so it is non-null unless something assigns null over it.
         */
        public ArrayList<Certificate> certificates = new ArrayList<Certificate>();
    }

    private class ProUserInfoReq {

    }
}
