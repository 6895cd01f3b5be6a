/*
 * Settings tab screen: it shows the signed-in user's name, account and avatar, and sends taps on
 * the top card and on list rows to detail screens. init looks up every view that setListener
 * attaches to, so init has to have run first. The user info is fetched again on every resume, and
 * the result is written both to the static LMApplication fields and to local storage. Logout sends
 * a request, and whether that request ends or fails it calls doLogout. doLogout clears the session
 * in memory and in storage, stops the report alarm and opens the login screen.
 */
package com.cyrivel.lmps.driver;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyrivel.lmps.driver.activity.user.LoginActivity;
import com.cyrivel.lmps.driver.adapter.SettingAdapter;
import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.base.ActivityStackUtil;
import com.cyrivel.lmps.driver.base.MainTabBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.setting.MeInfoActivity;
import com.cyrivel.lmps.driver.setting.MyAboutActivity;
import com.cyrivel.lmps.driver.setting.MyCarListActivity;
import com.cyrivel.lmps.driver.setting.MyCardListActivity;
import com.cyrivel.lmps.driver.setting.MyEtcListActivity;
import com.cyrivel.lmps.driver.setting.MyFeedBackListActivity;
import com.cyrivel.lmps.driver.setting.MyHelpActivity;
import com.cyrivel.lmps.driver.setting.MyIncomeActivity;
import com.cyrivel.lmps.driver.setting.MyTeamsActivity;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProUserInfo;
import com.cyrivel.lmps.driver.task.protocol.vo.ProUserLogout;
import com.cyrivel.lmps.driver.util.CommonUtil;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.ReportedUtil;
import com.cyrivel.lmps.driver.util.ShareUtil;
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils;
import com.google.gson.Gson;

public class SettingActivity extends MainTabBaseActivity {

	private ImageView setting_logo;
	private TextView setting_name;
	private TextView setting_phone;
	private RelativeLayout setting_top;
	private Button setting_logout;
	private ListView listView;
	private ScrollView scrollView;
	private SettingAdapter adapter;
	
	private TitleBarManager titleBarManager;
	private View titleView;
	
	@Override
	protected int setLayout() {
		return  R.layout.setting_layout;
	}
	
	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("个人设置");
		titleBarManager.getTitle_bar_back_layout().setVisibility(View.GONE);
		
		setting_logo = (ImageView) findViewById(R.id.setting_logo);
		setting_name = (TextView) findViewById(R.id.setting_name);
		setting_phone = (TextView) findViewById(R.id.setting_phone);
		listView = (ListView) findViewById(R.id.setting_listview);
		adapter = new SettingAdapter(this);
		listView.setAdapter(adapter);
		CommonUtil.updateHeight(listView);
		scrollView = (ScrollView) findViewById(R.id.setting_scrollview);
		setting_top = (RelativeLayout) findViewById(R.id.setting_top);
		// Making the top card focusable and asking for focus here gives it the initial focus
		// instead of the list rows.
		setting_top.setFocusable(true);
		setting_top.setFocusableInTouchMode(true);
		setting_top.requestFocus();
		setting_logout = (Button) findViewById(R.id.setting_logout);
	}
	
	@Override
	protected void setListener() {
		setting_logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProUserLogout req = new ProUserLogout();
				// The local logout runs from both the end and the exception callbacks, so the
				// device is logged out even if the server call fails.
				NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter(){
					public void onEndWhileMainThread(BaseProtocol req) {
						doLogout(SettingActivity.this);
						super.onEndWhileMainThread(req);
					};	
					
					
					public void onExceptionWhileMainThread(BaseProtocol req) {
						doLogout(SettingActivity.this);
						super.onExceptionWhileMainThread(req);
					};
				});
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intentView(position);
			}

		});
		setting_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this, MeInfoActivity.class));
			}
		});
	}
	
	public static void doLogout(Activity act){
		LMApplication.userInfo = null;
		LMApplication.session_id = null;
		ShareUtil.setStringLocalValue(act, "login_userid_name", null);
		ShareUtil.setStringLocalValue(act, "login_userid_pwd", null);
		// At this point LMApplication.session_id is already null, so the stored session id is
		// cleared. WelcomeActivity reads this key and sends an empty or null value to the login
		// screen.
		ShareUtil.setStringLocalValue(act, "login_userid_sessionid", LMApplication.session_id);
		ReportedUtil.stopReportedLogAlarm(act);
		act.startActivity(new Intent(act, LoginActivity.class));
		ActivityStackUtil.cleanActivity(LoginActivity.class);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Fetching again on every resume means that edits made in MeInfoActivity or other screens
		// show up when the user returns.
		doTask();
	}
	
	public void doTask(){
		ProUserInfo req = new ProUserInfo();
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			public void onEndWhileMainThread(
					com.cyrivel.lmps.driver.task.protocol.BaseProtocol req) {
				final ProUserInfo.ProUserInfoResp resp = (ProUserInfo.ProUserInfoResp) req.resp;
				// Any null level in the response skips the UI and storage update, so the earlier
				// values stay. The super call still runs.
				if (resp != null && resp.data != null && resp.data.user_info != null) {
					LMApplication.userInfo = resp.data.user_info;
					LMApplication.certificates = resp.data.certificates;
					setting_name.setText(LMApplication.userInfo.u_name+"");
					setting_phone.setText(LMApplication.userInfo.u_account+"");
					// The user and certificates are stored as JSON under "userInfo" and
					// "certificates". WelcomeActivity writes the same "userInfo" key.
					Gson gson = new Gson();
					String userInfo = gson.toJson(LMApplication.userInfo);
					ShareUtil.setStringLocalValue(SettingActivity.this, "userInfo", userInfo);
					String certificates = gson.toJson(LMApplication.certificates);
					ShareUtil.setStringLocalValue(SettingActivity.this, "certificates", certificates);
					ImageLoaderUtils.loadBitmap(LMApplication.userInfo.u_img, setting_logo);
				}
				super.onEndWhileMainThread(req);
			};
		});
	}


	/**
	 * This maps a row position to a screen. Positions 0 to 7 must follow the same order as the
	 * rows that SettingAdapter supplies, or taps open the wrong screen.
	 */
	protected void intentView(int position) {
		Intent intent = new Intent();
		switch (position) {
		case 0:
			intent.setClass(this, MyIncomeActivity.class);
			break;
		case 1:
			intent.setClass(this, MyCarListActivity.class);
			break;
		case 2:
			intent.setClass(this, MyTeamsActivity.class);
			break;
		case 3:
			intent.setClass(this, MyCardListActivity.class);
			break;
		case 4:
			intent.setClass(this, MyEtcListActivity.class);
			break;
		case 5:
			intent.setClass(this, MyFeedBackListActivity.class);
			break;
		case 6:
			intent.setClass(this, MyHelpActivity.class);
			break;
		case 7:
			intent.setClass(this, MyAboutActivity.class);
			break;

		default:
			break;
		}
		startActivity(intent);
	}
}
