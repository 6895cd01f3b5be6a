/*
 * Reads the provinces from the AddressUtil singleton on every call instead of keeping a list of
 * its own. Count and texts therefore match only while that list stays unchanged.
 */
package com.cyrivel.lmps.driver.view.wheelcity.adapters;

import android.content.Context;

import com.cyrivel.lmps.driver.util.AddressUtil;

/** The provinces of AddressUtil, in its order. */
public class ProvinceAdapter extends AbstractWheelTextAdapter {

	public ProvinceAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemsCount() {
		return AddressUtil.getInstance().getAllProvinces().size();
	}

	@Override
	public CharSequence getItemText(int index) {
		return AddressUtil.getInstance().getAllProvinces().get(index).pname;
	}
}
