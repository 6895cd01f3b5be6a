package com.cyrivel.lmps.driver.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.maintab.receive.manager.EmptyViewManager;
import com.cyrivel.lmps.driver.util.ApkUpdataUtil;

/**
 * Base of the older version's tab screens, built like LMBaseActivity's; its empty view can be
 * hidden again once data comes.
 */
public abstract class MainTabBaseActivity extends Activity {

	private EmptyViewManager emptyViewManager;

	protected abstract int setLayout();

	protected abstract void init();

	protected abstract void setListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackUtil.add(this);
		// The config the setting pages read (truck types, cancel reasons, banks), as the tab host loaded it.
		if (LMApplication.allConfig == null) {
			ApkUpdataUtil.checkUpdateApk(this, false);
		}
		setContentView(setLayout());
		init();
		setListener();
	}

	@Override
	protected void onDestroy() {
		ActivityStackUtil.remove(this);
		super.onDestroy();
	}

	public void showToastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastLongMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	public void showEmpty(String key) {
		if (emptyViewManager == null) {
			View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
			emptyViewManager = LMBaseActivity.showEmpty(this, key, root);
		}
	}

	public void hideEmpty() {
		if (emptyViewManager != null) {
			emptyViewManager.hide();
			emptyViewManager = null;
		}
	}
}
