/*
 * Fetches one help entry by its f_sid. The id given to the constructor goes into the request, and
 * the reply's faq_info carries a title, content and an f_sid.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

public class ProHelpInfo extends BaseProtocol {

    /**
     * The id is a String here, the same type as HelpList.f_sid in ProHelpList.
     */
    public ProHelpInfo(String sid) {
        req.params = new ProHelpInfoReq(sid);
        respType = ProHelpInfoResp.class;
        path = HttpContants.PATH_HELP_INFO;
    }

    private class ProHelpInfoReq {
        public String f_sid;

        public ProHelpInfoReq(String sid) {
            f_sid = sid;
        }
    }

    public class ProHelpInfoResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public HelpInfo faq_info;
    }

    public class HelpInfo {
        public String f_title;
        public String f_content;
        public String f_sid;
    }
}
