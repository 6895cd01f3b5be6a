/*
 * Builds a full-width bottom popup whose grid shows items from GridViewAdapter, fed with
 * HttpContants.CITY, and passes item taps to the caller's listener. The popup takes focus,
 * animates with AnimBottom, and closes when a touch is released above the start_layout region.
 */
package com.cyrivel.lmps.driver.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.adapter.GridViewAdapter;
import com.cyrivel.lmps.driver.task.HttpContants;

public class CarPopupwindow extends PopupWindow {

	private View view;
	private GridView gridView;
	private GridViewAdapter adapter;

	public CarPopupwindow(Context context, OnItemClickListener itemOnClick) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.car_popupwindow, null);
		gridView = (GridView) view.findViewById(R.id.car_gridview);

		adapter = new GridViewAdapter(context, HttpContants.CITY);
		gridView.setAdapter(adapter);
		// Item taps reach only the caller's listener, and the popup does not close itself on a
		// tap, so that listener would have to call dismiss.
		gridView.setOnItemClickListener(itemOnClick);
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		// 设置PopupWindow的高
		setHeight(LayoutParams.WRAP_CONTENT);
		// 使其聚集
		setFocusable(true);
		// 设置动画效果
		setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置弹出窗体的背景
		setBackgroundDrawable(dw);
		// A touch on the root view above the top of start_layout counts as a tap on the margin.
		// For example, with start_layout's top at 300, a release at y 120 dismisses the popup and
		// a release at y 450 does not.
		view.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				int height = view.findViewById(R.id.start_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view, including down and move
				// events, so only ACTION_UP decides whether the popup closes.
				return true;
			}
		});

	}
}
