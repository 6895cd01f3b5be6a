/*
 * Carries one address choice as public fields: town, county, city and province codes, a display
 * name and the isStart flag, all set once by the constructor.
 */
package com.cyrivel.lmps.driver.task.protocol;

public class AddrEvent {
	public int townId;
	public int countyId;
	public int cityId;
	public int provinceId;
	public String name;
	public boolean isStart;
	public AddrEvent(int townId, int countyId, int cityId, int provinceId,
			String name, boolean isStart) {
		this.townId = townId;
		this.countyId = countyId;
		this.cityId = cityId;
		this.provinceId = provinceId;
		this.name = name;
		this.isStart = isStart;
	}
}
