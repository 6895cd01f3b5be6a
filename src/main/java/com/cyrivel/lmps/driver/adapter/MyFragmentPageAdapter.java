/*
 * Serves a list of fragments to a ViewPager: getItem returns the fragment at a position and
 * getCount the list size, both read straight from the caller's list.
 */
package com.cyrivel.lmps.driver.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager made of the given fragments, in their order.
 */
public class MyFragmentPageAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public MyFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
