/*
 * Builds the register request: params carry the phone, password, verification code and invite
 * code, the response is parsed as ProRegisterResp, and the path is HttpContants.PATH_USER_SIGNIN.
 * The response data holds a session_id and the user's UserInfo.
 */
package com.cyrivel.lmps.driver.task.protocol;

import com.cyrivel.lmps.driver.task.HttpContants;
import java.io.Serializable;

public class ProRegister extends BaseProtocol {
	public ProRegister(String phone,String pwd,String code,String invite) {
		super();
		req.params = new ProRegisterReq(phone, pwd, code, invite);
		this.respType = ProRegisterResp.class;
		this.path=HttpContants.PATH_USER_SIGNIN;
		
	}

	private static class ProRegisterReq{
		public String phone;//手机号
		public String pwd;//密码
		public String code;//验证码
		/**
		 * The JSON key is invite_code, not the constructor's parameter name invite.
		 */
		public String invite_code;//邀请码
		public ProRegisterReq(String phone, String pwd, String code, String invite) {
			super();
			this.phone = phone;
			this.pwd = pwd;
			this.code = code;
			this.invite_code = invite;
		}
	}
	public static class Data implements Serializable{
		public String session_id;
		public UserInfo user_info;
	}
	public static class ProRegisterResp extends BaseResponse{
		/**
		 * Null whenever the response carries no data object.
		 */
		public ProRegister.Data data;
	}

}
