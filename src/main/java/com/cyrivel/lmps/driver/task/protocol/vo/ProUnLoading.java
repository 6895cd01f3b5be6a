/*
 * Submits an unloading action for di_sid together with its di_captcha code and an int p_sid to
 * PATH_UNLOADING; the reply's data holds only an int status.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

public class ProUnLoading extends BaseProtocol {
    /**
     * di_sid is a String while p_sid is an int; all three values are stored as given, with no
     * checks.
     */
    public ProUnLoading(String di_sid, String di_captcha, int p_sid) {
        super();
        req.params = new ProUnLoadingReq(di_sid, di_captcha, p_sid);
        respType = ProUnLoadingResp.class;
        path = HttpContants.PATH_UNLOADING;
    }

    public class ProUnLoadingResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public int status;
    }

    private class ProUnLoadingReq {
        public String di_sid;
        public String di_captcha;
        public int p_sid;

        public ProUnLoadingReq(String di_sid, String di_captcha, int p_sid) {
            this.di_sid = di_sid;
            this.di_captcha = di_captcha;
            this.p_sid = p_sid;
        }
    }
}
