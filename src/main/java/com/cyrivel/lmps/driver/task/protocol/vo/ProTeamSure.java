/*
 * Sends an invitation sid and a reply status to the team-sure path and reads back a single int
 * status.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * 回复车队邀请
 */
public class ProTeamSure extends BaseProtocol {

    public ProTeamSure(int sid, int status) {
        req.params = new ProTeamSureReq(sid, status);
        respType = ProTeamSureResp.class;
        path = HttpContants.PATH_TEAM_SURE;
    }

    public class ProTeamSureResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public int status;
    }

    public class ProTeamSureReq {

        /**
         * sid is stored as tfi_sid and status as reply_status. ProTeamSureInfo delivers tfi_sid as
         * a string, so that value must be parsed to an int before it is passed here.
         */
        public ProTeamSureReq(int sid, int status) {

            this.tfi_sid = sid;
            this.reply_status = status;
        }

        private int tfi_sid;
        private int reply_status;
    }
}
