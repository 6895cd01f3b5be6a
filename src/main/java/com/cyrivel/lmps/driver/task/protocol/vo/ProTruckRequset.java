/*
 * Requests one page of TruckRequset records, given page number and page size, from
 * PATH_GET_TRUCK_REQUEST. Each record names a fleet by tf_sid and tf_name, gives its driver's
 * name, phone and id, and carries an int tfi_status; the page info reuses ProMessageList.PageInfo.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.ArrayList;

public class ProTruckRequset extends BaseProtocol {
	
	public ProTruckRequset(int page, int limit) {
		super();
		req.params = new ProTruckRequsetReq(page, limit);
		respType = ProTruckRequsetResp.class;
        path = HttpContants.PATH_GET_TRUCK_REQUEST;
	}
	
	public class ProTruckRequsetResp extends BaseResponse{
		public Data data;
	}
	
	public class Data{
		public ArrayList<TruckRequset> list;
		public ProMessageList.PageInfo page;
	}
	
	public class TruckRequset{
		public int tfi_sid;
		/**
		 * tf_sid is a String here while ProTruckFleet takes it as an int, so passing it on there
		 * needs parsing.
		 */
		public String tf_sid;
		public String tfi_reply_time;
		public String tf_name;
		public String tf_driver_name;
		public String tf_driver_phone;
		public String tf_driver_id;
		public int tfi_status;
	}
	
	private class ProTruckRequsetReq{
		public int page;
		public int limit;
		
		public ProTruckRequsetReq(int page, int limit){
			this.page = page;
			this.limit = limit;
		}
	}

}
