/*
 * Builds a paged evaluation-list request. The two-argument constructor targets
 * HttpContants.PATH_EVALUATE_LIST. The three-argument one adds a type and targets
 * HttpContants.PATH_COMPANY_EVALUATE. Both read ProEvaluateResp, whose data gives paging info and
 * EvaluateInfo entries, each pairing an EvaluatePlan with its EvaluateList records.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.io.Serializable;
import java.util.ArrayList;

public class ProEvaluateList extends BaseProtocol {
    public ProEvaluateList(int page, int limit) {
        req.params = new ProEvaluateReq(page, limit);
        respType = ProEvaluateResp.class;
        path = HttpContants.PATH_EVALUATE_LIST;
    }

    public ProEvaluateList(int page, int limit, int type) {
        req.params = new ProEvaluateReq(page, limit, type);
        respType = ProEvaluateResp.class;
        path = HttpContants.PATH_COMPANY_EVALUATE;
    }

    private static class ProEvaluateReq {
        public int page;
        public int limit;
        public int type;

        /**
         * type keeps its default of 0 on this path, so a request built with two arguments always
         * holds type 0.
         */
        public ProEvaluateReq(int page, int limit) {
            this.page = page;
            this.limit = limit;
        }

        public ProEvaluateReq(int page, int limit, int type) {
            this.page = page;
            this.limit = limit;
            this.type = type;
        }
    }

    public class ProEvaluateResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public ProMessageList.PageInfo page;
        public ArrayList<EvaluateInfo> list;
    }

    public class EvaluateInfo implements Serializable {
        public EvaluatePlan delivery_plan;
        public ArrayList<EvaluateList> evaluate_list;
    }

    /**
     * Only de_sid and de_level are ints; the ids and all four star ratings come back as strings
     * and are not parsed here.
     */
    public class EvaluateList implements Serializable {
        public int de_sid;
        public String dp_sid;
        public String de_from_id;
        public String de_from_name;
        public String de_to_id;
        public String de_to_name;
        public int de_level;
        public String de_type;
        public String de_title_name;
        public String de_content;
        public String de_standard_star;
        public String de_attitude_star;
        public String de_punctuality_star;
        public String de_maintained_star;
        public String lc_address_full;
    }

    /**
     * Every field here, ids included, is a String, unlike CDeliveryPlan, where dp_sid is an int.
     */
    public class EvaluatePlan implements Serializable{
        public String dp_sid;
        public String u_sid;
        public String t_sid;
        public String dp_no;
        public String u_account;
        public String t_front_plate;
        public String u_name;
        public String dp_deal_time;
    }
}
