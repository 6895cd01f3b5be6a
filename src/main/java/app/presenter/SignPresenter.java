/*
 * Handles the logistics transport agreement for a sign info view. unbindCard reads the current
 * sign info and shows either it or a sign error. bindCard submits a name and ID number to sign the
 * agreement, showing the empty state on success and the server's message through showSignResult on
 * failure. The two calls use different subscribe helpers: the read passes no flag, while the
 * signing call passes true.
 */
package app.presenter;

import app.contract.CardActionView;
import app.contract.LoadingView;
import app.contract.SignInfoView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqSignInfo;
import com.cyrivel.lmps.driver.bean.response.RespSignInfo;

import java.util.Date;

public final class SignPresenter extends BasePresenter implements CardActionView {

    public final LMApplication application;
    public final SignInfoView view;

    public SignPresenter(LMApplication application, SignInfoView view) {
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

    @Override
    public void unbindCard() {
        // The read sends a bare Object, so it carries no caller data.
        final Object obj = new Object();
        subscribeDataOrFail(apiService.getLogisticsTranSportAgreementSignInfo(getApplication().buildRequest(obj)), new SuccessCallback<RespSignInfo>() {
            @Override
            public void onSuccess(RespSignInfo data, String message, Date timestamp) {
                view.showSignInfo(data);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String message) {
                view.showSignError(message);
            }
        });
    }

    @Override
    public void bindCard(String uName, String uIdNumber) {
        // The name and ID number are sent as given, with no checks here for empty values.
        ReqSignInfo reqOperObj = new ReqSignInfo(uName, uIdNumber);
        subscribeSuccessFail(apiService.signLogisticsTransportAgreement(getApplication().buildRequest(reqOperObj)), new TimestampCallback() {
            @Override
            public void onTimestamp(String message, Date timestamp) {
                view.showSignEmpty();
            }
        }, new ErrorCallback() {
            // The failure message reaches showSignResult, while a successful sign calls
            // showSignEmpty and ignores its message.
            @Override
            public void onError(String message) {
                view.showSignResult(message);
            }
        }, true);
    }
}
