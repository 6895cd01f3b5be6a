/*
 * Listener for an image operation's progress (count and total), end path and exception; each event
 * has a paired WhileMainThread variant, the ones PhotoUtil uses to update views.
 */
package com.cyrivel.lmps.driver.util.image;

public interface ImageCallback {

	public abstract void onProgress(long count, long totals);

	public abstract void onProgressWhileMainThread(long count, long totals);

	public abstract void onEnd(String path);

	public abstract void onEndWhileMainThread(String path);
	
	public abstract void onException(Exception e);
	
	public abstract void onExceptionWhileMainThread(Exception e);
	
}
