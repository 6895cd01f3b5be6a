/*
 * Fetches a card push message by gc_sid from HttpContants.PATH_CRRD_SURE_INFO. The reply's
 * push_info carries id, title, content and status strings. Its p_raw_content is typed as a
 * CardContent holding the card id, card number and truck plate.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

public class ProCardSureInfo extends BaseProtocol {
    public ProCardSureInfo(int sid) {
        req.params = new ProCardSureInfoReq(sid);
        respType = ProCardSureInfoResp.class;
        path = HttpContants.PATH_CRRD_SURE_INFO;
    }
    /**
     * ProCardSureInfoReq is public and non-static, so outside code can name it but must create it
     * through an enclosing ProCardSureInfo.
     */
    public class ProCardSureInfoReq {
        private int gc_sid;
        public ProCardSureInfoReq(int sid) {
            this.gc_sid = sid;
        }
    }
    public class ProCardSureInfoResp extends BaseResponse{
        public Data data;
    }

    public class Data {
        public CardSureInfo push_info;
    }

    public class CardSureInfo{
        public String p_sid;
        public CardContent p_raw_content;
        public String p_raw_status;
        public String p_content;
        public String p_title;
    }

    public class CardContent  {
        public String gc_sid;
        public String card_no;
        public String truck_plate;
    }
}
