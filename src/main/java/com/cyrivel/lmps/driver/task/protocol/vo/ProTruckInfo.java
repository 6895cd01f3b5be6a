/*
 * Fetches one truck by its int t_sid from a caller-supplied url, expecting a reply whose data
 * holds an int status, the TruckInfo and its list of TruckCertificate entries.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.TruckCertificate;
import com.cyrivel.lmps.driver.task.protocol.TruckInfo;

import java.util.List;

public class ProTruckInfo extends BaseProtocol {
    /**
     * url is stored as the path exactly as given, so this request type can target different
     * endpoints.
     */
    public ProTruckInfo(int t_sid, String url) {
        super();
        req.params = new ProTruckInfoReq(t_sid);
        respType = ProTruckInfoResp.class;
        this.path = url;
    }

    public class Data {
        public int status;

        public TruckInfo truck;
        public List<TruckCertificate> truck_certificates;
    }

    private class ProTruckInfoReq {
        private int t_sid;

        public ProTruckInfoReq(int t_sid) {
            this.t_sid = t_sid;
        }
    }

    public class ProTruckInfoResp extends BaseProtocol.BaseResponse {
        public Data data;
    }
}
