/*
 * Shared singleton that casts each item it receives to Throwable and logs it with Timber.e, for
 * use as an RxJava error handler.
 */
package app.glide;

import timber.log.Timber;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer<T> implements Consumer {
  public static final ErrorConsumer INSTANCE;
  
  static {
    INSTANCE = new ErrorConsumer<Throwable>();
  }
  
  @Override
  public void accept(Object o) {
    Throwable e = (Throwable) o;
    Timber.e(e);
  }
}
