/*
 * Sends gcl_sid, the chosen get way and a receive address to HttpContants.PATH_GAS_DEL_SET. The
 * reply's gcl_info echoes gcl_sid and uuid and returns the fee as an int.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * 挂失卡费用获取方式
 */
public class ProCardDelSet extends BaseProtocol {
    public ProCardDelSet(int gcl_sid,int gcl_get_way,String receive_address) {
        req.params = new ProCardDelSetReq(gcl_sid,gcl_get_way,receive_address);
        respType = ProCardDelSetResp.class;
        path = HttpContants.PATH_GAS_DEL_SET;
    }

    /*请求*/
    private static class ProCardDelSetReq {
        public int gcl_sid;
        public int get_way;
        public String receive_address;

        /**
         * Here the id keeps the field name gcl_sid, unlike ProCardDelInitReq, which stores it as
         * gc_sid. gcl_get_way becomes get_way in both.
         */
        public ProCardDelSetReq(int gcl_sid,int gcl_get_way,String receive_address) {
            this.gcl_sid = gcl_sid;
            this.get_way = gcl_get_way;
            this.receive_address = receive_address;
        }
    }

    /*响应*/
    public class ProCardDelSetResp extends BaseProtocol.BaseResponse{
        public Data data;
    }

    public class Data{
        public GclSetInfo gcl_info;
    }

    public class GclSetInfo{
        public int gcl_sid;
        public String gcl_uuid;
        public int gcl_fee;
    }
}
