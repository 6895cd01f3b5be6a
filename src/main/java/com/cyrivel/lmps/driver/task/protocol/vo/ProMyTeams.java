/*
 * Requests the caller's team list from the my-teams path. The constructor sets only respType and
 * path, leaving req.params however the base class sets it.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.ArrayList;

public class ProMyTeams extends BaseProtocol {
    public ProMyTeams() {
        respType = ProMyTeamsResp.class;
        path = HttpContants.PATH_GET_MY_TEAMS;
    }

    public class ProMyTeamsResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public ArrayList<TeamsList> list;
    }

    /**
     * The only static nested class here, so it can be created without an enclosing ProMyTeams
     * instance; tf_sid is an int, unlike the string tf_sid in ProTeamSureInfo.
     */
    public static class TeamsList {
        public int tf_sid;
        public String tf_name;
        public String tfi_reply_time;
        public String tfi_u_type;
        public String tf_driver_id;
        public String tf_driver_name;
        public String tf_driver_phone;
    }
}
