/*
 * Loads a page of transfer records for a business type and card number. onTabResult sends a
 * ReqTradeCardNoList to getTransferRecord. A reply with page data hands the list, current page and
 * load-more flag to the TransferRecordCallback view. A reply without a page, or a failed request,
 * ends in showTransferError.
 */
package app.presenter;

import app.contract.IndexMessageCallback;
import app.contract.LoadingView;
import app.contract.TransferRecordCallback;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqTradeCardNoList;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 转账记录
 */
public final class TransferRecordPresenter extends BasePresenter implements IndexMessageCallback {
    public final LMApplication application;

    public final TransferRecordCallback view;

    public TransferRecordPresenter(@NotNull LMApplication mApplication, @NotNull TransferRecordCallback mView) {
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
    public void onTabResult(int business, @NotNull String cardNo) {
        subscribeDataOrFail(apiService.getTransferRecord(getApplication().buildRequest(new ReqTradeCardNoList(business, cardNo))), new SuccessCallback() {
            @Override
            public void onSuccess(@NotNull Object data, @NotNull String message, @NotNull Date timestamp) {
                BaseListResponse response = (BaseListResponse) data;
                Page page = response.getPage();
                // A success without a Page is handled like an error and shows the server message,
                // since the view call below needs both a page number and a load-more flag.
                if (page != null) {
                    List list = response.getList();
                    // A null list becomes an empty one. For example, a page with currentPage 2, no
                    // list and canLoadMore false shows an empty list at page 2 with no further
                    // loading.
                    view.showTransferRecords(list == null ? new ArrayList<>() : list, page.getCurrentPage(), page.isCanLoadMore());
                } else {
                    view.showTransferError(message);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(@NotNull String message) {
                view.showTransferError(message);
            }
        });
    }
}
