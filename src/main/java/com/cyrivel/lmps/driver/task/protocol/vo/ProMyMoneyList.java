/*
 * Builds a paged request for the reconciliation path from a page number and a page size, and
 * describes the reply: a list of entries plus page info reused from the message-list protocol.
 * Each entry has three separate slots, for cash, delivery plan and gas card detail, and each slot
 * has its own field set.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.ArrayList;

/**
 * 对账记录列表
 */
public class ProMyMoneyList extends BaseProtocol {

    /**
     * page and limit go into the request as given, with no range check; for example, page 2 and
     * limit 20 are sent exactly as 2 and 20.
     */
    public ProMyMoneyList(int page, int limit) {
        req.params = new ProMyMoneyListReq(page, limit);
        respType = ProMyMoneyListResp.class;
        path = HttpContants.PATH_ACCOUNT_RECON;
    }

    public class ProMyMoneyListResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public ArrayList<MoneyList> list;
        public ProMessageList.PageInfo page;
    }

    /**
     * Any slot the reply does not fill stays null, the Java default for object fields, so each
     * slot needs a null check before use.
     */
    public class MoneyList {
        public BankCardInfo cash_info;
        public DeliveryPlanInfo delivery_plan_info;
        public GasCardInfo gas_card_info;
    }

    /**
     * Shares its ioc_ fields with GasCardInfo, except that it has ioc_to_id and ioc_to_name where
     * the gas card has ioc_to_card_id and ioc_to_card_no. ioc_real_amount is the only int field.
     */
    public class BankCardInfo {
        public String ioc_uuid;
        public String ioc_to_id;
        public String ioc_to_name;
        public String ioc_sid;
        public String ioc_issuccess;
        public String ioc_issuccess_name;
        public int ioc_real_amount;
    }

    public class DeliveryPlanInfo {
        public String dp_no;
        public String dp_deal_time;
        public String dp_status;
        public String dp_fee_actual;
        public String dp_sid;
        public String dp_status_name;
        public String t_sid;
        public String t_front_plate;
        public String u_sid;
        public String u_name;
        public String u_account;
        public String dc_sid;
    }

    public class GasCardInfo {
        public String ioc_uuid;
        public String ioc_to_card_id;
        public String ioc_to_card_no;
        public String ioc_sid;
        public String ioc_issuccess;
        public String ioc_issuccess_name;
        public int ioc_real_amount;
    }

    /**
     * Non-static and private, so only this protocol creates it; both fields are set once in the
     * constructor.
     */
    private class ProMyMoneyListReq {

        public int page;     //页码
        public int limit;      //每页数量

        public ProMyMoneyListReq(int page, int limit) {
            this.page = page;
            this.limit = limit;
        }
    }
}
