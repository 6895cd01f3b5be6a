/*
 * Requests a list of trucks; neither constructor sets req.params, and the reply's data carries a
 * List of TruckInfo.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.TruckInfo;

import java.util.List;

public class ProTruckList extends BaseProtocol {
	
	public ProTruckList() {
		respType = ProTruckListResp.class;
		path = HttpContants.PATH_GET_TRUCK_LIST;
	}
	
	/**
	 * Targets PATH_GET_TRUCKFLEET_LIST rather than PATH_GET_TRUCK_LIST, with the same response
	 * shape.
	 */
	public ProTruckList(String path) {
		respType = ProTruckListResp.class;
		this.path = HttpContants.PATH_GET_TRUCKFLEET_LIST;
	}
	
	public class ProTruckListResp extends BaseResponse{
		public Data data;
	}
	
	public static class Data{
		public List<TruckInfo> trucks;
	}

}
