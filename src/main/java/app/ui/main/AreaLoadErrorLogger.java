/*
 * Shared stateless RxJava error consumer that logs each throwable through Timber at error level.
 */
package app.ui.main;

import io.reactivex.functions.Consumer;

public final class AreaLoadErrorLogger implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        timber.log.Timber.e(throwable);
    }

    public static final AreaLoadErrorLogger INSTANCE = new AreaLoadErrorLogger();

}
