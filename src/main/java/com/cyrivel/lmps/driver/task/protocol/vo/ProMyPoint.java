/*
 * Sends an empty request object to the my-point path and reads back a list of points, each
 * described only by string fields.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.List;

/**
 * 附近网点列表
 */
public class ProMyPoint extends BaseProtocol {
    public ProMyPoint() {
        req.params = new ProMyPointReq();
        respType = ProMyPointResp.class;
        path = HttpContants.PATH_MY_POINT;
    }

    public class ProMyPointResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public List<PointInfo> list;
    }

    public class PointInfo {
        public String lc_sid;
        public String lc_address;
        public String lc_name;
        /**
         * distance arrives as a string, so sorting by it needs parsing first; compared as text,
         * "10" sorts before "9".
         */
        public String distance;
        public String lc_contact_phone;
    }

    private class ProMyPointReq {
        public ProMyPointReq() {
        }
    }
}
