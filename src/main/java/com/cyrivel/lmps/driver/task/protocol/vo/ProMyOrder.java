/*
 * Requests one page of orders from the today-order path by page and limit. The reply is a list of
 * delivery entries typed by the plan protocol, together with the shared page-info type from the
 * message-list protocol.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.ArrayList;

public class ProMyOrder extends BaseProtocol {

    public ProMyOrder(int page, int limit) {
        req.params = new ProMyOrderReq(page, limit);
        respType = ProMyOrderResp.class;
        path = HttpContants.PATH_TODAY_ORDER;
    }

    private class ProMyOrderReq {
        private int page;
        private int limit;

        public ProMyOrderReq(int page, int limit) {
            this.page = page;
            this.limit = limit;
        }
    }

    public class ProMyOrderResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        /**
         * Reuses ProGetMyPlan.Delivery instead of its own item type, so any change to that class
         * also changes how this reply is read.
         */
        public ArrayList<ProGetMyPlan.Delivery> list;
        public ProMessageList.PageInfo page;
    }
}
