/*
 * Loads one page of membership card recharge records for the current user and shows them in a
 * RechargeRecordView2. withdraw reads the user's miroro id from the application, builds the
 * request with the route id and page number, and sends it via subscribeDataOrFail. Success with
 * paging data shows the records. Missing paging data or a server failure both go to
 * showRecordError, tagged with routeId.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.WithdrawActionView;
import app.contract.RechargeRecordView2;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.User;
import com.cyrivel.lmps.driver.bean.request.ReqMemberOrderRecord;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.order.callback.SuccessCallback;
import app.order.callback.ErrorCallback;
import app.util.CommonUtilsKt;

/**
 * 会员卡充值记录
 */
public final class MemberRechargeRecordPresenter extends BasePresenter implements WithdrawActionView {
    public final LMApplication application;
    public final RechargeRecordView2 view;

    public MemberRechargeRecordPresenter(LMApplication mApplication, RechargeRecordView2 mView) {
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
    public void withdraw(long pageNo, int routeId) {
        // The user is read at call time from LMApplication, so the request uses whatever user the
        // application holds when withdraw runs.
        User user = application.getUser();
        // Falls back to 0 when there is no user or no miroro
        long miroroId = (user != null ? user.getMiroroId() : null) != null ? user.getMiroroId() : 0L;
        // Order is routeId, pageNo, miroroId. routeId and pageNo are swapped relative to the
        // parameters.
        ReqMemberOrderRecord reqParam = new ReqMemberOrderRecord(routeId, pageNo, miroroId);
        // Same request-and-subscribe pattern as the other paged record presenters, with an error
        // callback so failures reach the view.
        subscribeDataOrFail(apiService.getMemberRechargeRecord(getApplication().buildRequest(reqParam)), new SuccessCallback<BaseListResponse>() {
            @Override
            public void onSuccess(BaseListResponse data, String message, Date timestamp) {
                // getPageFromResponse reads paging from the response data and timestamp. A null
                // result sends the server message to showRecordError.
                Page page = CommonUtilsKt.getPageFromResponse(data, "data", timestamp, "timestamp");
                if (page != null) {
                    List list = data.getList();
                    // A null list becomes an empty ArrayList. The current page, load-more flag and
                    // timestamp go with it.
                    view.showRechargeRecords(list == null ? new ArrayList<>() : list, page.getCurrentPage(), page.isCanLoadMore(), timestamp);
                } else {
                    view.showRecordError(routeId, message);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String error) {
                // Errors report the routeId captured from the enclosing call, matching the no-page
                // branch above.
                view.showRecordError(routeId, error);
            }
        });
    }

}
