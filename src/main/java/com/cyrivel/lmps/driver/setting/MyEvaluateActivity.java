/*
 * Shows the evaluation screen: four evaluation fragments are created in a fixed order and handed,
 * along with the tab view and the ViewPager, to HorizontalForManager.
 */
package com.cyrivel.lmps.driver.setting;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.base.LMBaseFragmentActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.maintab.receive.fragment.EvaluateForFragment;
import com.cyrivel.lmps.driver.maintab.receive.fragment.EvaluateOneFragment;
import com.cyrivel.lmps.driver.maintab.receive.fragment.EvaluateThrFragment;
import com.cyrivel.lmps.driver.maintab.receive.fragment.EvaluateTwoFragment;
import com.cyrivel.lmps.driver.maintab.receive.manager.HorizontalForManager;

import java.util.ArrayList;

public class MyEvaluateActivity extends LMBaseFragmentActivity {
	private TitleBarManager titleBarManager;
	private View titleView;
	private ArrayList<Fragment> listFragments = new ArrayList<Fragment>();
	private View tabView;
	private ViewPager viewPager;
	private HorizontalForManager hManager;
	private int selectPage;

	@Override
	protected int setLayout() {
		return R.layout.evaluate_layout;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		// The title text comes from a string resource rather than a literal.
		titleBarManager.getTitle_bar_title().setText(
				getResources().getString(R.string.my_setting_item_8));

		// The list must be filled before HorizontalForManager is built, because that constructor
		// receives this list.
		listFragments.add(new EvaluateOneFragment());
		listFragments.add(new EvaluateTwoFragment());
		listFragments.add(new EvaluateThrFragment());
		listFragments.add(new EvaluateForFragment());
		tabView = findViewById(R.id.evaluate_horizontal_tab);
		viewPager = (ViewPager) findViewById(R.id.evaluate_viewpager);
		hManager = new HorizontalForManager(this, tabView, viewPager, listFragments);
	}

	@Override
	protected void setListener() {

	}
}
