/*
 * Presenter that only links an LMApplication and a BaseMarkerCallback to BasePresenter; it sends
 * no requests of its own and returns those two fields from getApplication and getView.
 */
package app.presenter;

import app.contract.BaseMarkerCallback;
import app.contract.LoadingView;
import com.cyrivel.lmps.driver.LMApplication;

public final class GasCardHomePresenter extends BasePresenter implements GasCardHomeAction {

    public final LMApplication application;
    public final BaseMarkerCallback view;

    public GasCardHomePresenter(LMApplication application, BaseMarkerCallback view) {
        super(application, view);
        this.application = application;
        this.view = view;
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
