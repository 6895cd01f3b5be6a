/*
 * A minimal presenter that stores the application and a PlaceholderView and returns them through
 * the two accessors BasePresenter declares. It makes no server calls of its own.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.PlaceholderView;

import com.cyrivel.lmps.driver.LMApplication;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class GenericPresenter extends BasePresenter implements GenericContract {
    public final LMApplication application;
    public final PlaceholderView view;

    /**
     * Both arguments reach BasePresenter before the null checks and are then kept in the final
     * fields.
     */
    public GenericPresenter(@NotNull LMApplication mApplication, @NotNull PlaceholderView mView) {
        super(mApplication, mView);
        Intrinsics.checkNotNullParameter(mApplication, "mApplication");
        Intrinsics.checkNotNullParameter(mView, "mView");
        this.application = mApplication;
        this.view = mView;
    }

    @Override // app.presenter.BasePresenter
    @NotNull
    public LMApplication getApplication() {
        return this.application;
    }

    @Override // app.presenter.BasePresenter
    @NotNull
    public LoadingView getView() {
        return this.view;
    }
}
