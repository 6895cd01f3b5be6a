/*
 * Holds one request for the PATH_GET_BACK path. The caller fills a ProGetBackReq and passes it in.
 * The constructor then stores it, together with the response class and the path, in fields
 * inherited from BaseProtocol.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

public class ProGetBack extends BaseProtocol {

    public class ProGetBackResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public int status;
    }

    /**
     * This class is static, so callers can create and fill it without a ProGetBack instance and
     * then pass it to the constructor. Each String or double field it does not set keeps its Java
     * default of null or 0.
     */
    public static class ProGetBackReq {
        public String ts_rebate;
        public String ts_begin_time;
        public String ts_start_address;
        public double ts_start_bd_lng;
        public double ts_start_bd_lat;
        public String ts_desti_prov_code;
        public String ts_desti_city_code;
        public String ts_desti_district_code;
        public String ts_desti_street_code;
        public int t_sid;
    }

    public ProGetBack(ProGetBackReq req) {
        this.req.params = req;
        this.respType = ProGetBackResp.class;
        this.path = HttpContants.PATH_GET_BACK;
    }
}
