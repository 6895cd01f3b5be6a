/*
 * Binds one or more trucks in a single call. The constructor passes a list of Tsids wrappers, each
 * holding one t_sid, into the params and targets HttpContants.PATH_BIND_TRUCK. The reply returns a
 * status int.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.ArrayList;

public class ProBindTruck extends BaseProtocol {
    public ProBindTruck(ArrayList<Tsids> t_sids) {
        req.params = new ProBindTruckReq(t_sids);
        respType = ProBindTruckResp.class;
        path = HttpContants.PATH_BIND_TRUCK;
    }
    /*请求*/
    private class ProBindTruckReq {

        /**
         * The list passed to the constructor is kept as the same object, not copied.
         */
        private ArrayList<Tsids> t_sids;

        public ProBindTruckReq(ArrayList<Tsids> t_sids) {
            this.t_sids = t_sids;
        }
    }

    /**
     * Tsids is static, so callers can build entries without a ProBindTruck instance.
     */
    public static class Tsids{
        public int t_sid;
        public Tsids(int t_sid){
            this.t_sid = t_sid;
        }
    }
    /*响应*/
    public class ProBindTruckResp extends BaseProtocol.BaseResponse{
        public Data data;
    }

    public class Data{
        public int status;
    }
}
