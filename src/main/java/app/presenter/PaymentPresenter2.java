/*
 * Presenter for paying e-gas card refuel orders and related account actions. Each method wraps a
 * request with the application's buildRequest and subscribes to one apiService call, reporting to
 * the PaymentView. showBankInfo is the only chain: it fetches the payment types for a card and
 * refuel, and on success loadCardInfo fetches card info, with the reply going to CardInfoCallback
 * and ErrorMessageCallback. The other methods are single requests: account info, a
 * payment-password reset check, a WeChat scheme URL, a mixed-pay order, WeChat payment, wallet
 * payment, and payment of an e-gas card order. The only state is the two final fields.
 */
package app.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.contract.AccountActionView;
import app.contract.LoadingView;
import app.contract.PaymentView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;
import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.PaymentType;
import com.cyrivel.lmps.driver.bean.request.ReqGcardNo;
import com.cyrivel.lmps.driver.bean.request.ReqGcardPayRecord;
import com.cyrivel.lmps.driver.bean.request.ReqPay;
import com.cyrivel.lmps.driver.bean.request.ReqPaymentParam;
import com.cyrivel.lmps.driver.bean.request.ReqSceneParam;
import com.cyrivel.lmps.driver.bean.request.ReqWechatScheme;
import com.cyrivel.lmps.driver.bean.response.RespAccount;
import com.cyrivel.lmps.driver.bean.response.RespCanPayOrder;
import com.cyrivel.lmps.driver.bean.response.RespPayOrder;
import com.cyrivel.lmps.driver.bean.response.RespPayWechat;
import com.cyrivel.lmps.driver.bean.response.RespValidateResult;
import com.cyrivel.lmps.driver.bean.response.RespWechatScheme;

import java.util.Date;

public final class PaymentPresenter2 extends BasePresenter implements AccountActionView {

    public final LMApplication application;
    public final PaymentView view;

    public PaymentPresenter2(LMApplication application, PaymentView view) {
        super(application, view);
        this.application = application;
        this.view = view;
    }

    @Override
    public void clearAccount() {
        // Account info needs no parameters, so an empty Object is sent; subscribeData gets no
        // error callback and no flag here.
        subscribeData(apiService.getAccountInfo(getApplication().buildRequest(new Object())),
                new SuccessCallback<RespAccount>() {
                    @Override
                    public void onSuccess(@NonNull RespAccount data, @NonNull String message,
                                          @NonNull Date timestamp) {
                        view.showAccount(data.getAccount());
                    }
                });
    }

    @Override
    public void loadAccount() {
        // The scene name "reset_payment_password" picks the check; the second value is left null.
        ReqSceneParam param = new ReqSceneParam("reset_payment_password", null);
        subscribeDataLoading(apiService.sceneValidate(getApplication().buildRequest(param)),
                new SuccessCallback<RespValidateResult>() {
                    @Override
                    public void onSuccess(@NonNull RespValidateResult data, @NonNull String message,
                                          @NonNull Date timestamp) {
                        view.showValidateResult(data);
                    }
                }, true);
    }

    @Override
    public void showBankInfo(@NonNull final String cardNo, @NonNull final String refuelUUID) {
        // The payment types are requested for the fixed scene "e_gas_card_refuel".
        ReqPaymentParam param = new ReqPaymentParam(cardNo, refuelUUID, "e_gas_card_refuel");

        subscribeDataOrFail(apiService.getPaymentTypes(getApplication().buildRequest(param)),
                new SuccessCallback<PaymentType>() {
                    @Override
                    public void onSuccess(@NonNull PaymentType data, @NonNull String message,
                                          @NonNull Date timestamp) {
                        // cardNo is final so the callback can reuse it; the second request starts
                        // only after the first succeeds, and a failure stops the chain at
                        // showPayMessage.
                        loadCardInfo(cardNo, data);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(@Nullable String message) {
                        view.showPayMessage(message);
                    }
                });
    }

    /**
     * The callbacks are separate classes built with this presenter, and the card callback also
     * gets the PaymentType from the first request.
     */
    private void loadCardInfo(final String cardNo, final PaymentType paymentType) {
        // Only the card number is sent; the second field stays null.
        ReqGcardNo req = new ReqGcardNo(cardNo, null);
        subscribeDataOrFail(apiService.getCardInfo(getApplication().buildRequest(req)),
                new CardInfoCallback(this, paymentType),
                new ErrorMessageCallback(this));
    }

    @Override
    public void saveBankCard(@NonNull String uuid, @NonNull String account,
                             @NonNull String appName, @NonNull String path) {
        ReqWechatScheme req = new ReqWechatScheme(appName, path, null);
        // For example, uuid "u1" and account "a2" give the query "uuid=u1&account=a2"; the values
        // are joined without encoding.
        req.setQuery("uuid=" + uuid + "&account=" + account);
        subscribeDataFailLoading(apiService.wechatScheme(application.buildRequest(req)),
                new SuccessCallback<RespWechatScheme>() {
                    @Override
                    public void onSuccess(@NonNull RespWechatScheme data, @NonNull String message,
                                          @NonNull Date timestamp) {
                        view.showPaySuccess(data.getSchemeUrl());
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(@Nullable String message) {
                        // A null failure message is dropped, so showPayFailure only ever receives
                        // text.
                        if (message != null) view.showPayFailure(message);
                    }
                }, true);
    }

    @Override
    public void editBankCard(@NonNull String cardNo, @NonNull String refuelUUID) {
        // The pay-type field is null here, unlike withdrawAccount, which fills it.
        ReqGcardPayRecord req = new ReqGcardPayRecord(cardNo, refuelUUID, null);
        subscribeDataLoading(apiService.createMixPayOrder(getApplication().buildRequest(req)),
                new SuccessCallback<RespPayOrder>() {
                    @Override
                    public void onSuccess(@NonNull RespPayOrder data, @NonNull String message,
                                          @NonNull Date timestamp) {
                        view.showPayOrder(data);
                    }
                }, true);
    }

    @Override
    public void bindAccount(@NonNull final String uuid, @NonNull String type) {
        ReqPay reqPay = new ReqPay(uuid);
        // The WeChat app id is set as a literal before the type and sent with the uuid.
        reqPay.setWechat_app_id("YOUR_WECHAT_APP_ID");
        reqPay.setType(type);
        subscribeDataFailLoading(apiService.payByWechat(application.buildRequest(reqPay)),
                new SuccessCallback<RespPayWechat>() {
                    @Override
                    public void onSuccess(@NonNull RespPayWechat data, @NonNull String message,
                                          @NonNull Date timestamp) {
                        // uuid is final so the callback can return it to the view with the WeChat
                        // pay data.
                        view.showWechatPay(data.getPayWechat(), uuid);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(@Nullable String message) {
                        view.showPayPending(message);
                    }
                }, true);
    }

    @Override
    public void transferAccount(final String uuid, @NonNull String password, final String type) {
        ReqPay reqPay = new ReqPay(uuid);
        reqPay.setPassword(password);
        reqPay.setType(type);
        // The success callback receives only a message and a timestamp, no data; on success the
        // view's showPaymentError gets the original uuid and type.
        subscribeSuccessFail(apiService.payByWallet(application.buildRequest(reqPay)),
                new TimestampCallback() {
                    @Override
                    public void onTimestamp(@NonNull String message, @NonNull Date timestamp) {
                        view.showPaymentError(uuid, type);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(@Nullable String message) {
                        // A failure goes to showPayPending, the same as in bindAccount.
                        view.showPayPending(message);
                    }
                }, true);
    }

    @Override
    public void withdrawAccount(@NonNull String cardNo, @NonNull String refuelUUID, int payType) {
        // payType is boxed with Integer.valueOf because this argument is an Integer that
        // editBankCard sets to null.
        ReqGcardPayRecord record = new ReqGcardPayRecord(cardNo, refuelUUID, Integer.valueOf(payType));
        subscribeDataLoading(apiService.payEGasCardOrder(getApplication().buildRequest(record)),
                new SuccessCallback<RespCanPayOrder>() {
                    @Override
                    public void onSuccess(@NonNull RespCanPayOrder data, @NonNull String message,
                                          @NonNull Date timestamp) {
                        RespCanPayOrder.Order order = data.getOrder();
                        // A reply without an order is ignored and the view is not called.
                        if (order != null) {
                            view.showPayableOrderDetail(order);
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
