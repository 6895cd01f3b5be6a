/*
 * Requests a page of cancelled orders. The constructor puts page and limit into the params and
 * targets HttpContants.PATH_CANCLE_ORDER. Each CanCleDelivery in the reply joins three parts: the
 * cancellation record, the delivery plan and a list of delivery entries. Each delivery entry pairs
 * load details with unload details. Paging metadata reuses ProMessageList.PageInfo. loadInfos
 * starts as an empty list, and nothing in this code adds to it.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.ArrayList;

public class ProCancleOrder extends BaseProtocol {
    /**
     * page and limit pass through unchecked, so zero or negative values reach the request as
     * given.
     */
    public ProCancleOrder(int page, int limit) {
        req.params = new ProCancleOrderReq(page,limit);
        respType = ProCancleOrderResp.class;
        path = HttpContants.PATH_CANCLE_ORDER;
    }

    /*请求*/
    private class ProCancleOrderReq {
        private int page;
        private int limit;

        public ProCancleOrderReq(int page,int limit) {
            this.page = page;
            this.limit = limit;
        }
    }
    /*响应*/
    public class ProCancleOrderResp extends BaseResponse{
        public Data data;
    }

    public class Data{
        public ArrayList<CanCleDelivery> list;
        /**
         * PageInfo is borrowed from ProMessageList, so changing that class changes how this
         * reply's paging is held.
         */
        public ProMessageList.PageInfo page;
    }

    public class CanCleDelivery{
        public CancleInfo cancel_info;
        public CanCleDeliveryPlan delivery_plan;
        /**
         * delivery_info stays null until assigned, while the loadInfos list below starts empty.
         */
        public ArrayList<CanCleDeliveryInfo> delivery_info;
        public ArrayList<CanCleLoadInfo> loadInfos = new ArrayList<>();
    }
    public class CanCleDeliveryPlan {
        public String dp_no;
        public String dp_fee_actual;
        public String dp_deal_time;
        public int dp_sid;
    }

    public class CanCleDeliveryInfo {
        public CanCleLoadInfo load_info;
        public CanCleUnloadInfo unload_info;

    }
    /**
     * CanCleLoadInfo is static, so it can be built without an enclosing ProCancleOrder. The
     * address parts from province code to street address default to empty strings. The constructor
     * overwrites those defaults with whatever is passed, including null.
     */
    public static class CanCleLoadInfo {
        public int di_sid;
        public int dp_sid;
        public String di_lc_sid;
        public String di_lc_name;
        public String di_park_name;
        public String di_title_name;
        public String di_load_contact_name;
        public String di_load_mobile_phone;
        public String di_load_fixed_phone;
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
        public boolean isLoad;
        /**
         * The constructor takes 24 values in field order, from di_sid through isLoad, so callers
         * must match that order exactly. Declaring it removes the implicit no-argument
         * constructor, so plain Java code can only create instances by supplying all 24 values.
         */
        public CanCleLoadInfo(int di_sid, int dp_sid, String di_lc_sid, String di_lc_name, String di_park_name, String di_title_name, String di_load_contact_name,
                                   String di_load_mobile_phone, String di_load_fixed_phone, String di_load_prov_code, String di_load_prov_name, String di_load_city_code, String di_load_city_name,
                                   String di_load_district_code, String di_load_district_name, String di_load_street_code, String di_load_street_name, String di_load_address, String di_load_bd_lng,
                                   String di_load_bd_lat, String di_load_start_time, String di_load_end_time, String di_load_time, boolean isLoad){
            this.di_sid = di_sid;
            this.dp_sid = dp_sid;
            this.di_lc_sid = di_lc_sid;
            this.di_lc_name = di_lc_name;
            this.di_park_name = di_park_name;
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
        }
    }
    /**
     * CanCleUnloadInfo mirrors the load side with unload fields. It declares no constructor, so it
     * keeps the default no-argument one. Its address parts also default to empty strings.
     */
    public static class CanCleUnloadInfo {
        public int di_sid;
        public int dp_sid;
        public String di_unload_contact_name;
        public String di_unload_mobile_phone;
        public String di_unload_fixed_phone;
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
        public String di_title_name;
        public String di_unload_start_time;
        public String di_unload_end_time;
        public String di_unload_time;
    }


    /**
     * Every field of CancleInfo is a String, including dc_sid and dp_sid. CanCleDeliveryPlan and
     * the load and unload info hold dp_sid as an int instead.
     */
    public class CancleInfo{
        public String dc_sid;
        public String dp_sid;
        public String dc_driver_id;
        public String dc_driver_name;
        public String dc_driver_phone;
        public String dc_t_sid;
        public String dc_t_front_plate;
        public String dc_code;
        public String dc_name;
        public String dc_obj_name;
        public String dc_discription;
        public ArrayList<DcImg> dc_img;
    }

    /**
     * Each DcImg wraps one image path attached to the cancellation record.
     */
    public class DcImg{
        public String dimg_path;
    }
}
