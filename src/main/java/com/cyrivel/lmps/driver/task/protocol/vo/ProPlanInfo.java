/*
 * Fetches one delivery's details by sid: the constructor wraps the int sid as di_sid for the
 * plan-info path, and the reply nests a single DeliveryInfo inside Data. DeliveryInfo is one flat
 * record covering load and unload contacts, addresses, coordinates and region codes, goods, fees,
 * proof counts and status codes. It implements Serializable, so it can be written out with
 * standard Java serialization.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.io.Serializable;

/**
 * 根据兑换sid获取运输计划详情
 */
public class ProPlanInfo extends BaseProtocol {

    /**
     * The argument is renamed to di_sid inside the request object.
     */
    public ProPlanInfo(int sid) {
        req.params = new ProPlanInfoReq(sid);
        respType = ProPlanInfoResp.class;
        path = HttpContants.PATH_GET_PLAN_INFO;
    }

    private class ProPlanInfoReq {
        private int di_sid;

        public ProPlanInfoReq(int sid) {
            this.di_sid = sid;
        }
    }

    public class ProPlanInfoResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public DeliveryInfo delivery_info;
    }

    /**
     * The load and unload sides mirror each other field for field: contact name, mobile and fixed
     * phones, address, bd_lng and bd_lat as strings, then a code and a name at the province, city,
     * district and street levels. Numeric types are mixed: meters, weight, volume, sids and the
     * status fields are ints, while price, total money, counts and the receipt fee are strings.
     * Code reading this record must therefore convert each field by its own type.
     */
    public class DeliveryInfo implements Serializable {
        public String di_now_time;
        public int di_delivery_meters;
        public String di_receipt_proof_count;
        public int di_evaluate_status;
        public String di_receipt_delegated_fee;
        public int di_exception_status;
        public int di_proof_status;
        public int di_sid;
        public int di_status;
        public String di_load_contact_name;
        public String di_load_mobile_phone;
        public String di_load_fixed_phone;
        public String di_load_address;
        public String di_load_bd_lng;
        public String di_load_bd_lat;
        public String di_load_prov_code;
        public String di_load_city_code;
        public String di_load_district_code;
        public String di_load_street_code;
        public String di_load_prov_name;
        public String di_load_city_name;
        public String di_load_district_name;
        public String di_load_street_name;
        public String di_load_status_name;
        public String di_unload_contact_name;
        public String di_unload_mobile_phone;
        public String di_unload_fixed_phone;
        public String di_unload_address;
        public String di_unload_bd_lng;
        public String di_unload_bd_lat;
        public String di_unload_prov_code;
        public String di_unload_city_code;
        public String di_unload_district_code;
        public String di_unload_street_code;
        public String di_unload_prov_name;
        public String di_unload_city_name;
        public String di_unload_district_name;
        public String di_unload_street_name;
        public String di_unload_status_name;
        public String di_g_name;
        public String di_g_price;
        /**
         * Weight and volume are ints, so a fractional value cannot be held here, while the goods
         * price two fields up is text.
         */
        public int di_g_weight;
        public int di_g_volume;
        public String di_g_number;
        public String di_g_total_money;
        public String di_unload_start_time;
        public String di_unload_end_time;
        public String di_unload_time;
        public String di_park_name;
        public int di_park_sid;
        public String di_lc_sid;
        public String di_lc_name;
        public String di_proof_count;
        public int di_delegated_fee;
        public int di_delegated_status;
        public String di_g_package_name;
        public String memo;
        public String di_can_upside;
        public String di_lo_order_no;
        public String di_lo_split_order_no;
    }
}
