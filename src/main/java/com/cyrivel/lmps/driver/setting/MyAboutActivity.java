/*
 * An About screen: it sets the title from a string resource, shows the version name from
 * CommonUtil, and starts an APK update check through ApkUpdataUtil; it has no listeners of its
 * own.
 */
package com.cyrivel.lmps.driver.setting;

import android.view.View;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.util.ApkUpdataUtil;
import com.cyrivel.lmps.driver.util.CommonUtil;

public class MyAboutActivity extends LMBaseActivity {

	private View titleView;
	private TitleBarManager titleBarManager;
	private TextView company_about_version;

	@Override
	protected int setLayout() {

		return R.layout.my_about_layout;
	}

	@Override
	protected void init() {

		titleView = this.findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager
				.getTitle_bar_title()
				.setText(
						getResources().getString(R.string.my_setting_item_11));

		company_about_version = (TextView) findViewById(R.id.about_version);
		company_about_version.setText("当前版本号 " + CommonUtil.getVersionName());
		// Called from init, so an update check starts each time this screen is set up.
		ApkUpdataUtil.checkUpdateApk(this, true);
	}

	@Override
	protected void setListener() {

	}

}
