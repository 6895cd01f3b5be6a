/*
 * Fetches the push message tied to an ETC review for one ec_sid from
 * HttpContants.PATH_ETC_SURE_INFO. The reply's push_info holds title, content and status strings.
 * It also holds p_raw_content, read into EtcContent with gc_sid, truck_plate and card_no.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * 获取ETC审核推送信息
 */
public class ProEtcSureInfo extends BaseProtocol {
    public ProEtcSureInfo(int sid) {
        req.params = new ProEtcSureInfoReq(sid);
        respType = ProEtcSureInfoResp.class;
        path = HttpContants.PATH_ETC_SURE_INFO;
    }

    /**
     * Unlike the other request holders here, this class is public, though its single field stays
     * private.
     */
    public class ProEtcSureInfoReq {
        private int ec_sid;

        public ProEtcSureInfoReq(int sid) {
            this.ec_sid = sid;
        }
    }

    public class ProEtcSureInfoResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public EtcSureInfo push_info;
    }

    public class EtcSureInfo {
        public String p_sid;
        public String p_title;
        public String p_content;
        public EtcContent p_raw_content;
        public String p_raw_status;
    }

    public class EtcContent {
        public String gc_sid;
        public String truck_plate;
        public String card_no;
    }
}
