/*
 * Serializable holder that pairs a ct_code value with its ct_name text.
 */
package com.cyrivel.lmps.driver.task.protocol;

import java.io.Serializable;

public class Driver implements Serializable {
	public int ct_code;
	public String ct_name;

}
