/*
 * Fetches a page of goods for a filter built by the caller and reports it to a GoodsPageCallback.
 * onGoodsRequested writes the page index into the given request, then subscribes to the goods list
 * call through subscribeDataOrFail. Success with page data shows the list with its paging info and
 * the response timestamp. Any other outcome reports an error tagged with the requested index.
 */
package app.presenter;

import app.contract.GoodsListCallback;
import app.contract.GoodsPageCallback;
import app.contract.LoadingView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqGoodsList;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;

import java.util.ArrayList;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public final class GoodsListPresenter extends BasePresenter implements GoodsListCallback {
    public final LMApplication application;
    public final GoodsPageCallback view;

    public GoodsListPresenter(LMApplication application, GoodsPageCallback view) {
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
    public void onGoodsRequested(@NotNull ReqGoodsList reqGoodsList, int index) {
        // The caller's request object is changed in place, so reusing it later keeps this page
        // number.
        reqGoodsList.setPage(index);
        // Captured so both callbacks can tell the view which page failed; a failure while loading
        // index 3 gives showGoodsError(3, msg).
        final int pageIndex = index;
        subscribeDataOrFail(apiService.getGoodsList(getApplication().buildRequest(reqGoodsList)),
                new SuccessCallback<BaseListResponse>() {
                    @Override
                    public void onSuccess(@NotNull BaseListResponse data, String msg, @NotNull Date timestamp) {
                        Page page = data.getPage();
                        if (page != null) {
                            // A null list is replaced by an empty one, and this view also receives
                            // the response timestamp.
                            view.showGoodsList(data.getList() != null ? data.getList() : new ArrayList<>(),
                                    page.getCurrentPage(), page.isCanLoadMore(), timestamp);
                        } else {
                            view.showGoodsError(pageIndex, msg);
                        }
                    }
                }, new ErrorCallback() {
                    public void onError(String msg) {
                        view.showGoodsError(pageIndex, msg);
                    }
                });
    }
}
