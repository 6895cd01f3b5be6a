/*
 * Asks for the certificate list with no parameters, so the constructor sets only the reply type
 * and the path. The reply's data holds a list of codes, each with its name.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.ArrayList;

/**
 * ETC证件列表: the certificates an ETC application needs.
 */
public class ProMyEtcCer extends BaseProtocol {
    public ProMyEtcCer() {
        respType = ProMyEtcCerResp.class;
        path = HttpContants.PATH_ETC_CER;
    }

    public class ProMyEtcCerResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public ArrayList<Cer> list;
    }

    public class Cer {
        public int ct_code;
        public String ct_name;
    }
}
