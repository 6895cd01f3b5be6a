/*
 * Shows each city's cname. The wheel copies the texts when the adapter is set, so later changes to
 * the list show only after setViewAdapter is called again.
 */
package com.cyrivel.lmps.driver.view.wheelcity.adapters;

import android.content.Context;

import com.cyrivel.lmps.driver.util.AddressUtil;

import java.util.List;

/** The given cities, by name. */
public class CityAdapter extends AbstractWheelTextAdapter {
	private final List<AddressUtil.City> cities;

	public CityAdapter(Context context, List<AddressUtil.City> cities) {
		super(context);
		this.cities = cities;
	}

	@Override
	public int getItemsCount() {
		return cities.size();
	}

	@Override
	public CharSequence getItemText(int index) {
		return cities.get(index).cname;
	}
}
