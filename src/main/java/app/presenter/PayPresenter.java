/*
 * Sends the payment screen's server calls. These load the payment types for an order, load the
 * account, run a validation scene for resetting the payment password, and fetch a scheme URL built
 * from an app name, path and query. Two more calls pay an order, one through the payByWechat
 * endpoint and one from the wallet with a password. Each DialogActionView method builds its own
 * request, wraps it with the application and subscribes through a base presenter helper. The
 * result then goes to one PaymentResultView method. No state is shared between calls beyond the
 * two final fields.
 */
package app.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.contract.DialogActionView;
import app.contract.LoadingView;
import app.contract.PaymentResultView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.PaymentType;
import com.cyrivel.lmps.driver.bean.request.ReqPay;
import com.cyrivel.lmps.driver.bean.request.ReqPaymentParam;
import com.cyrivel.lmps.driver.bean.request.ReqSceneParam;
import com.cyrivel.lmps.driver.bean.request.ReqWechatScheme;
import com.cyrivel.lmps.driver.bean.response.RespAccount;
import com.cyrivel.lmps.driver.bean.response.RespPayWechat;
import com.cyrivel.lmps.driver.bean.response.RespValidateResult;
import com.cyrivel.lmps.driver.bean.response.RespWechatScheme;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class PayPresenter extends BasePresenter implements DialogActionView {

    public final LMApplication application;
    public final PaymentResultView view;

    public PayPresenter(LMApplication mApplication, PaymentResultView mView) {
        super(mApplication, mView);
        Intrinsics.checkParameterIsNotNull(mApplication, "mApplication");
        Intrinsics.checkParameterIsNotNull(mView, "mView");
        application = mApplication;
        view = mView;
    }

    @Override
    public void showDialog(@NonNull String uuid) {
        Intrinsics.checkParameterIsNotNull(uuid, "uuid");
        // The first argument is null and the scene is fixed to "pay_order", so the types asked for
        // are those for paying the order with this uuid.
        ReqPaymentParam data = new ReqPaymentParam(null, uuid, "pay_order");
        subscribeDataOrFail(apiService.getPaymentTypes(getApplication().buildRequest(data)), new SuccessCallback<PaymentType>() {
            @Override
            public void onSuccess(@NonNull PaymentType data, @NonNull String message, @NonNull Date timestamp) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
                view.showPaymentType(data);
            }
        }, new NoopFailCallback());
    }

    @Override
    public void dismissDialog() {
        // The request body is a bare Object. Only the account part of the reply reaches the view.
        subscribeDataLoading(apiService.getAccountInfo(getApplication().buildRequest(new Object())), new SuccessCallback<RespAccount>() {
            @Override
            public void onSuccess(@NonNull RespAccount data, @NonNull String message, @NonNull Date timestamp) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
                view.showResultAccount(data.getAccount());
            }
        }, true);
    }

    @Override
    public void showConfirm() {
        // The scene name selects payment password reset, and the second constructor argument is
        // left null.
        ReqSceneParam data = new ReqSceneParam("reset_payment_password", null);
        subscribeDataLoading(apiService.sceneValidate(getApplication().buildRequest(data)), new SuccessCallback<RespValidateResult>() {
            @Override
            public void onSuccess(@NonNull RespValidateResult data, @NonNull String message, @NonNull Date timestamp) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
                // The whole validation result is handed over, not just one field.
                view.showResultValidate(data);
            }
        }, true);
    }

    @Override
    public void showFormDialog(@NonNull final String uuid, @NonNull final String account, @NonNull String appName, @NonNull String path) {
        Intrinsics.checkParameterIsNotNull(uuid, "uuid");
        Intrinsics.checkParameterIsNotNull(account, "account");
        Intrinsics.checkParameterIsNotNull(appName, "appName");
        Intrinsics.checkParameterIsNotNull(path, "path");
        // The third constructor argument is null because the query is set on the next line.
        ReqWechatScheme data = new ReqWechatScheme(appName, path, null);
        // Values are inserted as given. For uuid "a1" and account "b2" the query becomes
        // "uuid=a1&account=b2".
        data.setQuery("uuid=" + uuid + "&account=" + account);
        subscribeDataFailLoading(apiService.wechatScheme(application.buildRequest(data)), new SuccessCallback<RespWechatScheme>() {
            @Override
            public void onSuccess(@NonNull RespWechatScheme data, @NonNull String message, @NonNull Date timestamp) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
                view.showResultSuccess(data.getSchemeUrl());
            }
        }, new ErrorCallback() {
            @Override
            public void onError(@Nullable String message) {
                // The error callback accepts a null message, and in that case it shows nothing.
                if (message != null) {
                    view.showResultFailure(message);
                }
            }
        }, true);
    }

    @Override
    public void showTwoFieldDialog(@NonNull String uuid, @NonNull String type) {
        Intrinsics.checkParameterIsNotNull(uuid, "uuid");
        ReqPay data = new ReqPay(uuid);
        data.setWechat_app_id("YOUR_WECHAT_APP_ID");
        data.setType(type);
        // Success passes the payWechat part of the reply on. Failure text goes to
        // showResultPending rather than showResultFailure.
        subscribeDataFailLoading(apiService.payByWechat(getApplication().buildRequest(data)), new SuccessCallback<RespPayWechat>() {
            @Override
            public void onSuccess(@NonNull RespPayWechat data, @NonNull String message, @NonNull Date timestamp) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
                view.showWechatResult(data.getPayWechat());
            }
        }, new ErrorCallback() {
            @Override
            public void onError(@Nullable String message) {
                if (message != null) {
                    view.showResultPending(message);
                }
            }
        }, true);
    }

    @Override
    public void showThreeFieldDialog(@NonNull final String uuid, @NonNull String password, @NonNull final String type) {
        Intrinsics.checkParameterIsNotNull(uuid, "uuid");
        Intrinsics.checkParameterIsNotNull(password, "password");
        // The password travels in the request body, together with the order uuid and the payment
        // type.
        ReqPay data = new ReqPay(uuid);
        data.setPassword(password);
        data.setType(type);
        // The wallet endpoint returns no data on success, only a message and a timestamp, so a
        // TimestampCallback is used.
        subscribeSuccessFail(apiService.payByWallet(application.buildRequest(data)), new TimestampCallback() {
            @Override
            public void onTimestamp(@NonNull String message, @NonNull Date timestamp) {
                Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
                // The view gets the uuid and type captured from the arguments, not the server
                // message. That is why both parameters are final.
                view.showResultError(uuid, type);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(@Nullable String message) {
                if (message != null) {
                    // Both payment paths send non-null failure text to showResultPending.
                    view.showResultPending(message);
                }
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
}
