/*
 * Fetches user-related data for three switch calls that share one view. toggleSwitch loads the
 * account, turnOn loads the user profile and turnOff loads the user's total evaluation, and each
 * sends one field of its reply to a matching show method. All three use subscribeData with no
 * error callback and no flag.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.SwitchActionView;
import app.contract.UserEvaluationView;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.response.RespAccount;
import com.cyrivel.lmps.driver.bean.response.RespTotalEvaluation;
import com.cyrivel.lmps.driver.bean.response.RespUser;

import java.util.Date;

public final class UserPresenter extends BasePresenter implements SwitchActionView {

    public final LMApplication application;
    public final UserEvaluationView view;

    public UserPresenter(LMApplication application, UserEvaluationView view) {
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
    public void toggleSwitch() {
        // Only the account call checks login first; if the user is not logged in, nothing is
        // requested and the view gets no callback.
        if (application.isLoggedIn()) {
            final Object obj = new Object();

            subscribeData(apiService.getAccountInfo(getApplication().buildRequest(obj)), new SuccessCallback<RespAccount>() {
                @Override
                public void onSuccess(RespAccount data, String message, Date timestamp) {
                    view.showUserAccount(data.getAccount());
                }
            });
        }
    }

    @Override
    public void turnOn() {
        // turnOn and turnOff send a bare Object and make their request whether or not the user is
        // logged in.
        final Object obj = new Object();

        subscribeData(apiService.getUserInfo(getApplication().buildRequest(obj)), new SuccessCallback<RespUser>() {
            @Override
            public void onSuccess(RespUser data, String message, Date timestamp) {
                view.showUser(data.getUser());
            }
        });
    }

    @Override
    public void turnOff() {
        final Object obj = new Object();

        subscribeData(apiService.getMyTotalEvaluation(getApplication().buildRequest(obj)), new SuccessCallback<RespTotalEvaluation>() {
            @Override
            public void onSuccess(RespTotalEvaluation data, String message, Date timestamp) {
                // The total evaluation is taken from the reply without a null check on data.
                view.showUserEvaluation(data.getTotalEvaluation());
            }
        });
    }
}
