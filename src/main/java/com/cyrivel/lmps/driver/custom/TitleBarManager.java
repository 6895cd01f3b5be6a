/*
 * Wraps a title bar inside a given view. It looks up the bar's child views by id, makes the back
 * area finish the owning activity, and exposes each view through a getter and a setter. The
 * constructor's order matters, because init must fill title_bar_back_layout before setListener
 * attaches the click handler to it.
 */
package com.cyrivel.lmps.driver.custom;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;

public class TitleBarManager {

	/**
	 * The activity that the back area finishes, held for the life of the manager.
	 */
	private Activity activity;
	/**
	 * The root that init searches. Every lookup goes through view.findViewById, so
	 * title_bar_back_layout must be found here or setListener throws a NullPointerException.
	 */
	private View view;
	private RelativeLayout title_bar_contaner;
	private RelativeLayout title_bar_back_layout;
	private ImageView title_bar_back;
	private TextView title_bar_back_txt;
	private TextView title_bar_title;
	private TextView titie_bar_choose_point;
	public TextView getTitie_bar_choose_point() {
		return titie_bar_choose_point;
	}

	/**
	 * The setters only replace the stored reference: they neither put the view into the layout nor
	 * move any listener onto it.
	 */
	public void setTitie_bar_choose_point(TextView titie_bar_choose_point) {
		this.titie_bar_choose_point = titie_bar_choose_point;
	}

	public RelativeLayout getTitle_bar_choose() {
		return title_bar_choose;
	}

	public void setTitle_bar_choose(RelativeLayout title_bar_choose) {
		this.title_bar_choose = title_bar_choose;
	}

	public TextView getTitle_bar_choose_tv() {
		return title_bar_choose_tv;
	}

	public void setTitle_bar_choose_tv(TextView title_bar_choose_tv) {
		this.title_bar_choose_tv = title_bar_choose_tv;
	}

	private RelativeLayout title_bar_choose;
	private TextView title_bar_choose_tv;

	/**
	 * init runs before setListener because setListener dereferences title_bar_back_layout, which
	 * init fills.
	 */
	public TitleBarManager(Activity activity, View view) {
		super();
		this.activity = activity;
		this.view = view;
		init();
		setListener();
	}

	/**
	 * Public, so calling it again re-reads every view from the root and discards references
	 * installed through the setters, and the back listener is not re-attached.
	 */
	public void init() {
		title_bar_contaner = (RelativeLayout) view.findViewById(R.id.title_bar);
		title_bar_back = (ImageView) view.findViewById(R.id.title_bar_back);
		title_bar_back_txt = (TextView) view.findViewById(R.id.title_bar_back_txt);
		title_bar_title = (TextView) view.findViewById(R.id.title_bar_title);
		title_bar_back_layout = (RelativeLayout) view.findViewById(R.id.title_bar_back_layout);
		title_bar_choose = (RelativeLayout) view.findViewById(R.id.title_bar_choose);
		title_bar_choose_tv = (TextView) view.findViewById(R.id.title_bar_choose_tv);
		// title_bar_setting is declared further down the class, and Java field order does not
		// affect this assignment.
		title_bar_setting = (ImageView) view.findViewById(R.id.title_bar_setting);
		 titie_bar_choose_point = (TextView) view.findViewById(R.id.title_bar_choose_point);
	}

	public TextView getTitle_bar_back_txt() {
		return title_bar_back_txt;
	}

	public void setTitle_bar_back_txt(TextView title_bar_back_txt) {
		this.title_bar_back_txt = title_bar_back_txt;
	}

	public ImageView getTitle_bar_setting() {
		return title_bar_setting;
	}

	public void setTitle_bar_setting(ImageView title_bar_setting) {
		this.title_bar_setting = title_bar_setting;
	}

	private ImageView title_bar_setting;

	/**
	 * Pressing the back area finishes the whole activity rather than undoing anything inside it.
	 */
	private void setListener() {
		title_bar_back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	public RelativeLayout getTitle_bar_contaner() {
		return title_bar_contaner;
	}

	public void setTitle_bar_contaner(RelativeLayout title_bar_contaner) {
		this.title_bar_contaner = title_bar_contaner;
	}

	public RelativeLayout getTitle_bar_back_layout() {
		return title_bar_back_layout;
	}

	/**
	 * Replacing the back layout here leaves the finish listener on the old view.
	 */
	public void setTitle_bar_back_layout(RelativeLayout title_bar_back_layout) {
		this.title_bar_back_layout = title_bar_back_layout;
	}

	public ImageView getTitle_bar_back() {
		return title_bar_back;
	}

	public void setTitle_bar_back(ImageView title_bar_back) {
		this.title_bar_back = title_bar_back;
	}

	public TextView getTitle_bar_title() {
		return title_bar_title;
	}

	public void setTitle_bar_title(TextView title_bar_title) {
		this.title_bar_title = title_bar_title;
	}

}
