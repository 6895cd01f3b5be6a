/*
 * Asks to open an ETC card for a t_sid with an amount and a list of certificate entries, and reads
 * back one status integer.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.ArrayList;

public class ProMyEtcOpen extends BaseProtocol {
    public ProMyEtcOpen(int sid, int amount, ArrayList<EtcOpenList> list) {
        req.params = new ProMyEtcOpenReq(sid, amount, list);
        respType = ProMyEtcOpenResp.class;
        path = HttpContants.PATH_ETC_OPEN;
    }

    public class ProMyEtcOpenReq {
        public int t_sid;
        public int amount;
        public ArrayList<EtcOpenList> certificate;

        /**
         * The caller's list is stored by reference, so changes made to it after construction show
         * up in the request.
         */
        public ProMyEtcOpenReq(int sid, int amount, ArrayList<EtcOpenList> list) {
            this.t_sid = sid;
            this.amount = amount;
            this.certificate = list;
        }
    }

    /**
     * This class is static so callers can build certificate entries before creating a
     * ProMyEtcOpen. Each entry holds an int code and an image string.
     */
    public static class EtcOpenList {
        public int ecc_code;
        public String ecc_img;
    }

    public class ProMyEtcOpenResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public int status;
    }
}
