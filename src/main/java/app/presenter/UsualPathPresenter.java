/*
 * Saves a usual route from a departure area code to a destination code. changePassword builds the
 * add-usual-path request from the two codes and subscribes through the inherited
 * subscribeSuccessLoading. Its callback receives only the server message and timestamp, and the
 * message is shown through showScanResult.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.PasswordActionView;
import app.contract.ScanResultView;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqAddUsualPath;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public final class UsualPathPresenter extends BasePresenter implements PasswordActionView {
    public final LMApplication application;
    /**
     * Kept as ScanResultView because getView exposes the view only as LoadingView.
     */
    public final ScanResultView view;

    public UsualPathPresenter(LMApplication application, ScanResultView view) {
        super(application, view);
        this.application = application;
        this.view = view;
    }

    @NotNull
    @Override
    public LMApplication getApplication() {
        return application;
    }

    @NotNull
    @Override
    public LoadingView getView() {
        return view;
    }

    @Override
    public void changePassword(@NotNull String departureAreaCode, @NotNull String destinationCode) {
        final ReqAddUsualPath request = new ReqAddUsualPath(departureAreaCode, destinationCode);
        subscribeSuccessLoading(
                apiService.addUsualPath(getApplication().buildRequest(request)),
                new TimestampCallback() {
                    // No response data is read; the message, which may be null, is the whole
                    // result shown.
                    public void onTimestamp(String msg, @NotNull Date timestamp) {
                        view.showScanResult(msg);
                    }
                }, true);
    }
}
