/*
 * Fetches a single int count from the teams-count path; the constructor sets no request params,
 * only the reply type and the path.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * 车队邀请消息数量
 */
public class ProTeamsCount extends BaseProtocol {
    public ProTeamsCount() {
        respType = ProTeamsCountResp.class;
        path = HttpContants.PATH_TEAMS_COUNT;
    }

    public class ProTeamsCountResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public int count;
    }
}
