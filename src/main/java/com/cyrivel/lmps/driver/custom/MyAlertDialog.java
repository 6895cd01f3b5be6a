/*
 * Wraps an AlertDialog.Builder so the title, view and buttons can be set in a chain, with
 * View.OnClickListener callbacks in place of DialogInterface ones. show() creates and shows the
 * dialog from the builder.
 */
package com.cyrivel.lmps.driver.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A dialog with a title, a view of the caller's (a picker) and two buttons; each button closes it
 * before its listener runs.
 */
public class MyAlertDialog {
	private final AlertDialog.Builder builder;

	public MyAlertDialog(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	public MyAlertDialog builder() {
		return this;
	}

	public MyAlertDialog setTitle(String title) {
		builder.setTitle(title);
		return this;
	}

	public MyAlertDialog setView(View view) {
		builder.setView(view);
		return this;
	}

	public MyAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// No View is at hand in a DialogInterface callback, so the listener receives null
				// and must not use its argument.
				listener.onClick(null);
			}
		});
		return this;
	}

	public MyAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		builder.setNegativeButton(text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onClick(null);
			}
		});
		return this;
	}

	public void show() {
		// Each call builds a new dialog from the same settings.
		builder.show();
	}
}
