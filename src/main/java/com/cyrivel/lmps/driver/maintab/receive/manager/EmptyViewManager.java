/*
 * Inflates a shared empty-state layout, attaches it to a given container and exposes its icon,
 * title, description and button so callers can fill them. The constructor runs init and then
 * setOnClick, so the view is attached as soon as the object exists. hide detaches it again and
 * marks it gone.
 */
package com.cyrivel.lmps.driver.maintab.receive.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;

/**
 * 
 * @description 空视图管理器
 */
public class EmptyViewManager {
	private ImageView main_empty_icon;
	private TextView main_empty_title;
	private TextView main_empty_desc;
	private Button main_empty_sub;
	private Context contenx;
	private View rootView;
	private View view;

	public EmptyViewManager(Context context,View rootView) {
		this.contenx = context;
		this.rootView = rootView;
		init();
		setOnClick();
	}

	/**
	 * 初始化控件
	 */
	public void init() {
		// Inflating with no parent means the XML root's layout parameters are not applied; addView
		// below gives the view the container's default parameters instead.
		view = LayoutInflater.from(contenx).inflate(R.layout.main_empty_layout,null);
		//初始化控件
		main_empty_title = (TextView) view.findViewById(R.id.main_empty_title);
		main_empty_desc = (TextView) view.findViewById(R.id.main_empty_desc);
		main_empty_sub = (Button) view.findViewById(R.id.main_empty_sub);
		main_empty_icon = (ImageView) view.findViewById(R.id.main_empty_icon);
		// Only LinearLayout and RelativeLayout roots receive the view; for any other root type it
		// is inflated but never shown. Neither class extends the other, so at most one of the two
		// branches runs.
		if (rootView instanceof LinearLayout) {
			((LinearLayout)rootView).addView(view);
		}
		if (rootView instanceof RelativeLayout) {
			((RelativeLayout)rootView).addView(view);
		}
	}

	/**
	 * 事件点击
	 */
	public void setOnClick() {
	}

	// 隐藏视图
	public void hide() {
		if (rootView instanceof LinearLayout) {
			((LinearLayout)rootView).removeView(view);
		}
		if (rootView instanceof RelativeLayout) {
			((RelativeLayout)rootView).removeView(view);
		}
		// Setting GONE as well keeps the view invisible even when the root is neither layout type
		// and nothing was removed.
		view.setVisibility(View.GONE);
	}

	public ImageView getMain_empty_icon() {
		return main_empty_icon;
	}

	/**
	 * Setters only swap the stored reference; the widget inside the inflated layout is not
	 * replaced.
	 */
	public void setMain_empty_icon(ImageView main_empty_icon) {
		this.main_empty_icon = main_empty_icon;
	}

	public TextView getMain_empty_title() {
		return main_empty_title;
	}

	public void setMain_empty_title(TextView main_empty_title) {
		this.main_empty_title = main_empty_title;
	}

	public TextView getMain_empty_desc() {
		return main_empty_desc;
	}

	public void setMain_empty_desc(TextView main_empty_desc) {
		this.main_empty_desc = main_empty_desc;
	}

	public Button getMain_empty_sub() {
		return main_empty_sub;
	}

	public void setMain_empty_sub(Button main_empty_sub) {
		this.main_empty_sub = main_empty_sub;
	}
}
