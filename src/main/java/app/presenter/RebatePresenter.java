/*
 * Serves the invite-rebate screen with a paged rebate list and monthly rebate statistics.
 * onPageLoaded requests one page for a month, optionally after a cursor, and reports either the
 * page or an error tagged with the page number. onFailed loads the statistics for a month and
 * shows them.
 */
package app.presenter;

import app.contract.CodeMessageCallback;
import app.contract.InviteRebateCallback;
import app.contract.LoadingView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;

import app.util.CommonUtilsKt;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqAllRebate;
import com.cyrivel.lmps.driver.bean.request.ReqInviteRebateList;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;
import com.cyrivel.lmps.driver.bean.response.RespRebateStats;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class RebatePresenter extends BasePresenter implements CodeMessageCallback {
    public final LMApplication application;
    public final InviteRebateCallback view;

    public RebatePresenter(LMApplication application, InviteRebateCallback view) {
        super(application, view);
        this.application = application;
        this.view = view;
    }

    @Override
    public void onPageLoaded(int pageNumber, int cursor, String month) {
        // -1: request without a cursor
        ReqInviteRebateList reqBody = cursor == -1 ? new ReqInviteRebateList(pageNumber, 10, month, null)
                : new ReqInviteRebateList(pageNumber, 10, month, Integer.valueOf(cursor));
        // The second argument is fixed at 10 for every page. For example, onPageLoaded(2, 25, m)
        // sends 2, 10, m and Integer 25, while onPageLoaded(1, -1, m) sends null in the last slot.
        subscribeDataOrFail(apiService.getAllRebates(getApplication().buildRequest(reqBody)), new SuccessCallback() {
            @Override
            public void onSuccess(Object result, String requestId, Date timestamp) {
                BaseListResponse data = (BaseListResponse) result;
                // A missing page counts as an error for pageNumber, with the request id as its
                // message. A null list with a valid page is replaced by an empty ArrayList, so
                // showInviteRebates never receives null. Unlike InvitedRebatePresenter, the
                // timestamp is used to extract the page but is not passed to the view.
                Page page = CommonUtilsKt.getPageFromResponse(data, "data", timestamp, "timestamp");
                if (page != null) {
                    List list = data.getList();
                    RebatePresenter.this.view.showInviteRebates(list == null ? new ArrayList<>() : list, page.getCurrentPage(), page.isCanLoadMore());
                } else {
                    RebatePresenter.this.view.showRebateError(pageNumber, requestId);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String data) {
                RebatePresenter.this.view.showRebateError(pageNumber, data);
            }
        });
    }

    @Override
    public void onFailed(String month) {
        ReqAllRebate reqBody = new ReqAllRebate(month);
        subscribeData(apiService.getRebatesStats(getApplication().buildRequest(reqBody)), new SuccessCallback() {
            @Override
            public void onSuccess(Object result, String requestId, Date timestamp) {
                RespRebateStats data = (RespRebateStats) result;
                RebatePresenter.this.view.showRebateStats(data);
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
}
