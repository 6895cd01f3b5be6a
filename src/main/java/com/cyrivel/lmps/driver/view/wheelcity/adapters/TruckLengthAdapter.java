/*
 * Shows each length with 米 appended, so a tl_length of 9.6 shows as 9.6米. The value is joined as
 * it stands, so its own formatting decides the digits shown.
 */
package com.cyrivel.lmps.driver.view.wheelcity.adapters;

import android.content.Context;

import com.cyrivel.lmps.driver.task.protocol.vo.ProAllConfig;

import java.util.List;

/** The truck lengths of the config, in metres. */
public class TruckLengthAdapter extends AbstractWheelTextAdapter {
	private final List<ProAllConfig.TruckLength> lengths;

	public TruckLengthAdapter(Context context, List<ProAllConfig.TruckLength> lengths) {
		super(context);
		this.lengths = lengths;
	}

	@Override
	public int getItemsCount() {
		return lengths.size();
	}

	@Override
	public CharSequence getItemText(int index) {
		return lengths.get(index).tl_length + "米";
	}
}
