/*
 * Checks an 11-character phone entry as it is typed. It first checks locally with
 * CommonUtil.checkMobile, then sends an asynchronous ProUserPhoneValidate request, and records
 * each outcome in type for callers to read through getType or getMessage.
 */
package com.cyrivel.lmps.driver.custom;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProUserPhoneValidate;
import com.cyrivel.lmps.driver.task.protocol.vo.ProUserPhoneValidate.ProUserPhoneValidateResp;
import com.cyrivel.lmps.driver.util.CommonUtil;
import com.cyrivel.lmps.driver.util.NetworkUtil;

public class PhoneTextWatcher implements TextWatcher {
	/**
	 * Indexed by type: 1 for a bad or incomplete number, 3 while the server check is pending, and
	 * 2 when the server's status is not 1. Index 0 is never read, because getMessage returns null
	 * for it.
	 */
	private String[] msgArr = { "手机号码可用", "无效的手机号码 ", "手机号码已注册", "正在验证手机号码,请稍等" };
	/**
	 * Starts at 1, so an untouched field reports the invalid-number state.
	 */
	private int type = 1;
	private EditText edit;
	private Activity act;
	 
	public PhoneTextWatcher(Activity act,EditText edit) {
		this.edit = edit;
		this.act = act;
	}
	
	public int getType() {
		return type;
	}
	
	public String getMessage() {
		return type == 0 ? null : msgArr[type];
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the EditText instead of s, and any length other than 11, such as 10 digits, resets
		// type to 1 without a toast.
		if (edit == null || edit.getText().length() != 11) {
			type = 1;
			return;
		}

		final String phone = edit.getText().toString();
		if (!CommonUtil.checkMobile(phone)) {
			Toast.makeText(act, "手机号码格式错误", Toast.LENGTH_SHORT).show();
			type = 1;
			return;
		}
		// Set before the request, so getType returns 3 until a reply arrives.
		type = 3;
		ProUserPhoneValidate req = new ProUserPhoneValidate(phone);
		NetworkUtil.getInstance().requestASync(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProUserPhoneValidateResp resp = (ProUserPhoneValidateResp) req.resp;
				// Drops a reply whose phone no longer matches the field, and leaves type at 3 when
				// data is missing.
				if (resp.data == null || !phone.equals(edit.getText().toString())) {
					return;
				}
				// A status of 1 maps to 0, which has no message, and any other status maps to 2.
				PhoneTextWatcher.this.type = resp.data.status == 1 ? 0 : 2;
				super.onEndWhileMainThread(req);
			}
		});
	}
}
