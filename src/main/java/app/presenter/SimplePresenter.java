/*
 * Binds a PlainBaseCallback view to BasePresenter with no requests of its own. It only stores the
 * application and view and returns them from the two getters.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.PlainBaseCallback;

import com.cyrivel.lmps.driver.LMApplication;

import org.jetbrains.annotations.NotNull;

public final class SimplePresenter extends BasePresenter implements PaymentCallback {
    public final LMApplication application;

    public final PlainBaseCallback view;

    /**
     * Both arguments reach the BasePresenter constructor before the fields are set.
     */
    public SimplePresenter(@NotNull LMApplication mApplication, @NotNull PlainBaseCallback mView) {
        super(mApplication, mView);
        application = mApplication;
        view = mView;
    }

    @Override
    public LMApplication getApplication() {
        return application;
    }

    @Override
    public LoadingView getView() {
        return view;
    }

}
