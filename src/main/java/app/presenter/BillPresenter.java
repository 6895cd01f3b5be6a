/*
 * Loads one page of bills when the count callback fires. onCountUpdated wraps the count in a
 * ReqList, sends it through buildRequest to getBillList, and routes the reply either to showBills
 * or to showBillError. The application and view given to the constructor are also handed to
 * BasePresenter, and the two getters return those same objects.
 */
package app.presenter;

import app.contract.BillCallback;
import app.contract.CountCallback;
import app.contract.LoadingView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;
import app.util.CommonUtilsKt;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqList;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class BillPresenter extends BasePresenter implements CountCallback {

    public final LMApplication application;
    public final BillCallback view;

    public BillPresenter(LMApplication application, BillCallback view) {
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
    public void onCountUpdated(final int count) {
        ReqList request = new ReqList(count);
        // Both the failed-call path and a reply without a Page end in showBillError with the same
        // count, so the view gets back the value that was requested either way.
        subscribeDataOrFail(apiService.getBillList(getApplication().buildRequest(request)), new SuccessCallback<BaseListResponse>() {
            @Override
            public void onSuccess(BaseListResponse data, String message, Date timestamp) {
                // A null Page sends the reply down the error path with the server message, and no
                // records are shown.
                Page page = CommonUtilsKt.getPageFromResponse(data, "data", timestamp, "timestamp");
                if (page != null) {
                    List records = data.getList();
                    // An absent list becomes an empty one, so showBills never receives null
                    // records; the reply timestamp is passed along with the paging values.
                    if (records == null) {
                        records = new ArrayList();
                    }
                    view.showBills(records, page.getCurrentPage(), page.isCanLoadMore(), timestamp);
                } else {
                    view.showBillError(count, message);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String message) {
                view.showBillError(count, message);
            }
        });
    }
}
