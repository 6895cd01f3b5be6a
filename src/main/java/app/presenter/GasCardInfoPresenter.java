/*
 * Shows a gas card's details and pages through its recharge records for a RechargeRecordView.
 * onPayResult looks a card up by its number and passes the response straight to showCardInfo.
 * onPayStatus requests one page of records for an id and gives the list, the current page, the
 * load-more flag and the server timestamp to showRecords. If that call fails or its paging can't
 * be read, the requested page number goes to onRecordError. getView and getApplication return the
 * constructor arguments.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.PayResultView;
import app.contract.RechargeRecordView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;
import app.util.CommonUtilsKt;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqGasCardRechargeRecord;
import com.cyrivel.lmps.driver.bean.request.ReqGcardNo;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;
import com.cyrivel.lmps.driver.bean.response.RespCardInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class GasCardInfoPresenter extends BasePresenter implements PayResultView {

    public final LMApplication application;
    public final RechargeRecordView view;

    public GasCardInfoPresenter(LMApplication mApplication, RechargeRecordView mView) {
        super(mApplication, mView);
        this.application = mApplication;
        this.view = mView;
    }

    @Override
    public void onPayResult(String cardNumber) {
        // Only the card number is sent; the second field stays null.
        ReqGcardNo request = new ReqGcardNo(cardNumber, null);
        // Only a success callback is given, so a failed lookup produces no call on this view from
        // here.
        subscribeData(apiService.getCardInfo(application.buildRequest(request)),
                new SuccessCallback<RespCardInfo>() {

                    @Override
                    public void onSuccess(RespCardInfo data, String message, Date timestamp) {
                        view.showCardInfo(data);
                    }
                });
    }

    @Override
    public void onPayStatus(final long id, final int page) {
        // The constructor takes the page first, then the id.
        ReqGasCardRechargeRecord request = new ReqGasCardRechargeRecord(page, id);
        subscribeDataOrFail(apiService.getGasCardRechargeRecord(getApplication().buildRequest(request)),
                new SuccessCallback<BaseListResponse>() {

                    @Override
                    public void onSuccess(BaseListResponse data, String message, Date timestamp) {
                        // If the response yields no page, the call is handled as an error for the
                        // requested page, the same as a transport failure.
                        Page page2 = CommonUtilsKt.getPageFromResponse(data, "data", timestamp, "timestamp");
                        if (page2 != null) {
                            List list = data.getList();
                            // The list is null-guarded like the others here, and this view also
                            // receives the response timestamp.
                            view.showRecords(list == null ? new ArrayList<>() : list,
                                    page2.getCurrentPage(), page2.isCanLoadMore(), timestamp);
                        } else {
                            view.onRecordError(page,message);
                        }
                    }
                },
                new ErrorCallback() {

                    @Override
                    public void onError(String message) {
                        view.onRecordError(page,message);
                    }
                });
    }

    @Override
    public LoadingView getView() {
        return view;
    }

    @Override
    public LMApplication getApplication() {
        return application;
    }
}
