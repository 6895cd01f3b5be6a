/*
 * Serializable holder with the same ct_code and ct_name fields as Driver.
 */
package com.cyrivel.lmps.driver.task.protocol;

import java.io.Serializable;

public class Truck implements Serializable {
	public int ct_code;
	public String ct_name;
}
