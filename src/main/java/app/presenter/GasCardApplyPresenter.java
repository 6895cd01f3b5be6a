/*
 * Runs the gas card application flow. onAuthFinished loads stored application info and shows it,
 * and onAuthSubmitted sends the area code, card type and applicant details as an application. On a
 * successful submit the view's onAuthInfoEmpty is called, with nothing read from the response.
 * Both calls go through the base class subscription helpers with the final flag set to true.
 */
package app.presenter;

import app.contract.AuthInfoView;
import app.contract.AuthSubmitView;
import app.contract.LoadingView;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.AuthInfo;
import com.cyrivel.lmps.driver.bean.request.ReqApplyGasCard;
import com.cyrivel.lmps.driver.bean.request.ReqIsEGasCard;
import com.cyrivel.lmps.driver.bean.response.RespApplyGasCardInfo;

import java.util.Date;

public final class GasCardApplyPresenter extends BasePresenter implements AuthSubmitView {
    public final LMApplication application;
    public final AuthInfoView view;

    public GasCardApplyPresenter(LMApplication application, AuthInfoView view) {
        super(application, view);
        this.application = application;
        this.view = view;
    }

    @Override
    public void onAuthSubmitted(String areaCode, String gasCardType, AuthInfo applyGasCardInfo) {
        ReqApplyGasCard reqBody = new ReqApplyGasCard(applyGasCardInfo);
        reqBody.setAreaCode(areaCode);
        reqBody.setGasCardType(gasCardType);
        // The response string and timestamp are ignored; success alone triggers the view update.
        subscribeSuccessLoading(apiService.applyGasCard(application.buildRequest(reqBody)), new TimestampCallback() {
            @Override
            public void onTimestamp(String data, Date timestamp) {
                GasCardApplyPresenter.this.view.onAuthInfoEmpty();
            }
        }, true);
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
    public void onAuthFinished() {
        // The request is built with 1 here, while LoginPresenter.dismissConfirm builds the same
        // request type with 0 for a different endpoint.
        ReqIsEGasCard reqBody = new ReqIsEGasCard(1);
        subscribeDataLoading(apiService.getApplyGasCardInfo(getApplication().buildRequest(reqBody)), new SuccessCallback() {
            @Override
            public void onSuccess(Object result, String requestId, Date timestamp) {
                RespApplyGasCardInfo data = (RespApplyGasCardInfo) result;
                GasCardApplyPresenter.this.view.showAuthInfo(data.getApplyGasCardInfo());
            }
        }, true);
    }
}
