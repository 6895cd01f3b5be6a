/*
 * Pages through plans filtered by status. The constructor packs status, page and limit into a
 * request object and records the response class and PATH_GET_PLAN_LIST. The reply reuses
 * ProGetMyPlan.Delivery for entries and ProMessageList.PageInfo for paging, so changes to those
 * types change this reply too.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.ArrayList;

public class ProGetPlanList extends BaseProtocol {

    public ProGetPlanList(int status, int page, int limit) {
        req.params = new ProGetPlanListReq(status, page, limit);
        respType = ProGetPlanListResp.class;
        path = HttpContants.PATH_GET_PLAN_LIST;
    }

    private class ProGetPlanListReq {
        public int status;
        public int page;
        public int limit;

        public ProGetPlanListReq(int status, int page, int limit) {
            this.status = status;
            this.page = page;
            this.limit = limit;
        }
    }

    public class ProGetPlanListResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public ArrayList<ProGetMyPlan.Delivery> list;
        public ProMessageList.PageInfo page;
    }
}
