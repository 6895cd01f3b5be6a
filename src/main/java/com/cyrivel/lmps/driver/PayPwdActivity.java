/*
 * Lets the signed-in user reset a password with an SMS code. init fills the views and shows the
 * account from LMApplication.userInfo, and setListener sends both button clicks to onClick, which
 * calls getCode or changePwd. getCode sends ProPwdCode and, when the response status is at least
 * 1, assigns a 90-second countdown to codeTimer that keeps the request button disabled. changePwd
 * checks the code and both password entries locally, then sends ProPwdReset and closes the screen
 * when the response has data. Both requests go through NetworkUtil.requestASyncDialog, and their
 * results are handled in onEndWhileMainThread.
 */
package com.cyrivel.lmps.driver;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProPwdCode;
import com.cyrivel.lmps.driver.task.protocol.vo.ProPwdReset;
import com.cyrivel.lmps.driver.util.NetworkUtil;

/**
 * 重置密码
 * 
 * 
 */
public class PayPwdActivity extends LMBaseActivity implements View.OnClickListener {
	private View titleView;
	private TitleBarManager titleBarManager;
	private TextView pay_pwd_phone;
	private EditText pay_pwd_code, pay_pwd_new, pay_pwd_new_again;
	private Button pay_pwd_code_req, pay_pwd_sub;

	@Override
	protected int setLayout() {
		return R.layout.pay_pwd_layout;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		pay_pwd_phone = (TextView) findViewById(R.id.pay_pwd_phone);
		pay_pwd_code = (EditText) findViewById(R.id.pay_pwd_code);
		pay_pwd_code_req = (Button) findViewById(R.id.pay_pwd_code_req);
		pay_pwd_new = (EditText) findViewById(R.id.pay_pwd_new);
		pay_pwd_new_again = (EditText) findViewById(R.id.pay_pwd_new_again);
		pay_pwd_sub = (Button) findViewById(R.id.pay_pwd_sub);

		titleBarManager.getTitle_bar_title().setText("重置密码");
		pay_pwd_phone.setText(LMApplication.userInfo.u_account + "");

	}

	@Override
	protected void setListener() {
		pay_pwd_sub.setOnClickListener(this);
		pay_pwd_code_req.setOnClickListener(this);
	}

	@Override
	public void onClick(android.view.View v) {
		switch (v.getId()) {
			case R.id.pay_pwd_code_req:
				getCode();
				break;
			case R.id.pay_pwd_sub:
				changePwd();
				break;
		}
	};

	private void changePwd() {
		String code = pay_pwd_code.getText().toString().trim();
		// The code must be exactly six characters after trimming, so "12345" or "1234567" stops
		// here with a toast; the characters themselves are not checked.
		if (code == null || TextUtils.isEmpty(code) || code.length() != 6) {
			showToastMsg("验证码格式不正确");
			return;
		}
		String pwd = pay_pwd_new.getText().toString().trim();
		String again = pay_pwd_new_again.getText().toString().trim();
		// The new password must be exactly six characters and equal the repeated entry, so
		// "123456" against "123465" is rejected before any request is sent.
		if (pwd == null || again == null || pwd.length() != 6 || !pwd.equals(again)) {
			showToastMsg("密码格式不正确, 或者新旧密码不一致");
			return;
		}
		ProPwdReset req = new ProPwdReset(code, pwd);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProPwdReset.ProPwdResetResp resp = (ProPwdReset.ProPwdResetResp) req.resp;
				// Only a response with non-null data counts as success; otherwise the screen stays
				// open and this handler shows nothing.
				if (resp.data != null) {
					showToastMsg("密码修改成功");
					finish();
				}
			}
		});

	}

	private void getCode() {
		ProPwdCode req = new ProPwdCode();
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProPwdCode.ProPwdCodeResp resp = (ProPwdCode.ProPwdCodeResp) req.resp;
				if (resp.data != null) {
					// A status below 1 returns without a countdown, so the request button stays
					// enabled for another try.
					if (resp.data.status < 1)
						return;
					// 1000 * 90 gives 90,000 ms, counted down with a tick every 1,000 ms.
					final long millisInFuture = 1000 * 90l;
					codeTimer = new CountDownTimer(millisInFuture, 1000) {
						@Override
						public void onTick(long millisUntilFinished) {
							// Shows the whole seconds left padded with spaces, e.g. 89,400 ms
							// gives "  89  "; the button is disabled again on every tick until
							// onFinish.
							pay_pwd_code_req.setText("  " + millisUntilFinished / 1000 + "  ");
							pay_pwd_code_req.setEnabled(false);
						}

						@Override
						public void onFinish() {
							// When the countdown ends, the button is re-enabled and its label
							// restored so a new code can be requested.
							pay_pwd_code_req.setEnabled(true);
							pay_pwd_code_req.setText("获取验证码");
						}
					}.start();
				}
			}
		});

	}
}
