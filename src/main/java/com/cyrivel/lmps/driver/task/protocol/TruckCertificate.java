/*
 * Serializable holder for one truck certificate: code, name and image.
 */
package com.cyrivel.lmps.driver.task.protocol;

import java.io.Serializable;

public class TruckCertificate implements Serializable {
	public int tc_code;
	public String tc_name;
	public String tc_img;

}
