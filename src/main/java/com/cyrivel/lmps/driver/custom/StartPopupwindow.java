/*
 * Shows a focusable popup with a caller-supplied bitmap and a close icon. Tapping the bitmap
 * either opens MyHelpInfoActivity with a URL extra or maps a key string to one of eleven screens,
 * and then closes the popup. Its size comes from the display minus fixed margins, and a touch
 * released above car_popupwindows_layout also closes it.
 */
package com.cyrivel.lmps.driver.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.maintab.FriendActivity;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveMessageActivity;
import com.cyrivel.lmps.driver.setting.MeInfoActivity;
import com.cyrivel.lmps.driver.setting.MyAboutActivity;
import com.cyrivel.lmps.driver.setting.MyCarListActivity;
import com.cyrivel.lmps.driver.setting.MyCardListActivity;
import com.cyrivel.lmps.driver.setting.MyEtcListActivity;
import com.cyrivel.lmps.driver.setting.MyFeedBackListActivity;
import com.cyrivel.lmps.driver.setting.MyHelpActivity;
import com.cyrivel.lmps.driver.setting.MyHelpInfoActivity;
import com.cyrivel.lmps.driver.setting.MyIncomeActivity;
import com.cyrivel.lmps.driver.setting.MyTeamListActivity;

public class StartPopupwindow extends PopupWindow {

	private View view;
	private ImageView start_image;
	private ImageView start_del;

	/**
	 * bitmap is the image to show. When is_link is 1, cla is passed as "f_url" to
	 * MyHelpInfoActivity. Otherwise cla is a key that picks the screen to open.
	 */
	public StartPopupwindow(final Context context, Bitmap bitmap, final String cla,
			final int is_link) {
		// The parameters are final because the click listeners below capture context, cla and
		// is_link and read them only when the image is tapped.
		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.start_popupwindow, null);
		start_image = (ImageView) view.findViewById(R.id.start_image);
		start_del = (ImageView) view.findViewById(R.id.start_del);
		start_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		start_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Any is_link other than 1, such as 0, takes the key branch, and the link branch
				// forwards cla even when it is null.
				if (is_link == 1) {
					Intent intent = new Intent(context,MyHelpInfoActivity.class);
					intent.putExtra("f_url", cla);
					context.startActivity(intent);
				} else {
					// A null key returns before dismiss, so the popup stays open and the tap does
					// nothing.
					if (cla == null) { 
						return;
					}
					Intent intent = new Intent();
					// Keys are matched case-sensitively with equals. "invite" opens
					// MyFeedBackListActivity while "invite_list" opens FriendActivity, so the two
					// keys are not interchangeable.
					if (cla.equals("muniubao")) {
						intent.setClass(context, MyIncomeActivity.class);
					} else if (cla.equals("gas")) {
						intent.setClass(context, MyCardListActivity.class);
					} else if (cla.equals("etc")) {
						intent.setClass(context, MyEtcListActivity.class);
					} else if (cla.equals("truck")) {
						intent.setClass(context, MyCarListActivity.class);
					} else if (cla.equals("truckfleet")) {
						intent.setClass(context, MyTeamListActivity.class);
					} else if (cla.equals("invite")) {
						intent.setClass(context, MyFeedBackListActivity.class);
					} else if (cla.equals("message")) {
						intent.setClass(context, ReceiveMessageActivity.class);
					} else if (cla.equals("faq")) {
						intent.setClass(context, MyHelpActivity.class);
					} else if (cla.equals("about")) {
						intent.setClass(context, MyAboutActivity.class);
					} else if (cla.equals("user_info")) {
						intent.setClass(context, MeInfoActivity.class);
					} else if (cla.equals("invite_list")) {
						intent.setClass(context, FriendActivity.class);
					} else {
						return;
					}
					context.startActivity(intent);
				}

				// Reached only after an activity has been started in one of the two branches.
				dismiss();
			}
		});
		start_image.setImageBitmap(bitmap);
		
		WindowManager wm =(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// These are raw display pixels. The popup is 300 narrower and 400 shorter than the
		// display, so a 1080 by 1920 display gives a 780 by 1520 popup.
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		// 设置PopupWindow的View
		setContentView(view);
		// 设置PopupWindow弹出窗体的宽
		setWidth(width-300);
		// 设置PopupWindow弹出窗体的高
		setHeight(height-400);
		// 设置PopupWindow弹出窗体可获取焦点
		setFocusable(true);
		// 设置PopupWindow弹出窗体动画效果
		setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置PopupWindow弹出窗体的背景
		setBackgroundDrawable(dw);
		// A touch released above the top of car_popupwindows_layout, measured in the root view's
		// coordinates, dismisses the popup. For example, with that top at 200, a release at y 80
		// closes it.
		view.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				int height = view.findViewById(R.id.car_popupwindows_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Consumes every touch on the root, so only the release position matters.
				return true;
			}
		});
	}
}
