/*
 * Loads agency fund information for a given time and hands it to the view. setTime wraps the time
 * in a delivery-order request and has the application build the API request from it. It passes the
 * resulting call to the inherited subscribeDataLoading helper. Only the success path is handled
 * here, where the fund info taken from the response goes to showAgencyFund.
 */
package app.presenter;

import app.contract.AgencyFundView;
import app.contract.LoadingView;
import app.contract.TimeActionView;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqHandleDeliveryOrder;
import com.cyrivel.lmps.driver.bean.response.RespAgencyFundInfo;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public final class AgencyFundPresenter2 extends BasePresenter implements TimeActionView {
    public final LMApplication application;
    /**
     * Kept as AgencyFundView because getView exposes it only as LoadingView, which has no
     * showAgencyFund.
     */
    public final AgencyFundView view;

    public AgencyFundPresenter2(LMApplication application, AgencyFundView view) {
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
    public void setTime(long time) {
        ReqHandleDeliveryOrder order = new ReqHandleDeliveryOrder(time);
        subscribeDataLoading(apiService.getAgencyFundInfo(getApplication().buildRequest(order)),
                new SuccessCallback<RespAgencyFundInfo>() {
                    // Only the agency fund part of the response reaches the view; the message and
                    // timestamp are ignored.
                    public void onSuccess(@NotNull RespAgencyFundInfo data, String s, @NotNull Date timestamp) {
                        view.showAgencyFund(data.getAgencyFundInfo());
                    }
                }, true);
    }
}
