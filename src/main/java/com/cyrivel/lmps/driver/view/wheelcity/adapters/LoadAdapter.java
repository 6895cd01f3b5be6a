/*
 * Shows each TlLoad's tl_load text for the list it was given. An empty list leaves the wheel with
 * a single blank item.
 */
package com.cyrivel.lmps.driver.view.wheelcity.adapters;

import android.content.Context;

import com.cyrivel.lmps.driver.task.protocol.vo.ProAllConfig;

import java.util.List;

/** The loads that a truck length allows. */
public class LoadAdapter extends AbstractWheelTextAdapter {
	private final List<ProAllConfig.TlLoad> loads;

	public LoadAdapter(Context context, List<ProAllConfig.TlLoad> loads) {
		super(context);
		this.loads = loads;
	}

	@Override
	public int getItemsCount() {
		return loads.size();
	}

	@Override
	public CharSequence getItemText(int index) {
		return loads.get(index).tl_load;
	}
}
