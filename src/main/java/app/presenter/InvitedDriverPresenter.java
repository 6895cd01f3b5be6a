/*
 * Loads a page of invited drivers, optionally filtered by a query string, for an
 * InvitedDriverCallback view. loadInvitedDrivers wraps the page index and query in a keyword
 * request, has the application build it and subscribes through subscribeDataOrFail. Page data
 * leads to showInvitedDrivers with the list, current page and load-more flag. A missing page or a
 * failed call both lead to showInvitedError with the requested index.
 */
package app.presenter;

import app.contract.IndexTextCallback;
import app.contract.InvitedDriverCallback;
import app.contract.LoadingView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqListKeyword;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;

import java.util.ArrayList;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InvitedDriverPresenter extends BasePresenter implements IndexTextCallback {
    public final LMApplication application;

    public final InvitedDriverCallback view;

    public InvitedDriverPresenter(LMApplication application, InvitedDriverCallback view) {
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
    public void loadInvitedDrivers(final int index, @Nullable String query) {
        // The query may be null and goes into the request as it is.
        final ReqListKeyword request = new ReqListKeyword(index, query);
        subscribeDataOrFail(
                apiService.getInvitedDriverList(getApplication().buildRequest(request)),
                new SuccessCallback<BaseListResponse>() {
                    public void onSuccess(@NotNull BaseListResponse data,
                                          String msg, @NotNull Date timestamp) {
                        Page page = data.getPage();
                        // Paging info comes only from the page, so without it the result counts as
                        // a failure for this index.
                        if (page != null) {
                            // An empty list stands in for a null one.
                            view.showInvitedDrivers(data.getList() != null ? data.getList() : new ArrayList<>()
                                    , page.getCurrentPage(), page.isCanLoadMore());
                        } else {
                            view.showInvitedError(index, msg);
                        }
                    }
                }, new ErrorCallback() {
                    // The failure is reported with the same index that was requested, so the view
                    // knows which page to retry or mark.
                    public void onError(String msg) {
                        view.showInvitedError(index, msg);
                    }
                });
    }
}
