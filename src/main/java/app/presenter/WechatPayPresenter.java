/*
 * Handles paying through WeChat for one view. cancelSend loads the account info and shows it.
 * sendMessageForm asks the server for a WeChat scheme URL built from an app name, a path and a
 * query holding the uuid and account, and sendMessageSimple requests WeChat pay data for a uuid
 * and payment type with a fixed app id. Failure messages from the two payment calls go to
 * different view methods, showPaymentFailure and showPaymentPending, and each is called only when
 * the message is not null.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.MessageSendActionView;
import app.contract.PayWechatView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqPay;
import com.cyrivel.lmps.driver.bean.request.ReqWechatScheme;
import com.cyrivel.lmps.driver.bean.response.RespAccount;
import com.cyrivel.lmps.driver.bean.response.RespPayWechat;
import com.cyrivel.lmps.driver.bean.response.RespWechatScheme;

import java.util.Date;

public final class WechatPayPresenter extends BasePresenter implements MessageSendActionView {

    public final LMApplication application;
    public final PayWechatView view;

    public WechatPayPresenter(LMApplication application, PayWechatView view) {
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
    public void cancelSend() {
        final Object obj = new Object();
        subscribeDataLoading(apiService.getAccountInfo(getApplication().buildRequest(obj)), new SuccessCallback<RespAccount>() {
            @Override
            public void onSuccess(RespAccount data, String message, Date timestamp) {
                view.showPaymentAccount(data.getAccount());
            }
        }, true);
    }

    @Override
    public void sendMessageForm(String uuid, String account, String appName, String path) {
        // The third constructor argument is left null.
        ReqWechatScheme wechatData = new ReqWechatScheme(appName, path, null);
        // Query string passed along with the WeChat scheme
        wechatData.setQuery("uuid=" + uuid + "&account=" + account);
        subscribeDataFailLoading(apiService.wechatScheme(getApplication().buildRequest(wechatData)), new SuccessCallback<RespWechatScheme>() {
            @Override
            public void onSuccess(RespWechatScheme data, String message, Date timestamp) {
                view.showPaymentSuccess(data.getSchemeUrl());
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String msg) {
                // A null message skips the view call, so a failure without text shows nothing
                // here.
                if (msg != null) {
                    view.showPaymentFailure(msg);
                }
            }
        }, true);
    }

    @Override
    public void sendMessageSimple(String uuid, String type) {
        ReqPay reqOperObj = new ReqPay(uuid);
        // The app id is a fixed string rather than a value from the caller; only uuid and type
        // vary between calls.
        reqOperObj.setWechat_app_id("YOUR_WECHAT_APP_ID");
        reqOperObj.setType(type);
        subscribeDataFailLoading(apiService.payByWechat(getApplication().buildRequest(reqOperObj)), new SuccessCallback<RespPayWechat>() {
            @Override
            public void onSuccess(RespPayWechat data, String message, Date timestamp) {
                view.showWechatPayment(data.getPayWechat());
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String msg) {
                // Here a failure is reported through showPaymentPending rather than through a
                // failure method.
                if (msg != null) {
                    view.showPaymentPending(msg);
                }
            }
        }, true);
    }
}
