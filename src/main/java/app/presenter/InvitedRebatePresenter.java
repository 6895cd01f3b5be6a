/*
 * Loads one page of invited-rebate records for an id and reports either the page or an error to a
 * RebateListCallback. Both outcomes are tagged with the requested page number.
 * CommonUtilsKt.getPageFromResponse pulls the paging data from the response, and the callback's
 * timestamp is passed through to the view with each page.
 */
package app.presenter;

import app.contract.IdCountCallback;
import app.contract.LoadingView;
import app.contract.RebateListCallback;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;

import app.util.CommonUtilsKt;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqRebateRecord;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class InvitedRebatePresenter extends BasePresenter implements IdCountCallback {
    public final LMApplication application;
    public final RebateListCallback view;

    public InvitedRebatePresenter(LMApplication application, RebateListCallback view) {
        super(application, view);
        this.application = application;
        this.view = view;
    }

    @Override
    public void loadRebates(long id, int pageNumber) {
        ReqRebateRecord reqBody = new ReqRebateRecord(pageNumber, id);
        subscribeDataOrFail(apiService.getInvitedRebateRecord(getApplication().buildRequest(reqBody)), new SuccessCallback() {
            @Override
            public void onSuccess(Object result, String requestId, Date timestamp) {
                BaseListResponse data = (BaseListResponse) result;
                // When no page can be derived, the call counts as an error for pageNumber and is
                // reported with the request id. A null list with a valid page becomes an empty
                // list, so page 3 with no rows is still shown as page.getCurrentPage() with its
                // load-more flag.
                Page page = CommonUtilsKt.getPageFromResponse(data, "data", timestamp, "timestamp");
                if (page != null) {
                    List list = data.getList();
                    InvitedRebatePresenter.this.view.showRebates(list == null ? new ArrayList<>() : list, page.getCurrentPage(), page.isCanLoadMore(), timestamp);
                } else {
                    InvitedRebatePresenter.this.view.showRebateError(pageNumber, requestId);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String data) {
                // Failures carry the requested pageNumber, the same value the null-page branch
                // reports.
                InvitedRebatePresenter.this.view.showRebateError(pageNumber, data);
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
