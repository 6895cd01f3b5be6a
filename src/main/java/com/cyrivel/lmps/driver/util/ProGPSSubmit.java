/*
 * Request that posts a MyLocation as params to the GPS submit path and parses the reply into
 * ProGPSSubmitResp, whose data holds an int status.
 */
package com.cyrivel.lmps.driver.util;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.push.MyLocation;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/***
 * 提交当前位置信息
 * 
 */
public class ProGPSSubmit extends BaseProtocol {
	public ProGPSSubmit(MyLocation myLocation) {
		req.params = myLocation;
		respType = ProGPSSubmitResp.class;
		path = HttpContants.PATH_SUB_GPS;
	}

	public static class ProGPSSubmitResp extends BaseResponse {
		public Data data;
	}

	public static class Data {
		public int status;
	}
}
