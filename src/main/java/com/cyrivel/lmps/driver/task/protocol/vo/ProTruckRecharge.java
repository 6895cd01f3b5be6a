/*
 * Requests one page of a fleet's recharge records: the constructor packs fleet id, user id, page
 * number and page size into ProTruckRechargeReq and targets HOST plus a fixed route. The reply
 * pairs a list of RechargeList rows with the PageInfo type reused from ProMessageList.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

import java.util.ArrayList;

public class ProTruckRecharge extends BaseProtocol {
	
	public ProTruckRecharge(int tf_sid, int u_sid, int page, int limit) {
		super();
		req.params= new ProTruckRechargeReq(tf_sid, u_sid, page, limit);
		respType = ProTruckRechargeResp.class;
		// Unlike the other requests, this path is assembled here by joining HOST with a literal
		// route that begins with a slash.
		path = HttpContants.HOST + "/Driver/TruckFleet/rechargelist";
	}
	
	public class ProTruckRechargeResp extends BaseResponse{
		public Data data;
	}
	
	public class Data{
		public ArrayList<RechargeList> list;
		public ProMessageList.PageInfo page;
	}
	
	public class RechargeList{
		public int tfr_sid;
		public int tfr_obj_type;
		public String tfr_obj_no;
		public String tfr_reason;
		public String tfr_pay_time;
		public String tfr_pay_time_text;
		public int tfr_amount;
		public int tfr_pay_status;
		public String tfr_pay_status_name;
	}
	
	private class ProTruckRechargeReq{
		public int tf_sid;
		public int u_sid;
		public int page;
		public int limit;
		
		public ProTruckRechargeReq(int tf_sid, int u_sid, int page, int limit){
			this.tf_sid = tf_sid;
			this.u_sid = u_sid;
			this.page = page;
			this.limit = limit;
		}
	}

}
