/*
 * Pages through messages using page and limit, and reads back a list of MessageInfo plus a
 * PageInfo block.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.MessageInfo;

import java.util.List;

public class ProMessageList extends BaseProtocol {
    public ProMessageList(int page, int limit) {
        req.params = new ProMessageListReq(page, limit);
        respType = ProMessageListResp.class;
        path = HttpContants.PATH_GET_MESSAGE;
    }

    private class ProMessageListReq {
        public int page;
        public int limit;

        public ProMessageListReq(int page, int limit) {
            this.page = page;
            this.limit = limit;
        }
    }

    public class ProMessageListResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public List<MessageInfo> list;
        public PageInfo page;
    }

    /**
     * Paging block reused as ProMessageList.PageInfo by the plan, card, ETC and income list
     * replies, so a change to its fields affects all of them. As a non-static inner class, each
     * new instance needs an enclosing ProMessageList.
     */
    public class PageInfo {
        public int count;
        public boolean nextFlag;
        public int cur_page;
        public int limit;
    }
}
