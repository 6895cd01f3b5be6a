/*
 * Launch screen. If the stored "is_first_key" flag is true, it shows a splash for
 * SPLASH_DELAY_MILLIS and then routes; otherwise it shows a four-page guide whose dots follow the
 * pager. goLoginActivity opens login when no session id is stored. Otherwise it restores the
 * session and fetches user info; on success it saves the user, starts the report alarm and opens
 * MainActivity, and on an empty response or an error it falls back to login. The splash task is
 * cancelled in onStop and posted again with a full delay in onRestart.
 */
package com.cyrivel.lmps.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyrivel.lmps.driver.activity.main.MainActivity;
import com.cyrivel.lmps.driver.activity.user.LoginActivity;
import com.cyrivel.lmps.driver.adapter.ViewPagerAdapter;
import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProUserInfo;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.ReportedUtil;
import com.cyrivel.lmps.driver.util.ShareUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private static final long SPLASH_DELAY_MILLIS = 2000;

	private ViewPager mViewPager;
	private ViewPagerAdapter vpAdapter;
	private List<View> views;
	private LinearLayout mLayout;
	private ImageView[] dots;
	private int currentIndex;
	private Button mButton;

	private Handler mHandler;
	private Runnable mSplashTask;

	/**
	 * This must match the four guide pages and the first four children of welcome_ll, which serve
	 * as the dots.
	 */
	private final int GUIDE_LENGTH = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		MobclickAgent.updateOnlineConfig(this);
		// The button on the last guide page sets this flag to true, so later launches skip the
		// guide.
		if (ShareUtil.getBooleanLocalValue(this, "is_first_key")) {
			loginMain();
		} else {
			guideView();
		}
	}

	// 登陆引导
	private void guideView() {
		setContentView(R.layout.guide_layout);
		views = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		View one = inflater.inflate(R.layout.guide_one, null);
		View two = inflater.inflate(R.layout.guide_two, null);
		View three = inflater.inflate(R.layout.guide_three, null);
		View four = inflater.inflate(R.layout.guide_four, null);
		views.add(one);
		views.add(two);
		views.add(three);
		views.add(four);
		mViewPager = (ViewPager) findViewById(R.id.welcome_viewpager);
		vpAdapter = new ViewPagerAdapter(views);
		mViewPager.setAdapter(vpAdapter);
		mViewPager.setOnPageChangeListener(this);

		mLayout = (LinearLayout) findViewById(R.id.welcome_ll);
		dots = new ImageView[GUIDE_LENGTH];
		for (int i = 0; i < GUIDE_LENGTH; i++) {
			// Each dot keeps its index in its tag, and onClick reads it back. A disabled dot marks
			// the current page.
			dots[i] = (ImageView) mLayout.getChildAt(i);
			dots[i].setEnabled(true);
			dots[i].setOnClickListener(this);
			dots[i].setTag(i);
		}
		currentIndex = 0;
		dots[currentIndex].setEnabled(false);
	}

	// 欢迎界面，延时后进入登录
	private void loginMain() {
		setContentView(R.layout.welcome_layout);
		mHandler = new Handler();
		mSplashTask = new Runnable() {

			@Override
			public void run() {
				// Clearing the field before navigating stops onStop and onRestart from cancelling
				// or posting again a task that has already run.
				mSplashTask = null;
				goLoginActivity();
			}
		};
		mHandler.postDelayed(mSplashTask, SPLASH_DELAY_MILLIS);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// On the guide path, mHandler and mSplashTask both stay null, so this check also keeps
		// mHandler from being used there.
		if (mSplashTask != null) {
			mHandler.removeCallbacks(mSplashTask);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (mSplashTask != null) {
			mHandler.removeCallbacks(mSplashTask);
			// The task is removed before it is posted again so that only one copy is pending, and
			// the wait restarts at the full 2000 ms.
			mHandler.postDelayed(mSplashTask, SPLASH_DELAY_MILLIS);
		}
	}

	// 进入登录页面或主页面
	private void goLoginActivity() {
		String session_id = ShareUtil.getStringLocalValue(WelcomeActivity.this, "login_userid_sessionid");
		if(TextUtils.isEmpty(session_id)) {
			Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			// The stored session id goes back into LMApplication before the user info request is
			// built.
			LMApplication.session_id = session_id;
			ProUserInfo req = new ProUserInfo();
			NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
				public void onEndWhileMainThread(BaseProtocol req) {
					final ProUserInfo.ProUserInfoResp resp = (ProUserInfo.ProUserInfoResp) req.resp;
					if (resp != null && resp.data != null && resp.data.user_info != null) {
						LMApplication.userInfo = resp.data.user_info;
						Gson gson = new Gson();
						String userInfo = gson.toJson(LMApplication.userInfo);
						ShareUtil.setStringLocalValue(WelcomeActivity.this, "userInfo", userInfo);
						ReportedUtil.startReportedLogAlarm(WelcomeActivity.this);
						startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
						finish();
					} else {
						Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
						startActivity(intent);
						finish();
					}
					super.onEndWhileMainThread(req);
				};
				
				public void onExceptionWhileMainThread(BaseProtocol req) {
					Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
				};
			});
		}
	}
	
	@Override
	public void onClick(View v) {
		// This reads the Integer index set on the dot in guideView.
		int position = (Integer) v.getTag();
		setCurView(position);
		setCurDot(position);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(final int position) {

		// Index 3 is the last of the four pages. The listener is attached again each time that
		// page is selected; the new listener replaces the old one.
		if (position == 3) {
			mButton = (Button) findViewById(R.id.welcome_login);
			mButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					goLoginActivity();
					// The flag is set after navigation starts, so the next launch goes straight to
					// the splash path.
					LMApplication.setIsFirstValue(WelcomeActivity.this, true);
				}
			});

		}
		setCurDot(position);

	}

	private void setCurDot(int positon) {
		// This ignores indices outside 0 to 3 and repeats of the current index. For example, with
		// currentIndex 1 and positon 3, dot 3 is disabled, dot 1 is enabled again and currentIndex
		// becomes 3. If the pager has already reported the change, the call from onClick returns
		// here.
		if (positon < 0 || positon > GUIDE_LENGTH - 1 || currentIndex == positon) {
			return;
		}
		dots[positon].setEnabled(false);
		dots[currentIndex].setEnabled(true);

		currentIndex = positon;
	}

	private void setCurView(int position) {
		if (position < 0 || position >= GUIDE_LENGTH) {
			return;
		}

		mViewPager.setCurrentItem(position);
	}
}
