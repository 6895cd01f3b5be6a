/*
 * Shows a full-screen, focusable overlay whose image background is the drawable resource passed
 * in, and its button closes it.
 */
package com.cyrivel.lmps.driver.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cyrivel.lmps.driver.R;

public class HidePopupwindow extends PopupWindow {

	private View view;
	private ImageView hide_image;
	private Button hide_button;

	public  HidePopupwindow(Context context, int resId) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.hide_popupwindow, null);
		hide_image = (ImageView) view.findViewById(R.id.hide_image);
		hide_button = (Button) view.findViewById(R.id.hide_button);
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		// 设置PopupWindow的高
		setHeight(LayoutParams.MATCH_PARENT);
		// 使其聚集
		setFocusable(true);
		// 设置动画效果
		setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置弹出窗体的背景
		setBackgroundDrawable(dw);
		// resId becomes the ImageView's background rather than its source image, so the drawable
		// is stretched to the view's bounds.
		hide_image.setBackgroundResource(resId);
		// The button only dismisses this popup, so a caller that must react to the closing would
		// attach its own dismiss listener.
		hide_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
	}
}
