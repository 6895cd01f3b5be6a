/*
 * Starts a card-loss application. The constructor passes an id, a get way and a receive address to
 * HttpContants.PATH_GAS_DEL_INIF. The reply returns the new record's gcl_sid, its uuid and its fee
 * as an int.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * 挂失加油卡—提交申请
 */
public class ProCardDelInit extends BaseProtocol {
    public ProCardDelInit(int gcl_sid,int get_way,String receive_address) {
        req.params = new ProCardDelInitReq(gcl_sid,get_way,receive_address);
        respType = ProCardDelInitResp.class;
        path = HttpContants.PATH_GAS_DEL_INIF;
    }

    /*请求*/
    private static class ProCardDelInitReq {
        public int gc_sid;
        public int get_way;
        public String receive_address;

        /**
         * The first argument, named gcl_sid, is stored in the gc_sid field, and gcl_get_way is
         * stored as get_way, so the request uses those field names.
         */
        public ProCardDelInitReq(int gcl_sid,int gcl_get_way,String receive_address) {
            this.gc_sid = gcl_sid;
            this.get_way = gcl_get_way;
            this.receive_address = receive_address;
        }
    }

    /*响应*/
    public class ProCardDelInitResp extends BaseProtocol.BaseResponse{
        public Data data;
    }

    public class Data{
        public GclInifInfo gcl_info;
    }

    public class GclInifInfo{
        public int gcl_sid;
        public String gcl_uuid;
        public int gcl_fee;
    }
}
