/*
 * Presenter for paged invoice lists. showTotal and showCount request the given page from two
 * different apiService endpoints, getInvoiceList and getInvoiceOrderList, and handle the reply the
 * same way. A reply with paging info gives the view the list, the current page and whether more
 * can be loaded. A reply without paging info, or a failed request, gives the view only a message
 * through showInvoiceTitle. The page number is passed through unchanged in ReqList and the
 * presenter keeps no state between pages.
 */
package app.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.contract.CountView;
import app.contract.InvoiceView;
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

public final class InvoiceListPresenter extends BasePresenter implements CountView {

    public final LMApplication application;
    public final InvoiceView view;

    public InvoiceListPresenter(LMApplication application, InvoiceView view) {
        super(application, view);
        this.application = application;
        this.view = view;
    }

    @Override
    public void showTotal(int page) {
        // The page number goes into the request unchecked, so zero or negative values are the
        // server's concern.
        ReqList reqList = new ReqList(page);
        subscribeDataOrFail(apiService.getInvoiceList(getApplication().buildRequest(reqList)),
                new SuccessCallback<BaseListResponse>() {
                    @Override
                    public void onSuccess(@NonNull BaseListResponse data,
                                          @NonNull String message, @NonNull Date timestamp) {
                        // Paging info is derived from the response body and its timestamp through
                        // CommonUtilsKt.getPageFromResponse, using the "data" and "timestamp"
                        // keys.
                        Page pageBean = CommonUtilsKt.getPageFromResponse(data, "data", timestamp, "timestamp");
                        if (pageBean != null) {
                            List list = data.getList();
                            // An absent list becomes empty, so the view always gets a List even
                            // when paging info exists.
                            if (list == null) list = new ArrayList<>();
                            view.showInvoices(list, pageBean.getCurrentPage(), pageBean.isCanLoadMore());
                        } else {
                            // Without paging info the list is dropped and only the server message
                            // is shown.
                            view.showInvoiceTitle(message);
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(@Nullable String message) {
                        // A failed request reaches the same showInvoiceTitle call, but here the
                        // message may be null.
                        view.showInvoiceTitle(message);
                    }
                });
    }

    @Override
    public void showCount(int page) {
        // Same flow as showTotal; only the endpoint differs.
        ReqList reqList = new ReqList(page);
        subscribeDataOrFail(apiService.getInvoiceOrderList(getApplication().buildRequest(reqList)),
                new SuccessCallback<BaseListResponse>() {
                    @Override
                    public void onSuccess(@NonNull BaseListResponse data,
                                          @NonNull String message, @NonNull Date timestamp) {
                        Page pageBean = CommonUtilsKt.getPageFromResponse(data, "data", timestamp, "timestamp");
                        if (pageBean != null) {
                            List list = data.getList();
                            if (list == null) list = new ArrayList<>();
                            view.showInvoices(list, pageBean.getCurrentPage(), pageBean.isCanLoadMore());
                        } else {
                            view.showInvoiceTitle(message);
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(@Nullable String message) {
                        view.showInvoiceTitle(message);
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
