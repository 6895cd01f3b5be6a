/*
 * Lets a user change their password by sending the old and new passwords in ProResetPassword. On a
 * response with data and a status above 0, it opens LoginActivity and closes this screen. The back
 * area stays hidden unless the screen was started with a "flag" extra; in that case the back area
 * is shown along with a note that the user must log in again.
 */
package com.cyrivel.lmps.driver;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrivel.lmps.driver.activity.user.LoginActivity;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProResetPassword;
import com.cyrivel.lmps.driver.util.NetworkUtil;

/**
 * 修改密码
 * 
 * 
 */
public class ResetPwdActivity extends LMBaseActivity {
	private View titleView;
	private TitleBarManager titleBarManager;
	private EditText reset_old, reset_new, reset_new_again;
	private TextView reset_desc;
	private Button reset_sub;

	@Override
	protected int setLayout() {
		return R.layout.reset_pwd_layout;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_back_layout().setVisibility(View.GONE);
		titleBarManager.getTitle_bar_title().setText("修改密码");
		reset_old = (EditText) findViewById(R.id.reset_old);
		reset_new = (EditText) findViewById(R.id.reset_new);
		reset_new_again = (EditText) findViewById(R.id.reset_new_again);
		reset_sub = (Button) findViewById(R.id.reset_sub);
		reset_desc = (TextView) findViewById(R.id.reset_desc);
		// A missing extra reads as -1, so the note and back area appear only when a caller passes
		// a flag other than -1.
		int flag = getIntent().getIntExtra("flag", -1);
		if (flag != -1) {
			reset_desc.setText("温馨提示:密码修改完成后需要重新登录");
			titleBarManager.getTitle_bar_back_layout().setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void setListener() {
		reset_sub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetPwd();

			}
		});
	}

	private void resetPwd() {
		String old = reset_old.getText().toString().trim();
		String new_pwd = reset_new.getText().toString().trim();
		String again_pwd = reset_new_again.getText().toString().trim();
		// The new password is accepted at 6 to 18 characters inclusive and must equal the repeated
		// entry; the old password is sent as typed, with no local check.
		if (TextUtils.isEmpty(new_pwd) || new_pwd.length() < 6 || new_pwd.length() > 18) {
			showToastMsg("新密码格式长度为6-16位");
			return;
		} else if (!new_pwd.equals(again_pwd)) {
			showToastMsg("两次密码输入不相同");
			return;
		}
		ProResetPassword req = new ProResetPassword(old, new_pwd);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProResetPassword.ProResetPasswordResp resp = (ProResetPassword.ProResetPasswordResp) req.resp;
				// Success needs both non-null data and a status above 0; anything else leaves the
				// screen open with no message from this handler.
				if (resp.data != null && resp.data.status > 0) {
					showToastMsg("密码修改成功");
					startActivity(new Intent(ResetPwdActivity.this, LoginActivity.class));
					finish();
				}
			}
		});
	}
}
