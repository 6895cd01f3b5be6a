/*
 * Fetches the ETC card list from PATH_ETC_LIST and reads back a list of EtcList rows.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.List;

public class ProMyEtcList extends BaseProtocol {
    /**
     * req.params is not assigned here, unlike in the other request classes, so the request keeps
     * whatever params value the base class gives it.
     */
    public ProMyEtcList() {
        respType = ProMyEtcListResp.class;
        path = HttpContants.PATH_ETC_LIST;
    }

    public class ProMyEtcListResp extends BaseResponse {
        public Data data;
    }

    /**
     * This class is static, unlike the other Data classes in these files, so it can be created
     * without a ProMyEtcList instance. EtcList, though, is still an inner class.
     */
    public static class Data {
        public List<EtcList> list;
    }

    public class EtcList {
        public int ec_sid;
        public String ec_no;
        public int ec_amount;
        public int ec_pay_status;
        public int ec_status;
        public String ec_status_name;
        public int ecl_fee_status;
        public String ec_sequence_no;
        public int t_sid;
        public String t_front_plate;
        public String u_sid;
        public String u_name;
        public String u_account;
        public String lc_sid;
        public String lc_name;
        public String ec_o_uuid;
        public int ec_isaudit;
        public int t_isaudit;
        public String ec_advice;
    }
}
