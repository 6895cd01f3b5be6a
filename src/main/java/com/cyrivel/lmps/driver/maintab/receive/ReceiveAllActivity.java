/*
 * Hosts five receive-tab fragments in one ViewPager under a titled bar. init fills the fragment
 * list and then hands it to HorizontalManager with the tab strip view, the pager and the starting
 * page. The starting page comes from the "selectPage" intent extra and defaults to 0.
 */
package com.cyrivel.lmps.driver.maintab.receive;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.base.LMBaseFragmentActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.maintab.receive.fragment.ReceiveFivFragment;
import com.cyrivel.lmps.driver.maintab.receive.fragment.ReceiveForFragment;
import com.cyrivel.lmps.driver.maintab.receive.fragment.ReceiveOneFragment;
import com.cyrivel.lmps.driver.maintab.receive.fragment.ReceiveThrFragment;
import com.cyrivel.lmps.driver.maintab.receive.fragment.ReceiveTwoFragment;
import com.cyrivel.lmps.driver.maintab.receive.manager.HorizontalManager;

import java.util.ArrayList;

public class ReceiveAllActivity extends LMBaseFragmentActivity {
	
	private TitleBarManager titleBarManager;
	private HorizontalManager horizontalManager;
	
	private ViewPager viewPager;
	private ArrayList<Fragment> listFragments;
	private int selectPage;
	private View titleView,tabView;
	
	/**
	 * The list exists before init runs, so init only has to append to it.
	 */
	public ReceiveAllActivity(){
		listFragments = new ArrayList<Fragment>(); 
	}
	
	@Override
	protected int setLayout() {
		return R.layout.receive_all_layout;
	}

	@Override
	protected void init() {
		
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText(getResources().getString(R.string.receive_all_tab_title));
		
		// The order added here fixes the page indexes, so selectPage 0 opens ReceiveOneFragment
		// and 4 opens ReceiveFivFragment.
		listFragments.add(new ReceiveOneFragment());
		listFragments.add(new ReceiveTwoFragment());
		listFragments.add(new ReceiveThrFragment());
		listFragments.add(new ReceiveForFragment());
		listFragments.add(new ReceiveFivFragment());
		
		tabView = findViewById(R.id.receive_horizontal_tab);
		selectPage = getIntent().getIntExtra("selectPage",0);
		viewPager = (ViewPager) findViewById(R.id.receive_viewpager);
		horizontalManager = new HorizontalManager(this,tabView,viewPager,listFragments,selectPage);
		
	}

	@Override
	protected void setListener() {
		
	}
	
	public void showEmptyView(String Empty){
		
	}
}
