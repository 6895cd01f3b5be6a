/*
 * Requests the list of team invitations from the team-sure-info path; the constructor sets no
 * request params.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.ArrayList;

/**
 * 邀请加入车队信息
 */
public class ProTeamSureInfo extends BaseProtocol {

    public ProTeamSureInfo() {
        respType = ProTeamSureInfoResp.class;
        path = HttpContants.PATH_TEAM_SURE_INFO;
    }

    public class ProTeamSureInfoResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public ArrayList<TeamSureInfo> list;
    }

    /**
     * Every field is a string, including tf_sid and tfi_sid, unlike the int tf_sid in
     * ProMyTeams.TeamsList.
     */
    public class TeamSureInfo {
        public String tf_sid;
        public String tf_name;
        public String create_time;
        public String tf_driver_id;
        public String tf_driver_name;
        public String tf_driver_phone;
        public String tfi_sid;
    }
}
