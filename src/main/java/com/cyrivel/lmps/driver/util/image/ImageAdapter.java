/*
 * Empty implementation of every ImageCallback method, so callers override only the events they
 * need, as PhotoUtil's upload callbacks do.
 */
package com.cyrivel.lmps.driver.util.image;

public class ImageAdapter implements ImageCallback{

	@Override
	public void onProgress(long count, long total) {
		
	}

	@Override
	public void onProgressWhileMainThread(long count, long total) {
		
	}

	@Override
	public void onEnd(String path) {
		
	}

	@Override
	public void onEndWhileMainThread(String path) {
		
	}

	@Override
	public void onException(Exception e) {
		
	}

	@Override
	public void onExceptionWhileMainThread(Exception e) {
		
	}

}
