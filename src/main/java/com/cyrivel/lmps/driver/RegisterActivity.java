/*
 * The account registration screen. The phone field has a PhoneTextWatcher whose getMessage gives a
 * non-null message when the phone number is not accepted; that message blocks both the code
 * request and registration. A second watcher shows or hides the clear icon. getCode sends
 * ProVerificationCode and starts a 90-second button countdown when the status is at least 1.
 * registerAccoutn checks the terms box, the password length and the phone, in that order, then
 * sends ProRegister and closes on a response with data. The text links open LicenseActivity or
 * LoginActivity.
 */
package com.cyrivel.lmps.driver;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivel.lmps.driver.activity.user.LoginActivity;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.PhoneTextWatcher;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.ProRegister;
import com.cyrivel.lmps.driver.task.protocol.vo.ProVerificationCode;
import com.cyrivel.lmps.driver.util.NetworkUtil;

/**
 * 注册页面
 * 
 * 
 */
public class RegisterActivity extends LMBaseActivity implements View.OnClickListener {
	private View titleView;
	private TitleBarManager titleBarManager;
	private EditText register_phone, register_code, register_password, register_num;
	private PhoneTextWatcher watcher;
	private Button register_code_sub, register_sub;;
	/**
	 * Must be checked before registerAccoutn sends anything; its own click reaches onClick but
	 * matches no case, so nothing happens there.
	 */
	private CheckBox register_protoco;
	private TextView register_protoco_text, register_login;
	private ImageView register_del;

	@Override
	protected int setLayout() {
		return R.layout.login_regist;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("注册");
		register_phone = (EditText) findViewById(R.id.register_phone);
		watcher = new PhoneTextWatcher(this, register_phone);
		// The first of two watchers on this field; setListener adds the second, which only toggles
		// register_del.
		register_phone.addTextChangedListener(watcher);
		register_code = (EditText) findViewById(R.id.register_code);
		register_password = (EditText) findViewById(R.id.register_password);
		register_num = (EditText) findViewById(R.id.register_num);
		register_code_sub = (Button) findViewById(R.id.register_code_sub);
		register_protoco = (CheckBox) findViewById(R.id.register_protoco);
		register_protoco_text = (TextView) findViewById(R.id.register_protoco_text);
		register_sub = (Button) findViewById(R.id.register_sub);
		register_login = (TextView) findViewById(R.id.register_login);
		register_del = (ImageView)findViewById(R.id.register_del);
	}

	@Override
	protected void setListener() {
		register_protoco.setOnClickListener(this);
		register_protoco_text.setOnClickListener(this);
		register_sub.setOnClickListener(this);
		register_code_sub.setOnClickListener(this);
		register_login.setOnClickListener(this);
		register_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The length is checked after trimming, so a field holding only spaces also hides
				// the clear icon.
				if (s.toString().trim().length() == 0) {
					register_del.setVisibility(View.INVISIBLE);
				} else {
					register_del.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		register_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires the watcher above, which then hides the clear icon.
				register_phone.setText("");
			}
		});
	}

	@Override
	public void onClick(android.view.View v) {
		switch (v.getId()) {
			case R.id.register_code_sub:
				getCode();
				break;
			case R.id.register_sub:
				registerAccoutn();
				break;
			case R.id.register_protoco_text:
				startActivity(new Intent(this, LicenseActivity.class));
				break;
			case R.id.register_login:
				// Opens login and finishes this screen, so Back from login does not return to
				// registration.
				startActivity(new Intent(this, LoginActivity.class));
				finish();
				break;
		};
	};

	private void getCode() {
		// A null message means the watcher accepts the phone number; otherwise its text is shown
		// and no request is made.
		String msg = watcher.getMessage();
		if (msg != null) {
			showToastMsg(msg);
			return;
		}
		String phone = register_phone.getText().toString().trim();
		ProVerificationCode req = new ProVerificationCode(phone, 1);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProVerificationCode.ProVerificationCodeResp resp = (ProVerificationCode.ProVerificationCodeResp) req.resp;
				if (resp.data != null) {
					// A status below 1 skips the countdown, leaving the button enabled.
					if (resp.data.status < 1)
						return;
					// 90,000 ms counted down in one-second ticks; the button label shows the
					// seconds left and the button stays disabled until onFinish.
					final long millisInFuture = 1000 * 90l;
					codeTimer = new CountDownTimer(millisInFuture, 1000) {
						@Override
						public void onTick(long millisUntilFinished) {
							register_code_sub.setText("  " + millisUntilFinished / 1000 + "  ");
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
		});
	}

	private void registerAccoutn() {
		if (!register_protoco.isChecked()) {
			showToastMsg("请选择同意条款");
			return;
		}
		String phone = register_phone.getText().toString().trim();
		String code = register_code.getText().toString().trim();
		String pwd = register_password.getText().toString().trim();
		String invite = register_num.getText().toString().trim();
		// An invite made only of digits is replaced with an empty string, so "12345" is sent as
		// empty while "AB12" is sent unchanged.
		if (TextUtils.isDigitsOnly(invite)) {
			invite = "";
		}
		// Any password shorter than six characters stops here with a toast, e.g. "abc12"; this
		// screen sets no upper limit.
		if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
			if (pwd.length() < 6) {
				showToastMsg("新密码的长度不能小于6位数");
				return;
			}
		}
		// The phone is checked after the password, so with both invalid the password toast is the
		// one shown.
		String msg = watcher.getMessage();
		if (msg != null) {
			showToastMsg(msg);
			return;
		}
		ProRegister req = new ProRegister(phone, pwd, code, invite);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProRegister.ProRegisterResp resp = (ProRegister.ProRegisterResp) req.resp;
				if (resp.data != null) {
					showToastMsg("注册成功");
					finish();
				}
				// The screen closes only when data is non-null, together with the success
				// toast.
				super.onEndWhileMainThread(req);
			}
		});

	}

}
