package app.ui.card.gas;

import timber.log.Timber;

import io.reactivex.functions.Consumer;

/**
 * Passes a received Throwable to Timber.e. It keeps no state, so one instance is shared.
 */
public final class ErrorLogConsumer<T> implements Consumer {
    public static final ErrorLogConsumer instance = new ErrorLogConsumer<>();

    @Override
    public void accept(Object o) {
        Throwable e = (Throwable) o;
        Timber.e(e);
    }
}
