/*
 * Submits a new card application to HttpContants.PATH_GAS_OPEN_INIT with an id, a get way and a
 * receive address. The reply's gc_info returns gc_sid, uuid and the origin amount as an int.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * 申请加油卡—提交申请
 */
public class ProCardOpenInit extends BaseProtocol {
    public ProCardOpenInit(int gcl_sid,int gcl_get_way,String receive_address) {
        req.params = new ProCardOpenInitReq(gcl_sid,gcl_get_way,receive_address);
        respType = ProCardOpenInitResp.class;
        path = HttpContants.PATH_GAS_OPEN_INIT;
    }

    /*请求*/
    private static class ProCardOpenInitReq {
        public int t_sid;
        public int get_way;
        public String receive_address;

        /**
         * The first argument, though named gcl_sid, is stored as t_sid, so it is sent under the
         * key t_sid. The get way is sent as get_way.
         */
        public ProCardOpenInitReq(int gcl_sid,int gcl_get_way,String receive_address) {
            this.t_sid = gcl_sid;
            this.get_way = gcl_get_way;
            this.receive_address = receive_address;
        }
    }

    /*响应*/
    public class ProCardOpenInitResp extends BaseProtocol.BaseResponse{
        public Data data;
    }

    public class Data{
        public GcInitInfo gc_info;
    }

    public class GcInitInfo{
        public int gc_sid;
        public String gc_uuid;
        public int gc_origin_amount;
    }
}
