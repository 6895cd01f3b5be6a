/*
 * Fetches the list of gas cards from HttpContants.PATH_GAS_LIST with no request params. Each
 * CardList entry joins card, bound-truck, oil-company, region, payment, status and owner fields.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.List;

public class ProCardList extends BaseProtocol {
    public ProCardList() {
        respType = ProCardListResp.class;
        path = HttpContants.PATH_GAS_LIST;
    }
    /*响应*/
    public class ProCardListResp extends BaseProtocol.BaseResponse{
        public Data data;
    }

    /**
     * Data is static, but its element type CardList is a non-static inner class, so CardList
     * instances need an enclosing ProCardList.
     */
    public static class Data{
        public List<CardList> list;
    }

    public class CardList {
        public int gc_sid;
        public int gc_status;
        public int gc_isaudit;
        public int t_sid;
        public String t_front_plate;
        public int t_isaudit;
        public String gc_card_no;
        public String gc_oil_com_code;
        public String gc_oil_com_name;
        public String gc_uuid;
        public int gcl_fee_status;
        public String gc_prov_name;
        public String gc_city_name;
        public int gc_pay_status;
        public String gc_status_name;
        public String gc_bind_time;
        /**
         * gc_total_recharge is a String, so any arithmetic on it needs a parse first.
         */
        public String gc_total_recharge;
        public int u_sid;
        public String u_name;
        public String u_account;

    }
}
