/*
 * Takes an int user sid, sends it as u_sid to the team ETC list path, and reads back a list of
 * card entries. Each entry has a status, an audit flag, a status name, an invalid reason, a
 * number, a card sid, a charge flag and a truck sid and plate. Apart from the ec_ versus gc_
 * prefixes, it matches the gas list protocol field for field.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.ArrayList;

/**
 * 车队ETC卡
 */
public class ProMyTeamEtcList extends BaseProtocol {
    /**
     * The parameter is named sid but is stored and sent as u_sid.
     */
    public ProMyTeamEtcList(int sid) {
        req.params = new ProMyTeamEtcListReq(sid);
        respType = ProMyTeamEtcListResp.class;
        path = HttpContants.PATH_GET_TEAM_ETC_LIST;
    }

    public class ProMyTeamEtcListResp extends BaseProtocol.BaseResponse {
        public Data data;
    }

    public class Data {
        public ArrayList<TeamEtcList> list;
    }

    public class TeamEtcList {
        public String ec_status;
        public String ec_isaudit;
        public String ec_status_name;
        public String invalid_reason;
        public String ec_no;
        public int ec_sid;
        /**
         * charge_valid and ec_sid are ints while t_sid is a string, so each type must be kept when
         * reading the entry.
         */
        public int charge_valid;
        public String t_sid;
        public String t_front_plate;
    }

    private class ProMyTeamEtcListReq {
        private int u_sid;

        public ProMyTeamEtcListReq(int sid) {
            this.u_sid = sid;
        }
    }
}
