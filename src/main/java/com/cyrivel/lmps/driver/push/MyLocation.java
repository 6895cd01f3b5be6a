/*
 * Holds one latitude/longitude pair, serializable so it can travel as an Intent extra.
 */
package com.cyrivel.lmps.driver.push;

import java.io.Serializable;

public class MyLocation implements Serializable{
	public double bd_lat;
	public double bd_lng;

	public MyLocation(double std_lat, double std_lng) {
		bd_lat = std_lat;
		bd_lng = std_lng;
	}

}
