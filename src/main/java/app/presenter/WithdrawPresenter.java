/*
 * Drives a withdrawal screen through a ValidateCallback view with three separate server calls.
 * onClear asks for scene validation for resetting the payment password and shows the result.
 * onAmountChanged requests a withdrawal verification code for an amount. onAmountConfirmed sends
 * the amount, code, bank card id and password to the withdraw call. The last two receive only a
 * message back, which goes to showValidateError and showValidateMessage.
 */
package app.presenter;

import app.contract.AmountCallback;
import app.contract.LoadingView;
import app.contract.ValidateCallback;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqSceneParam;
import com.cyrivel.lmps.driver.bean.request.ReqWithdraw;
import com.cyrivel.lmps.driver.bean.response.RespValidateResult;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public final class WithdrawPresenter extends BasePresenter implements AmountCallback {
    public final LMApplication application;

    public final ValidateCallback view;

    public WithdrawPresenter(LMApplication application, ValidateCallback view) {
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
    public void onClear() {
        // The scene name is sent as a fixed string with a null second argument; the raw type
        // leaves the generic parameter unchecked.
        ReqSceneParam request = new ReqSceneParam<>(
                "reset_payment_password", null);
        subscribeDataLoading(
                apiService.sceneValidate(getApplication().buildRequest(request)),
                new SuccessCallback<RespValidateResult>() {
                    public void onSuccess(@NotNull RespValidateResult data, String msg, @NotNull Date timestamp) {
                        // The whole validation result object goes to the view.
                        view.showValidateResult(data);
                    }
                }, true);
    }

    @Override
    public void onAmountChanged(double amount) {
        // Only the amount is set; the code request carries no card, code or password.
        final ReqWithdraw request = new ReqWithdraw(amount);
        LMApplication application = getApplication();
        subscribeSuccessLoading(
                apiService.getWithdrawVerifyCode(
                        application.buildRequest(request)),
                new TimestampCallback() {
                    public void onTimestamp(String msg, @NotNull Date timestamp) {
                        // A successful code request delivers its message through
                        // showValidateError.
                        view.showValidateError(msg);
                    }
                }, true);
    }

    @Override
    public void onAmountConfirmed(double amount, @NotNull String code, long cardId, @NotNull String password) {
        // The constructor takes only the amount, so the code, card id and password must all be set
        // before subscribing.
        ReqWithdraw reqWithdraw = new ReqWithdraw(amount);
        reqWithdraw.setCode(code);
        reqWithdraw.setBankCardId(cardId);
        reqWithdraw.setPassword(password);
        subscribeSuccessLoading(
                apiService.withdraw(getApplication().buildRequest(reqWithdraw)),
                new TimestampCallback() {
                    public void onTimestamp(String msg, @NotNull Date timestamp) {
                        view.showValidateMessage(msg);
                    }
                }, true);
    }
}
