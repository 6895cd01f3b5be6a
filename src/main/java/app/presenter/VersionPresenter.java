/*
 * Asks the server for the newest app version when the action is done. It sends the installed
 * version code and passes the returned version info to the version view. The request goes through
 * subscribeData with only a success handler, so no error callback and no loading flag are given
 * here.
 */
package app.presenter;

import androidx.annotation.NonNull;

import app.contract.ActionView;
import app.contract.LoadingView;
import app.contract.VersionView;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqVersion;
import com.cyrivel.lmps.driver.bean.response.RespVersion;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class VersionPresenter extends BasePresenter implements ActionView {

    public final LMApplication application;
    public final VersionView view;

    public VersionPresenter(LMApplication mApplication, VersionView mView) {
        super(mApplication, mView);
        Intrinsics.checkParameterIsNotNull(mApplication, "mApplication");
        Intrinsics.checkParameterIsNotNull(mView, "mView");
        application = mApplication;
        view = mView;
    }

    @Override
    public void onActionDone() {
        // The application's current version code is the only field of the request.
        ReqVersion data = new ReqVersion(application.getAppVersionCode());
        subscribeData(apiService.checkNewestVersion(getApplication().buildRequest(data)), new SuccessCallback<RespVersion>() {
            @Override
            public void onSuccess(@NonNull RespVersion data, @NonNull String message, @NonNull Date timestamp) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
                // Only the versionInfo part of the reply reaches the view, and nothing is compared
                // here.
                view.showVersion(data.getVersionInfo());
            }
        });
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
