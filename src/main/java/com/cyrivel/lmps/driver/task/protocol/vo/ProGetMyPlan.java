/*
 * Requests the plan list from PATH_GET_MY_PLAN with a parameter object that has no fields, and
 * reads the reply as a list of Delivery entries. Each Delivery pairs one DeliveryPlan header with
 * a list of DeliveryInfo records. Each DeliveryInfo in turn pairs a LoadInfo with an UnloadInfo.
 * LoadInfo and UnloadInfo are static, so they can be created without a ProGetMyPlan instance.
 * ProGetPlanList reuses Delivery for its own replies, so changes here also change that reply.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.ArrayList;

public class ProGetMyPlan extends BaseProtocol {

    public ProGetMyPlan() {
        // Params are set to an object with no fields rather than left as whatever the base class
        // holds.
        req.params = new ProGetMyPlanReq();
        respType = ProGetMyPlanResp.class;
        path = HttpContants.PATH_GET_MY_PLAN;
    }

    private class ProGetMyPlanReq {
        public ProGetMyPlanReq() {}
    }

    public class ProGetMyPlanResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public ArrayList<Delivery> list;
    }

    /**
     * One plan with its stops, as it appears in Data.list.
     */
    public class Delivery {
        public DeliveryPlan delivery_plan;
        public ArrayList<DeliveryInfo> delivery_info;
        /**
         * This is the only list here that gets a starting value. Nothing in this class adds to it,
         * so it stays empty unless other code fills it.
         */
        public ArrayList<LoadInfo> loadInfos;

        /**
         * A new Delivery gets an empty loadInfos, but delivery_plan and delivery_info stay null
         * until set, so readers should null-check those two.
         */
        public Delivery() {
            loadInfos = new ArrayList<>();
        }
    }

    public class DeliveryPlan {
        public int dp_sid;
        public String dp_no;
        public int u_sid;
        public String u_account;
        public String u_name;
        public String t_sid;
        public String t_front_plate;
        public int dc_sid;
        public int dp_status;
        public String dp_status_name;
        public String dp_deal_time;
        public String dp_fee_actual;

        /**
         * dp_status_name starts as an empty string so it is non-null even when never set. Every
         * other field keeps its Java default of null or 0.
         */
        public DeliveryPlan() {
            dp_status_name = "";
        }
    }

    /**
     * This is a non-static inner class, so a new instance needs an enclosing ProGetMyPlan. Either
     * of its two parts may be null if unset.
     */
    public class DeliveryInfo {
        public LoadInfo load_info;
        public UnloadInfo unload_info;
    }

    /**
     * Loading side of one stop: place codes and names at four levels, a street address, longitude
     * and latitude kept as strings, start, end and actual times, and status fields.
     */
    public static class LoadInfo {
        public int di_sid;
        public int dp_sid;
        public int di_status;
        public String di_lc_sid;
        public String di_lc_name;
        public String di_title_name;
        public String di_load_contact_name;
        public String di_load_mobile_phone;
        public String di_load_fixed_phone;
        public String di_load_prov_code;
        public String di_load_prov_name;
        public String di_load_city_code;
        public String di_load_city_name;
        public String di_load_district_code;
        public String di_load_district_name;
        public String di_load_street_code;
        public String di_load_street_name;
        public String di_load_address;
        public String di_load_bd_lng;
        public String di_load_bd_lat;
        public String di_load_start_time;
        public String di_load_end_time;
        public String di_load_time;
        public boolean isLoad;
        public String di_load_status_name;

        /**
         * The only constructor takes all 25 fields in declaration order and copies each one. With
         * no no-argument constructor, any direct creation must supply every value. Two adjacent
         * String arguments passed in swapped order still compile.
         */
        public LoadInfo(int di_sid, int dp_sid, int di_status, String di_lc_sid, String di_lc_name,
                        String di_title_name, String di_load_contact_name, String di_load_mobile_phone,
                        String di_load_fixed_phone, String di_load_prov_code, String di_load_prov_name,
                        String di_load_city_code, String di_load_city_name, String di_load_district_code,
                        String di_load_district_name, String di_load_street_code, String di_load_street_name,
                        String di_load_address, String di_load_bd_lng, String di_load_bd_lat,
                        String di_load_start_time, String di_load_end_time, String di_load_time,
                        boolean isLoad, String di_load_status_name) {
            this.di_sid = di_sid;
            this.dp_sid = dp_sid;
            this.di_status = di_status;
            this.di_lc_sid = di_lc_sid;
            this.di_lc_name = di_lc_name;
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
            this.isLoad = isLoad;
            this.di_load_status_name = di_load_status_name;
        }
    }

    /**
     * Unloading side of one stop, mirroring LoadInfo's place fields under unload names. Unlike
     * LoadInfo, it has a no-argument constructor and no isLoad field.
     */
    public static class UnloadInfo {
        public int di_sid;
        public int dp_sid;
        public String di_title_name;
        public String di_unload_contact_name;
        public String di_unload_mobile_phone;
        public String di_unload_fixed_phone;
        public String di_unload_prov_code;
        public String di_unload_prov_name;
        public String di_unload_city_code;
        public String di_unload_city_name;
        public String di_unload_district_code;
        public String di_unload_district_name;
        public String di_unload_street_code;
        public String di_unload_street_name;
        public String di_unload_address;
        public String di_unload_bd_lng;
        public String di_unload_bd_lat;
        public String di_unload_start_time;
        public String di_unload_end_time;
        public String di_unload_time;
        public int di_status;
        public String di_load_status_name;

        /**
         * Place codes, names and the address start as empty strings so they are non-null even if
         * never set. Title, contact, phone, coordinate, time and status text fields still start
         * null, and the ints start at 0.
         */
        public UnloadInfo() {
            di_unload_prov_code = "";
            di_unload_prov_name = "";
            di_unload_city_code = "";
            di_unload_city_name = "";
            di_unload_district_code = "";
            di_unload_district_name = "";
            di_unload_street_code = "";
            di_unload_street_name = "";
            di_unload_address = "";
        }
    }
}
