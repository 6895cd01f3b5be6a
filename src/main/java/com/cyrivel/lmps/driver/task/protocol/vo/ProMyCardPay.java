/*
 * Pays an order by uuid with a password. Unlike the other requests here, the path is not a
 * constant but the addr string the caller passes in.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

public class ProMyCardPay extends BaseProtocol {
    /**
     * order is stored as the uuid field and psd as the password. addr is used unchanged as the
     * whole path.
     */
    public ProMyCardPay(String order, String addr, String psd) {
        req.params = new ProMyCardPayReq(order, psd);
        respType = ProMyCardPayResp.class;
        path = addr;
    }

    private class ProMyCardPayReq {
        public String uuid;
        public String password;

        public ProMyCardPayReq(String uuid, String password) {
            this.uuid = uuid;
            this.password = password;
        }
    }

    public class ProMyCardPayResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public int status;
    }
}
