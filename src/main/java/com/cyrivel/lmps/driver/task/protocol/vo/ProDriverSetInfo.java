/*
 * Submits name, sex, ID card number, image and a list of Certificate objects to
 * HttpContants.PATH_SET_INFO, reading the reply as ProDriverSetInfoResp, whose data holds one int
 * status.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.Certificate;

import java.util.List;

public class ProDriverSetInfo extends BaseProtocol {
    public ProDriverSetInfo(String u_name, String u_sex, String u_id_card_no, String u_img, List<Certificate> certificates) {
        req.params = new ProDriverSetInfoReq(u_name, u_sex, u_id_card_no, u_img, certificates);
        respType = ProDriverSetInfoResp.class;
        path = HttpContants.PATH_SET_INFO;
    }

    private class ProDriverSetInfoReq {
        public String u_name;
        public String u_sex;
        /**
         * The u_id_card_no argument is stored here under du_card_no, so the request object exposes
         * it under that name, not the parameter's.
         */
        public String du_card_no;
        public String u_img;
        public List<Certificate> certificates;

        public ProDriverSetInfoReq(String u_name, String u_sex, String u_id_card_no, String u_img, List<Certificate> certificates) {
            this.u_name = u_name;
            this.u_sex = u_sex;
            this.du_card_no = u_id_card_no;
            this.u_img = u_img;
            // Keeps the caller's list reference, so later changes to that list also show up in
            // this request.
            this.certificates = certificates;
        }
    }

    public class ProDriverSetInfoResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public int status;
    }
}
