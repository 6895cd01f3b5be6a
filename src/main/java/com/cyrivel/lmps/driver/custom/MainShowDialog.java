/*
 * A Dialog inflated from main_show_dialog with a title, a message, two input areas callers may
 * show, and confirm and cancel buttons. Both buttons start with a listener that only dismisses,
 * and setOnPositiveListener and setOnNegativeListener replace that listener outright. ShowDialog
 * builds, fills and shows one in a single call.
 */
package com.cyrivel.lmps.driver.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;

/**
 * The older version's question dialog: a title, a message or an input, and two buttons; a button
 * with no listener of its own just closes it.
 */
public class MainShowDialog extends Dialog {
	/**
	 * These views are public so callers can set their text or visibility directly.
	 */
	public TextView main_custom_title;
	public TextView main_custom_msg;
	public LinearLayout main_custom_edit_layout;
	public LinearLayout main_custom_edit_car_layout;
	public EditText main_custom_edit_car_num;
	private Button main_custom_sure;
	private Button main_custom_cancel;

	public MainShowDialog(Context context) {
		super(context);
		setContentView(R.layout.main_show_dialog);
		main_custom_title = (TextView) findViewById(R.id.main_custom_title);
		main_custom_msg = (TextView) findViewById(R.id.main_custom_msg);
		main_custom_edit_layout = (LinearLayout) findViewById(R.id.main_custom_edit_layout);
		main_custom_edit_car_layout = (LinearLayout) findViewById(R.id.main_custom_edit_car_layout);
		main_custom_edit_car_num = (EditText) findViewById(R.id.main_custom_edit_car_num);
		main_custom_sure = (Button) findViewById(R.id.main_custom_sure);
		main_custom_cancel = (Button) findViewById(R.id.main_custom_cancel);
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		main_custom_sure.setOnClickListener(close);
		main_custom_cancel.setOnClickListener(close);
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		// The new listener replaces the close action, so it must dismiss the dialog itself if the
		// dialog should close.
		main_custom_sure.setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		main_custom_cancel.setOnClickListener(listener);
	}

	/**
	 * Asks the question; the confirm button closes the dialog, then runs listener.
	 */
	public static void ShowDialog(Activity activity, String title, String msg, final View.OnClickListener listener) {
		// A new dialog is made on each call, and the input areas are left as the layout sets them.
		final MainShowDialog dialog = new MainShowDialog(activity);
		dialog.main_custom_title.setText(title);
		dialog.main_custom_msg.setText(msg);
		dialog.setOnPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The clicked confirm button is passed on as v.
				listener.onClick(v);
			}
		});
		dialog.show();
	}
}
