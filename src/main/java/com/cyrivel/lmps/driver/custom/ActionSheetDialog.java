/*
 * Builds a bottom sheet of text rows in code: a hidden title row, then one row for each added
 * choice, then a cancel row that show() appends last. The setters change the inner Dialog or the
 * title and return the same object, so calls can chain before show(). Each choice's number is
 * fixed when it is added, from the count of earlier choices.
 */
package com.cyrivel.lmps.driver.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices at the bottom of the screen, with a title and a cancel row; a choice closes
 * it and tells its listener its place (the first choice is 1).
 */
public class ActionSheetDialog {

	public enum SheetItemColor {
		Blue(0xFF037BFF), Black(Color.BLACK);

		final int color;

		SheetItemColor(int color) {
			this.color = color;
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private final Context context;
	private final Dialog dialog;
	private final LinearLayout content;
	private final TextView title;
	private final List<View> items = new ArrayList<View>();

	public ActionSheetDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		// The title row is made first so it always sits at the top of the list, and it stays GONE
		// until setTitle gives it text.
		title = row("", Color.GRAY);
		title.setVisibility(View.GONE);
		content.addView(title);
		dialog.setContentView(content);
		// Gravity BOTTOM, with full width and wrapped height, makes the Dialog sit across the foot
		// of the screen.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private TextView row(String text, int color) {
		TextView row = new TextView(context);
		row.setText(text);
		row.setTextColor(color);
		row.setTextSize(18);
		row.setGravity(Gravity.CENTER);
		row.setPadding(0, 30, 0, 30);
		return row;
	}

	public ActionSheetDialog builder() {
		return this;
	}

	public ActionSheetDialog setTitle(String text) {
		title.setText(text);
		title.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
		// which is taken before this row joins items, so the third choice added gets 3, and the
		// click handler keeps that number.
		final int which = items.size() + 1;
		TextView item = row(text, color.color);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onClick(which);
			}
		});
		items.add(item);
		content.addView(item);
		return this;
	}

	/**
	 * The cancel row is added here rather than in the constructor, so it lands below every choice
	 * added before show().
	 */
	public void show() {
		TextView cancel = row("取消", Color.BLACK);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		content.addView(cancel);
		dialog.show();
	}
}
