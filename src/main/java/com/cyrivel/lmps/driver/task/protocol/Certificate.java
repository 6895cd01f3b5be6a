/*
 * Serializable holder for one certificate: code, name and image string.
 */
package com.cyrivel.lmps.driver.task.protocol;

import java.io.Serializable;

public class Certificate implements Serializable {
	public int dc_code;
	public String dc_name;
	public String dc_img;
}
