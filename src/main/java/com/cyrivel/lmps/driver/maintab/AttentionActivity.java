/*
 * Shows a fixed screen whose title bar reads 敬请关注; it loads no data and sets no listeners.
 */
package com.cyrivel.lmps.driver.maintab;

import android.view.View;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;

/**
 * 敬请关注界面
 */
public class AttentionActivity extends LMBaseActivity {

	private View titleView;

	private TitleBarManager titleBarManager;

	@Override
	protected int setLayout() {
		return R.layout.activity_attention_layout;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("敬请关注");
	}

	@Override
	protected void setListener() {

	}
}
