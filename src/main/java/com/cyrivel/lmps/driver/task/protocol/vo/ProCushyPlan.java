/*
 * Builds a paged request for the cargo-plan list and declares the shapes its reply is read into.
 * The constructor fills the inherited req.params, respType and path fields: page and limit go into
 * a private request holder, respType names ProCushyPlanResp, and path is
 * HttpContants.PATH_CUSHY_PLAN. The reply nests a Data object with paging info and a list of
 * CDelivery entries. Each CDelivery bundles a CDeliveryPlan, a MarketRecommend and CDeliveryInfo
 * pairs of CLoadInfo and CUnloadInfo. These delivery classes are static and Serializable, so they
 * can be held or passed on without a ProCushyPlan instance.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 货源请求类
 */
public class ProCushyPlan extends BaseProtocol {
    /**
     * Sets all three inherited fields at once, and nothing else in this class changes them
     * afterwards; for example, new ProCushyPlan(2, 20) yields params with page 2 and limit 20.
     */
    public ProCushyPlan(int page, int limit) {
        req.params = new ProCushyPlanReq(page, limit);
        respType = ProCushyPlanResp.class;
        path = HttpContants.PATH_CUSHY_PLAN;
    }

    /**
     * Request body for this call: just the page number and page size, fixed at construction.
     */
    private class ProCushyPlanReq {
        private int page;
        private int limit;

        public ProCushyPlanReq(int page, int limit) {
            this.page = page;
            this.limit = limit;
        }
    }

    public class ProCushyPlanResp extends BaseResponse {
        public Data data;
    }

    /**
     * Paging reuses ProMessageList.PageInfo, so page metadata has the same shape as in the message
     * list.
     */
    public class Data {
        public ProMessageList.PageInfo page;
        public ArrayList<CDelivery> list;
    }

    //货源信息类
    public static class CDelivery implements Serializable {
        /**
         * Starts as an empty list rather than null, so callers can add to or iterate it without a
         * null check; delivery_info has no initializer and stays null until assigned.
         */
        public ArrayList<CLoadInfo> loadInfos = new ArrayList<>();
        public ArrayList<CDeliveryInfo> delivery_info;
        public CDeliveryPlan delivery_plan;
        public MarketRecommend market_recommend;
        public int di_g_number;
        public int di_proof_count;
        public int di_delegated_fee;
    }

    public static class CDeliveryPlan implements Serializable {
        public int dp_sid;
        public String dp_no;
        /**
         * dp_tl is the only fractional number in the plan; volume, weight, meters and fee are
         * whole ints.
         */
        public float dp_tl;
        public String dp_tt;
        public int dp_status;
        public int dp_g_volume;
        public int dp_g_weight;
        public int dp_meters;
        public int dp_fee_actual;
        public int dc_sid;
        public String dp_g_num;
    }

    /**
     * mr_time and mr_valid_time are plain ints, not date strings like the di_*_time fields.
     */
    public static class MarketRecommend implements Serializable {
        public int mr_sid;
        public int dp_sid;
        public int mr_status;
        public int mr_time;
        public int mr_valid_time;
    }

    public static class CDeliveryInfo implements Serializable {
        public CLoadInfo load_info;
        public CUnloadInfo unload_info;
    }

    public static class CLoadInfo implements Serializable {
        public int di_sid;
        public int dp_sid;
        public String di_lc_sid;
        public String di_lc_name;
        public String di_park_name;
        public int di_g_number;
        public String di_title_name;
        public String di_load_contact_name;
        public String di_load_mobile_phone;
        public String di_load_fixed_phone;
        //详细地址
        public String di_load_prov_code = "";
        public String di_load_prov_name = "";
        public String di_load_city_code = "";
        public String di_load_city_name = "";
        public String di_load_district_code = "";
        public String di_load_district_name = "";
        public String di_load_street_code = "";
        public String di_load_street_name = "";
        public String di_load_address = "";

        public String di_load_bd_lng;
        public String di_load_bd_lat;
        public String di_load_start_time;
        public String di_load_end_time;
        public String di_load_time;

        /**
         * 送货回单张数
         */
        public int di_proof_count;
        /**
         * 委托人运费
         */
        public int di_delegated_fee;

        public String memo;
        /**
         * isLoad has no counterpart in CUnloadInfo; within this file it is set only by the
         * constructor's last argument.
         */
        public boolean isLoad;

        /**
         * The only constructor takes every field in declaration order, so this class has no
         * no-argument constructor; adding a field means extending this list and every call to it.
         */
        public CLoadInfo(int di_sid, int dp_sid, String di_lc_sid, String di_lc_name, String di_park_name, int di_g_number, String di_title_name, String di_load_contact_name, String di_load_mobile_phone, String di_load_fixed_phone,
                         String di_load_prov_code, String di_load_prov_name, String di_load_city_code, String di_load_city_name, String di_load_district_code, String di_load_district_name, String di_load_street_code, String di_load_street_name, String di_load_address,
                         String di_load_bd_lng, String di_load_bd_lat, String di_load_start_time, String di_load_end_time, String di_load_time, int di_proof_count, int di_delegated_fee, String memo, boolean isLoad) {
            this.di_sid = di_sid;
            this.dp_sid = dp_sid;
            this.di_lc_sid = di_lc_sid;
            this.di_lc_name = di_lc_name;
            this.di_park_name = di_park_name;
            this.di_g_number = di_g_number;
            this.di_title_name = di_title_name;
            this.di_load_contact_name = di_load_contact_name;
            this.di_load_mobile_phone = di_load_mobile_phone;
            this.di_load_fixed_phone = di_load_fixed_phone;
            this.di_load_prov_code = di_load_prov_code;
            this.di_load_prov_name = di_load_prov_name;
            this.di_load_city_code = di_load_city_code;
            this.di_load_city_name = di_load_city_name;
            this.di_load_district_code = di_load_district_code;
            this.di_load_district_name = di_load_district_name;
            this.di_load_street_code = di_load_street_code;
            this.di_load_street_name = di_load_street_name;
            this.di_load_address = di_load_address;
            this.di_load_bd_lng = di_load_bd_lng;
            this.di_load_bd_lat = di_load_bd_lat;
            this.di_load_start_time = di_load_start_time;
            this.di_load_end_time = di_load_end_time;
            this.di_load_time = di_load_time;
            this.di_proof_count = di_proof_count;
            this.di_delegated_fee = di_delegated_fee;
            this.memo = memo;
            this.isLoad = isLoad;
        }
    }

    /**
     * Unloading mirror of CLoadInfo with unload-prefixed names but without di_lc_sid, di_lc_name,
     * di_park_name, memo or isLoad, and with no constructor, so its address parts stay empty
     * strings until assigned.
     */
    public static class CUnloadInfo implements Serializable {
        public int di_sid;
        public int dp_sid;
        public int di_g_number;
        public String di_title_name;
        public String di_unload_contact_name;
        public String di_unload_mobile_phone;
        public String di_unload_fixed_phone;
        //详细地址
        public String di_unload_prov_code = "";
        public String di_unload_prov_name = "";
        public String di_unload_city_code = "";
        public String di_unload_city_name = "";
        public String di_unload_district_code = "";
        public String di_unload_district_name = "";
        public String di_unload_street_code = "";
        public String di_unload_street_name = "";
        public String di_unload_address = "";

        public String di_unload_bd_lng;
        public String di_unload_bd_lat;
        public String di_unload_start_time;
        public String di_unload_end_time;
        public String di_unload_time;
        /**
         * 送货回单张数
         */
        public int di_proof_count;
        /**
         * 委托人运费
         */
        public int di_delegated_fee;
    }

}
