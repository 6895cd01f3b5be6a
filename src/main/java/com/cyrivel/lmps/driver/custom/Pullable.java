/*
 * Declares two boolean checks, canPullDown and canPullUp, for implementers.
 */
package com.cyrivel.lmps.driver.custom;

public interface Pullable{
		
	boolean canPullDown();
	boolean canPullUp();
	
}
