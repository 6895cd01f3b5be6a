/*
 * Creates a truck fleet named tf_name. Unlike the other calls here, the path joins
 * HttpContants.HOST with a literal route instead of using a named constant. The reply returns the
 * new fleet's tf_sid.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

public class ProCreateTeam extends BaseProtocol {


    public ProCreateTeam(String tf_name) {
        req.params = new ProCreateTeamReq(tf_name);
        respType = ProCreateTeamResp.class;
        path = HttpContants.HOST + "/Driver/TruckFleet/createmytruckfleet";
    }
    /*请求*/
    private static class ProCreateTeamReq {
        private String tf_name;
        public ProCreateTeamReq(String tf_name) {
            this.tf_name = tf_name;
        }
    }

    /*响应*/
        public class ProCreateTeamResp extends BaseProtocol.BaseResponse{
            public Data data;
        }
        public class Data {
            public int tf_sid;
        }

}
