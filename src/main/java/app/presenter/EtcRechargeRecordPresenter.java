/*
 * Loads one page of ETC card recharge records and shows them in an ETCRechargeView. remind builds
 * the request from a route id and page number and sends it via subscribeDataOrFail. On success it
 * shows the records with paging info and timestamp, or reports an error tagged with routeId. A
 * server failure and a response without a readable page both end at showETCError.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.RemindActionView;
import app.contract.ETCRechargeView;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqETCRechargeRecord;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.order.callback.SuccessCallback;
import app.order.callback.ErrorCallback;
import app.util.CommonUtilsKt;

/**
 * 充值记录列表查询
 */
public final class EtcRechargeRecordPresenter extends BasePresenter implements RemindActionView {
    public final LMApplication application;
    public final ETCRechargeView view;

    public EtcRechargeRecordPresenter(LMApplication mApplication, ETCRechargeView mView) {
        super(mApplication, mView);
        application = mApplication;
        view = mView;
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
    public void remind(long pageNo, int routeId) {
        // routeId is passed first and pageNo second, reversed from the method's parameter order.
        ReqETCRechargeRecord reqParam = new ReqETCRechargeRecord(routeId, pageNo);
        subscribeDataOrFail(apiService.getETCCardRechargeRecord(getApplication().buildRequest(reqParam)), new SuccessCallback<BaseListResponse>() {
            @Override
            public void onSuccess(BaseListResponse data, String message, Date timestamp) {
                // A null Page is treated as a failure, and the server message goes to showETCError
                // in place of records.
                Page page = CommonUtilsKt.getPageFromResponse(data, "data", timestamp, "timestamp");
                if (page != null) {
                    List list = data.getList();
                    // A null list becomes an empty ArrayList. The page number, load-more flag and
                    // response timestamp are passed along.
                    view.showETCRecords(list == null ? new ArrayList<>() : list, page.getCurrentPage(), page.isCanLoadMore(), timestamp);
                } else {
                    view.showETCError(routeId, message);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String error) {
                // The failure path reports the routeId captured from the enclosing call, matching
                // the success-path error.
                view.showETCError(routeId, error);
            }
        });
    }

}
