/*
 * Submits a gas card review for gc_sid and gc_card_no together with p_sid to
 * HttpContants.PATH_MESSAGE_GAS; the reply holds only an int status.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * 审核油卡
 */
public class ProGasCard2 extends BaseProtocol {
    public ProGasCard2(String gc_sid, String gc_card_no, int p_sid) {
        req.params = new ProGasCard2Req(gc_sid, gc_card_no, p_sid);
        respType = ProGasCard2Resp.class;
        path = HttpContants.PATH_MESSAGE_GAS;
    }

    private class ProGasCard2Req {
        /**
         * gc_sid is sent as a String, the same type as gc_sid in ProEtcSureInfo's EtcContent.
         */
        public String gc_sid;
        public String gc_card_no;
        public int p_sid;

        public ProGasCard2Req(String gc_sid, String gc_card_no, int p_sid) {
            this.gc_sid = gc_sid;
            this.gc_card_no = gc_card_no;
            this.p_sid = p_sid;
        }
    }

    public class ProGasCard2Resp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public int status;
    }
}
