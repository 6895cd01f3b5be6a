/*
 * Runs one screen in one of two modes, chosen by the "index" intent extra: 0 resets a forgotten
 * password, 1 logs in with an SMS code. init reads the extra and shows or hides the password row,
 * and onClick branches on the same field, so any index other than 0 takes the SMS-login path. The
 * verification-code request and the login both require PhoneTextWatcher to report type 2 for the
 * entered number. Each request goes through NetworkUtil.requestASyncDialog and is handled in a
 * PostAdapter callback that updates views. A successful login stores the session in LMApplication
 * and shared preferences, then hands over to MainActivity.
 */
package com.cyrivel.lmps.driver;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyrivel.lmps.driver.activity.main.MainActivity;
import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.PhoneTextWatcher;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.LoginEvent;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProUserForgetPassword;
import com.cyrivel.lmps.driver.task.protocol.vo.ProUserLoginByCode;
import com.cyrivel.lmps.driver.task.protocol.vo.ProVerificationCode;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.ReportedUtil;
import com.cyrivel.lmps.driver.util.ShareUtil;

import de.greenrobot.event.EventBus;

public class ChangePwdActivity extends LMBaseActivity implements View.OnClickListener {
	private View titleView;
	private EditText register_phone, register_code, register_password;
	private Button register_code_sub;
	private LinearLayout register_password_layout;
	private Button register_sub;
	private PhoneTextWatcher watcher;
	private TitleBarManager titleBarManager;
	private ImageView register_del;
	/**
	 * Mode taken from the intent extra: 0 for password reset, 1 for SMS login, -1 when the extra
	 * is absent.
	 */
	private int index;
	private View register_password_layout_line;
	@Override
	protected int setLayout() {
		return R.layout.change_pwd_layout;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		register_phone = (EditText) findViewById(R.id.register_phone);
		// getCode and login later read this watcher's getType() to decide whether the number may
		// be used.
		watcher = new PhoneTextWatcher(this, register_phone);
		register_phone.addTextChangedListener(watcher);
		register_code = (EditText) findViewById(R.id.register_code);
		register_password = (EditText) findViewById(R.id.register_password);
		register_code_sub = (Button) findViewById(R.id.register_code_sub);
		register_sub = (Button) findViewById(R.id.register_sub);
		register_password_layout = (LinearLayout) findViewById(R.id.register_password_layout);
		register_password_layout_line=findViewById(R.id.register_password_layout_line);
		register_del = (ImageView) findViewById(R.id.register_del);
		index = getIntent().getIntExtra("index", -1);
		// With index -1 neither branch runs, so the layout keeps its XML defaults.
		if(index==0){
			titleBarManager.getTitle_bar_title().setText("重置密码");
			register_password_layout.setVisibility(View.VISIBLE);
			register_sub.setText("确定");
		}else if(index==1){
			titleBarManager.getTitle_bar_title().setText("短信登录");
			register_password_layout.setVisibility(View.GONE);
			// The divider under the password row is hidden too, so no stray line is left in SMS
			// mode.
			register_password_layout_line.setVisibility(View.GONE);
			register_sub.setText("登录");
		}
	}

	@Override
	protected void setListener() {
		register_sub.setOnClickListener(this);
		register_code_sub.setOnClickListener(this);
		// Added after PhoneTextWatcher, so both listeners run on each edit; this one only toggles
		// the clear icon.
		register_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Whitespace-only input counts as empty, so "   " hides the clear icon.
				if (s.toString().trim().length() == 0) {
					register_del.setVisibility(View.INVISIBLE);
				} else {
					register_del.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		register_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				register_phone.setText("");
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.register_code_sub:
			// Reset mode asks for code type 2; every other mode asks for type 3.
			if(index==0){
				getCode(2);
			}else{
				getCode(3);
			}
			break;
		case R.id.register_sub:
			if(index==0){
				registerAccoutn();
			}else{
				login();
			}
			break;
		}
	}

	/**
	 * Requests a verification code of the given type for the entered phone, then locks the button
	 * for a 90-second countdown once the server accepts.
	 */
	private void getCode(int type) {
		// Anything but type 2 from the watcher stops here with a toast saying the number is not
		// registered, and no request is sent.
		if (watcher.getType() != 2) {
			showToastMsg("手机号码未注册");
			return;
		}
		String phone = register_phone.getText().toString().trim();
		ProVerificationCode req = new ProVerificationCode(phone, type);
		
		NetworkUtil.getInstance().requestASyncDialog(req,
				new PostAdapter() {
					@Override
					public void onEndWhileMainThread(BaseProtocol req) {
						ProVerificationCode.ProVerificationCodeResp resp = (ProVerificationCode.ProVerificationCodeResp) req.resp;
						if (resp.data != null) {
							// Only a status of 1 or more starts the countdown; a lower status
							// leaves the button usable at once.
							if (resp.data.status >= 1) {
								// Ticks every second for 90 s. The label is the remaining seconds
								// by integer division, so 89500 ms shows "  89  ", and the button
								// stays disabled until onFinish restores the label.
								codeTimer = new CountDownTimer(90 * 1000, 1000) {
									@Override
									public void onTick(long millisUntilFinished) {
										register_code_sub.setText("  " + millisUntilFinished  / 1000 + "  ");
										register_code_sub.setEnabled(false);
									}
									@Override
									public void onFinish() {
										register_code_sub.setEnabled(true);
										register_code_sub.setText("获取验证码");
									}
								}.start();
							}
						}
					}
				});
	}
	
	/**
	 * Logs in with phone and SMS code, then switches to the main screen.
	 */
	private void login() {
		
		String phone = register_phone.getText().toString().trim();
		String code = register_code.getText().toString().trim();
		
		if (watcher.getType() != 2) {
			showToastMsg("手机号码未注册");
			return;
		}
		// An empty code is caught locally with a wrong-code toast and never reaches the server.
		if (TextUtils.isEmpty(code)) {
			showToastMsg("验证码错误");
			return;
		}
		ProUserLoginByCode req = new ProUserLoginByCode(phone, code);
		NetworkUtil.getInstance().requestASyncDialog(req,
				new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProUserLoginByCode.ProUserLoginByCodeResp resp = (ProUserLoginByCode.ProUserLoginByCodeResp) req.resp;
				
				// A null response or empty data leaves the user on this screen with no message.
				if (resp!=null && resp.data!=null) {
					LMApplication.session_id = resp.data.session_id;
					LMApplication.userInfo = resp.data.user_info;
					// The session id is also kept in shared preferences under
					// "login_userid_sessionid", beyond the static fields on LMApplication.
					ShareUtil.setStringLocalValue(ChangePwdActivity.this, "login_userid_sessionid", LMApplication.session_id);
					ReportedUtil.startReportedLogAlarm(ChangePwdActivity.this);
					
					// MainActivity is started before LoginEvent is posted and this screen is
					// finished.
					startActivity(new Intent(ChangePwdActivity.this,MainActivity.class));
					EventBus.getDefault().post(new LoginEvent());
					ChangePwdActivity.this.finish();
				}
			}
		});
	}
	
	/**
	 * Sends the password reset. Unlike getCode and login, it does not check the watcher's type
	 * before sending.
	 */
	private void registerAccoutn(){
		String phone = register_phone.getText().toString().trim();
		String code = register_code.getText().toString().trim();
		String pwd =register_password.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			showToastMsg("验证码错误");
			return;
		}
		// A password under 6 characters is rejected, an empty one included: "12345" fails.
		if(TextUtils.isEmpty(pwd)||pwd.length()<6){
			showToastMsg("新密码的长度不能小于6位数");
			return;
		}
		// Arguments go in the order phone, new password, code.
		ProUserForgetPassword req = new ProUserForgetPassword(phone, pwd, code);
		NetworkUtil.getInstance().requestASyncDialog(req,
				new PostAdapter() {
					@Override
					public void onEndWhileMainThread(BaseProtocol req) {
						ProUserForgetPassword.ProUserForgetPasswordResp resp = (ProUserForgetPassword.ProUserForgetPasswordResp) req.resp;
						if (resp.data != null) {
							// A positive status counts as success: the user is told to log in
							// again and this screen closes; any other status stays silent.
							if (resp.data.status > 0) {
								showToastMsg("密码重置成功,请重新登录");
								ChangePwdActivity.this.finish();
							}
						}
					}
				});
	}

}
