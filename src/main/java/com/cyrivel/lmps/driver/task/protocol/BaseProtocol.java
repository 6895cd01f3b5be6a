/*
 * Bundles one request/response exchange: req holds the id, session and params sent as JSON,
 * respType names the class the response is parsed into, path names the endpoint and resp holds the
 * result. Subclasses swap in their own req.params, respType and path in their constructors, as
 * ProRegister does. Each new request takes a session id and a UserAgent snapshot of device,
 * version, push and location values when it is created.
 */
package com.cyrivel.lmps.driver.task.protocol;

import android.text.TextUtils;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.push.PushMessageReceiver;
import com.cyrivel.lmps.driver.util.CommonUtil;
import com.cyrivel.lmps.driver.util.PhoneMsgUtil;
import com.cyrivel.lmps.driver.util.ShareUtil;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Random;

public class BaseProtocol implements Serializable {
	public static Random r=new Random();
	public static class BaseRequest implements Serializable{
		public Integer	id = null;
		public String session_id;
		public Object params;
		public UserAgent user_agent =  new UserAgent();
		public static final int LIMIT_DEFAULT = 10;
		public BaseRequest() {
			// Prefers the in-memory session id and falls back to the locally stored one when it is
			// null or empty, since TextUtils.isEmpty covers both.
			if(TextUtils.isEmpty(LMApplication.session_id)){
				session_id = ShareUtil.getStringLocalValue
						(LMApplication.getInstance(), "login_userid_sessionid");
			}else{
				session_id = LMApplication.session_id;
			}
		}
		@Override
		public String toString() {
			// Gson by default skips null fields, so an id left null is not written into the JSON.
			Gson gson = new Gson();
			return gson.toJson(this);
		}		

	}
	public static class BaseResponse implements Serializable {
		public int id;
		public int code ;
		public String msg;
	}
	/**
	 * Every field is read once, when the UserAgent is built together with its BaseRequest, so
	 * later changes to location or push ids do not reach a request that already exists.
	 */
	public static class UserAgent implements Serializable {
		public String device_type = "3";
		public String app_ver = CommonUtil.getVersionName();
		public String phone_ver = PhoneMsgUtil.getPhoneVertion();
		public String phone_model = PhoneMsgUtil.getPhoneModel();
		public String phone_screen =PhoneMsgUtil.obtainResolution(LMApplication.getInstance()) ;
		public String baidu_channel_id = PushMessageReceiver.channelID;
		public String  baidu_user_id = PushMessageReceiver.userID;
		public Double std_lng = LMApplication.std_lng;
		public Double std_lat = LMApplication.std_lat;
		public Long ll_time = 111234l;
	}
	public BaseRequest	req = new BaseRequest();
	public   Class	respType = BaseResponse.class;
	public String path;
	public BaseResponse resp = new BaseResponse();
	/**
	 * Printing a protocol gives only the request JSON; path and resp are not included.
	 */
	@Override
	public String toString() {
		return req.toString();
		
	}
	
	
}
