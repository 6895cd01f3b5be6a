/*
 * Requests the member list of one fleet: the constructor wraps the int tf_sid in ProTruckFleetReq,
 * sets ProTruckFleetResp as the response type and uses the fixed PATH_GET_TRUCK_FLEET path, and
 * the reply's data holds a list of TruckMembers.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.ArrayList;

public class ProTruckFleet extends BaseProtocol {
	
	/**
	 * 车队成员列表
	 * @param tf_sid
	 */
	public ProTruckFleet(int tf_sid) {
		super();
		this.req.params = new ProTruckFleetReq(tf_sid);
		respType = ProTruckFleetResp.class;
        path = HttpContants.PATH_GET_TRUCK_FLEET;
	}
	
	public class ProTruckFleetResp extends BaseResponse{
		 public Data data;
     }
	
	public class Data{
		public ArrayList<TruckMembers> list;
	}
	
	/**
	 * Static, unlike the other nested types here, so it can be created without an outer
	 * ProTruckFleet instance.
	 */
	public static class TruckMembers{
		public int tfi_sid;
		public int tf_sid;
		public int tfi_u_sid;
		public String tfi_reply_time;
		public String tfi_u_name;
		public String tfi_u_account;
	}
	
	public class ProTruckFleetReq{
		public int tf_sid;
		public ProTruckFleetReq(int tf_sid) {
			this.tf_sid = tf_sid;
		}
	}

}
