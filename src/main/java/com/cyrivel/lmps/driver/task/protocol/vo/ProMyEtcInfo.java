/*
 * Pages through records for one ETC card and reads back EchList rows plus the shared PageInfo
 * block.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.ArrayList;

public class ProMyEtcInfo extends BaseProtocol {
    public ProMyEtcInfo(int gc_sid, int page, int limit) {
        req.params = new ProMyEtcInfoReq(gc_sid, page, limit);
        respType = ProMyEtcInfoResp.class;
        // The path is built here by joining HttpContants.HOST with a fixed suffix instead of using
        // a path constant, so any change to HOST moves this path as well.
        path = HttpContants.HOST + "/Driver/Etc/reconciliation";
    }

    private class ProMyEtcInfoReq {
        public int page;
        public int limit;
        public int ec_sid;

        /**
         * The parameter is named gc_sid but is stored as ec_sid. Page and limit pass through
         * unchanged.
         */
        public ProMyEtcInfoReq(int gc_sid, int page, int limit) {
            this.page = page;
            this.limit = limit;
            this.ec_sid = gc_sid;
        }
    }

    public class ProMyEtcInfoResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public ArrayList<EchList> list;
        public ProMessageList.PageInfo page;
    }

    public class EchList {
        public String ec_sid;
        public String ec_no;
        public String ecr_sid;
        public String ecr_o_uuid;
        public String ecr_create_time;
        public int ecr_amount;
        public String ecr_status;
        public String ecr_status_name;
        public String ecr_pay_status;
        public String ecr_finish_time;
    }
}
