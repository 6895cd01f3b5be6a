package com.cyrivel.lmps.driver.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyrivel.lmps.driver.maintab.receive.manager.EmptyViewManager;
import com.cyrivel.lmps.driver.maintab.receive.manager.EmptyViewUtil;

/**
 * Base of the older version's screens: the subclass gives its layout (setLayout), finds its views
 * (init) and sets its listeners (setListener). Dialog 1 is the progress dialog that NetworkUtil
 * shows while a request runs.
 */
public abstract class LMBaseActivity extends Activity {

	private EmptyViewManager emptyViewManager;

	/** The countdown of a requested verification code; it is cancelled when the screen is destroyed. */
	protected CountDownTimer codeTimer;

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
		if (codeTimer != null) {
			codeTimer.cancel();
			codeTimer = null;
		}
		ActivityStackUtil.remove(this);
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("加载中...");
		return dialog;
	}

	public void showToastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The typed amount as a whole number, or null after telling the user that it is not one.
	 */
	protected Integer parseAmount(String money) {
		try {
			return Integer.valueOf(money);
		} catch (NumberFormatException e) {
			showToastMsg("金额格式不正确");
			return null;
		}
	}

	/**
	 * Adds the empty view, with the texts that EmptyViewUtil holds under key, to the root of the
	 * layout.
	 */
	public void showEmpty(String key) {
		if (emptyViewManager == null) {
			View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
			emptyViewManager = showEmpty(this, key, root);
		}
	}

	static EmptyViewManager showEmpty(final Activity activity, String key, View root) {
		EmptyViewManager manager = new EmptyViewManager(activity, root);
		final EmptyViewUtil.Empty empty = EmptyViewUtil.empty.get(key);
		if (empty != null) {
			manager.getMain_empty_title().setText(empty.title);
			manager.getMain_empty_desc().setText(empty.subInfo);
			manager.getMain_empty_sub().setVisibility(empty.intent != null ? View.VISIBLE : View.GONE);
			if (empty.intent != null) {
				manager.getMain_empty_sub().setText(empty.desc);
				manager.getMain_empty_sub().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.startActivity(empty.intent);
					}
				});
			}
		}
		return manager;
	}
}
