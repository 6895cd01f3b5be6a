/*
 * Serializable holder for one area record: name, code, parent code, special flag and level.
 */
package com.cyrivel.lmps.driver.task.protocol;

import java.io.Serializable;

public class AreaInfo implements Serializable {
	public String a_name;
	public int a_code;
	public int a_parent_code;
	public int a_is_special;
	public int a_level;
	
}
