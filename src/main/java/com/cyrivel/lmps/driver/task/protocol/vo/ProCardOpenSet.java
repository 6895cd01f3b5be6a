/*
 * Sends a get way and receive address to HttpContants.PATH_GAS_OPEN_SET, keyed by a gc_sid taken
 * from the first argument. The reply returns gc_sid, uuid and the origin amount as an int.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * 申请加油卡获取方式
 */
public class ProCardOpenSet extends BaseProtocol {
    public ProCardOpenSet(int gcl_sid,int gcl_get_way,String receive_address) {
        req.params = new ProCardOpenSetReq(gcl_sid,gcl_get_way,receive_address);
        respType = ProCardOpenSetResp.class;
        path = HttpContants.PATH_GAS_OPEN_SET;
    }

    /*请求*/
    private static class ProCardOpenSetReq {
        public int gc_sid;
        public int get_way;
        public String receive_address;

        /**
         * The request has the same shape as ProCardOpenInitReq, except that gc_sid stands in place
         * of t_sid.
         */
        public ProCardOpenSetReq(int gcl_sid,int gcl_get_way,String receive_address) {
            this.gc_sid = gcl_sid;
            this.get_way = gcl_get_way;
            this.receive_address = receive_address;
        }
    }

    /*响应*/
    public class ProCardOpenSetResp extends BaseProtocol.BaseResponse{
        public Data data;
    }

    public class Data{
        public GcSetInfo gc_info;
    }

    public class GcSetInfo{
        public int gc_sid;
        public String gc_uuid;
        public int gc_origin_amount;
    }
}
