/*
 * Lists the events a request reports: end, exception and progress. Each comes in a plain form and
 * a WhileMainThread form for the main thread.
 */
package com.cyrivel.lmps.driver.task.protocol;

public interface PostCallback {
	void onEnd(BaseProtocol req);
	void onEndWhileMainThread(BaseProtocol req);
	void onException(BaseProtocol req);
	void onExceptionWhileMainThread(BaseProtocol req);
	void onProgress(long count, long total);
	void onProgressWhileMainThread(long count, long total);
}
