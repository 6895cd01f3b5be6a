/*
 * Activates the driver's wallet by setting a payment password. On submit, intiActive checks the
 * two password fields and sends ProMyIncomeActive. The screen closes only when the response status
 * is 1.
 */
package com.cyrivel.lmps.driver.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyIncomeActive;
import com.cyrivel.lmps.driver.util.NetworkUtil;

public class MyIncomeActiveActivity extends LMBaseActivity {
	
	private TitleBarManager titleBarManager;
	private View titleView;
	private EditText income_pwd_new;
	private EditText income_pwd_new_again;
	private Button income_pwd_sub;
	
	@Override
	protected int setLayout() {
		return R.layout.my_income_active_layout;
	}
	
	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("激活钱包");
		income_pwd_new = (EditText)findViewById(R.id.income_pwd_new);
		income_pwd_new_again = (EditText)findViewById(R.id.income_pwd_new_again);
		income_pwd_sub = (Button)findViewById(R.id.income_pwd_sub);
	}
	
	private void intiActive() {
		String pwd = income_pwd_new.getText().toString().trim();
		String again = income_pwd_new_again.getText().toString().trim();
		// Both fields are trimmed first. For example, "123456" in both passes; "12345" or two
		// different values show the mismatch-or-length toast; an empty field shows the
		// enter-password toast.
		if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(again)) {
			// Only the length is checked, so any six characters pass, not only digits.
			if (pwd.length() == 6 && pwd.equals(again)) {
				ProMyIncomeActive req = new ProMyIncomeActive(pwd);
				NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {

					@Override
					public void onEndWhileMainThread(BaseProtocol req) {
						ProMyIncomeActive.ProMyIncomeActiveResp resp = (ProMyIncomeActive.ProMyIncomeActiveResp)req.resp;
						if (resp != null && resp.data != null) {
							// Any other status, or a null response, leaves the screen open with no
							// toast from this callback.
							if (resp.data.status == 1) {
								showToastMsg("激活成功");
								finish();
							}
						}
						super.onEndWhileMainThread(req);
					}
					
				});
			} else {
				showToastMsg("两次输入的密码不一致或者密码不为六位数");
				return;
			}
		} else {
			showToastMsg("请输入密码");
			return;
		}
	}

	@Override
	protected void setListener() {
		income_pwd_sub.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intiActive();
			}
		});
	}
}
