/*
 * Wraps one team sid into the request for the team-exit path; the reply's data holds a single int
 * status.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * 退出车队
 */
public class ProMyTeamExit extends BaseProtocol {
    /**
     * tf_sid has the same name and int type as ProMyTeams.TeamsList.tf_sid, so a value taken from
     * that list can be passed in directly.
     */
    public ProMyTeamExit(int tf_sid) {
        req.params = new ProMyTeamExitReq(tf_sid);
        respType = ProMyTeamExitResp.class;
        path = HttpContants.PATH_TEAM_EXIT;
    }

    public class ProMyTeamExitResp extends BaseProtocol.BaseResponse {
        public Data data;
    }

    public class Data {
        public int status;
    }

    private class ProMyTeamExitReq {
        private int tf_sid;

        public ProMyTeamExitReq(int tf_sid) {
            this.tf_sid = tf_sid;
        }
    }
}
