/*
 * Fetches the help topic list from PATH_HELP_LIST with a request object that has no fields. Each
 * entry gives an id, a title and a URL.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.ArrayList;

public class ProHelpList extends BaseProtocol {

    public ProHelpList() {
        req.params = new ProHelpListReq();
        respType = ProHelpListResp.class;
        path = HttpContants.PATH_HELP_LIST;
    }

    private class ProHelpListReq {
        public ProHelpListReq() {}
    }

    public class ProHelpListResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public ArrayList<HelpList> list;

        /**
         * list starts empty, so a Data whose list is never replaced can be iterated without a null
         * check.
         */
        public Data() {
            list = new ArrayList<>();
        }
    }

    public class HelpList {
        public String f_sid;
        public String f_title;
        public String f_url;
    }
}
