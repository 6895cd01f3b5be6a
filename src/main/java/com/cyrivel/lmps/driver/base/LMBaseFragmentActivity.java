package com.cyrivel.lmps.driver.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Base of the older version's screens that hold fragments, built like LMBaseActivity's; each
 * fragment shows its empty view in its own layout.
 */
public abstract class LMBaseFragmentActivity extends FragmentActivity {

	protected abstract int setLayout();

	protected abstract void init();

	protected abstract void setListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackUtil.add(this);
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

	public void showEmpty(String key, LinearLayout layout) {
		LMBaseActivity.showEmpty(this, key, layout);
	}
}
