/*
 * Drives the agency-fund screen through three service calls that share one order-id request type.
 * selectAmount loads fund info and shows either that info or, on failure, an empty state.
 * setAmountValue reports a cash amount and, on success, shows the same amount it sent.
 * removeAmount asks for WeChat pay parameters and forwards them to the view. Each call builds its
 * request through getApplication(), so every request goes through the stored application.
 */
package app.presenter;

import app.contract.AgencyFundPayView;
import app.contract.AmountActionView;
import app.contract.LoadingView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqHandleDeliveryOrder;
import com.cyrivel.lmps.driver.bean.response.RespAgencyFundInfo;
import com.cyrivel.lmps.driver.bean.response.RespAgencyFundWechatPayInfo;

import java.util.Date;

public final class AgencyFundPresenter extends BasePresenter implements AmountActionView {
    public final LMApplication application;
    public final AgencyFundPayView view;

    public AgencyFundPresenter(LMApplication application, AgencyFundPayView view) {
        super(application, view);
        this.application = application;
        this.view = view;
    }

    @Override
    public void setAmountValue(long orderId, double amount) {
        // The amount is set on the request as a double. The callback reuses the captured parameter
        // rather than anything from the response, so the view shows, for example, 12.5 whenever
        // the call reports success for 12.5.
        ReqHandleDeliveryOrder reqBody = new ReqHandleDeliveryOrder(orderId);
        reqBody.setCashAmountD(amount);
        subscribeSuccessLoading(apiService.receiveCashAgencyFund(getApplication().buildRequest(reqBody)), new TimestampCallback() {
            @Override
            public void onTimestamp(String data, Date timestamp) {
                AgencyFundPresenter.this.view.showPayAmount(amount);
            }
        }, true);
    }

    @Override
    public void removeAmount(long orderId) {
        ReqHandleDeliveryOrder reqBody = new ReqHandleDeliveryOrder(orderId);
        reqBody.setWechatAppId("YOUR_WECHAT_APP_ID");
        subscribeData(apiService.getAgencyFundWechatPayInfo(getApplication().buildRequest(reqBody)), new SuccessCallback() {
            @Override
            public void onSuccess(Object result, String requestId, Date timestamp) {
                RespAgencyFundWechatPayInfo data = (RespAgencyFundWechatPayInfo) result;
                AgencyFundPresenter.this.view.showWechatPayInfo(data.getWechatPayInfo());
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

    @Override
    public void selectAmount(long orderId) {
        ReqHandleDeliveryOrder reqBody = new ReqHandleDeliveryOrder(orderId);
        // Of the three calls, only this one supplies an error callback, so a failed lookup
        // switches the view to its empty-pay state.
        subscribeDataOrFail(apiService.getAgencyFundInfo(getApplication().buildRequest(reqBody)), new SuccessCallback() {
            @Override
            public void onSuccess(Object result, String requestId, Date timestamp) {
                RespAgencyFundInfo data = (RespAgencyFundInfo) result;
                AgencyFundPresenter.this.view.showAgencyFundInfo(data.getAgencyFundInfo());
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String data) {
                AgencyFundPresenter.this.view.showPayEmpty();
            }
        });
    }
}
