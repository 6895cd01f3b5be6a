/*
 * Fetches evaluation data for one de_sid from one of two paths, chosen at construction. Both paths
 * read the reply as ProGetEvaluateResp, which holds an LcInfo block and a single EvaluateList
 * object.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

public class ProGetEvaluate extends BaseProtocol {

    /**
     * isLogic only picks the path: true gives PATH_GET_EVALUATE_INFO and false gives
     * PATH_GET_EVALUATE. The params and the response type are the same in both cases.
     */
    public ProGetEvaluate(int sid, boolean isLogic) {
        req.params = new ProGetEvaluateReq(sid);
        respType = ProGetEvaluateResp.class;
        if (isLogic) {
            path = HttpContants.PATH_GET_EVALUATE_INFO;
        } else {
            path = HttpContants.PATH_GET_EVALUATE;
        }
    }

    private class ProGetEvaluateReq {
        private int de_sid;

        public ProGetEvaluateReq(int de_sid) {
            this.de_sid = de_sid;
        }
    }

    public class ProGetEvaluateResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public LcInfo lc_info;
        public EvaluateList evaluate_list;
    }

    public class LcInfo {
        public String lc_name;
        public String lc_address_full;
        public float lce_score;
        public String lc_contact_phone;
        public String lp_name;
        public int delivery_num;

        /**
         * Name and full address start as empty strings, so they stay non-null if the reply never
         * sets them. The other String fields start null and the numbers start at zero.
         */
        public LcInfo() {
            lc_name = "";
            lc_address_full = "";
        }
    }

    public class EvaluateList {
        public int de_sid;
        public String de_type;
        public int de_from_id;
        public String de_from_name;
        public int de_to_id;
        public String de_to_name;
        public int de_level;
        public int de_attitude_star;
        public int de_punctuality_star;
        public int de_standard_star;
        public int de_maintained_star;
        public String de_content;
        public int dp_sid;
    }
}
