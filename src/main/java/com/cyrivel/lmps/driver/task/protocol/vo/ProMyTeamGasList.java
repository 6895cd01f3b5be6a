/*
 * Takes an int user sid, sends it as u_sid to the team gas list path, and reads back a list of
 * card entries. Each entry has a status, an audit flag, a status name, an invalid reason, a card
 * number, a card sid, a charge flag and a truck sid and plate. Apart from the gc_ versus ec_
 * prefixes, it matches the ETC list protocol field for field.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.ArrayList;

/**
 * 车队油卡
 */
public class ProMyTeamGasList extends BaseProtocol {
    /**
     * The parameter is named sid but is stored and sent as u_sid.
     */
    public ProMyTeamGasList(int sid) {
        req.params = new ProMyTeamGasListReq(sid);
        respType = ProMyTeamGasListResp.class;
        path = HttpContants.PATH_GET_TEAM_GAS_LIST;
    }

    public class ProMyTeamGasListResp extends BaseProtocol.BaseResponse {
        public Data data;
    }

    public class Data {
        public ArrayList<TeamGasList> list;
    }

    public class TeamGasList {
        public String gc_status;
        public String gc_isaudit;
        public String gc_status_name;
        public String invalid_reason;
        public String gc_card_no;
        public int gc_sid;
        /**
         * charge_valid and gc_sid are ints while t_sid is a string, so each type must be kept when
         * reading the entry.
         */
        public int charge_valid;
        public String t_sid;
        public String t_front_plate;
    }

    private class ProMyTeamGasListReq {
        private int u_sid;

        public ProMyTeamGasListReq(int sid) {
            this.u_sid = sid;
        }
    }
}
