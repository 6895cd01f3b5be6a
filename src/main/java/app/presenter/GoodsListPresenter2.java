/*
 * Loads goods lists for a GoodsListView: locate asks for goods near a coordinate and setRadius
 * asks for recommended goods, each sending an int i in its request. Both use subscribeDataOrFail
 * and share one outcome rule: when getPageFromResponse yields a Page, the list, paging state and
 * timestamp go to showGoodsList. A null Page or an ErrorCallback instead calls showGoodsError with
 * that same i and the message.
 */
package app.presenter;

import app.contract.GoodsListView;
import app.contract.LoadingView;
import app.contract.LocationActionView;

import app.util.CommonUtilsKt;
import app.order.callback.SuccessCallback;
import app.order.callback.ErrorCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Goods;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqList;
import com.cyrivel.lmps.driver.bean.request.ReqNearbyGoodsList;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoodsListPresenter2 extends BasePresenter implements LocationActionView {
    public final LMApplication application;
    /**
     * The only receiver of results; getView returns it to BasePresenter as a LoadingView.
     */
    public final GoodsListView view;

    /**
     * super runs before the null checks, so BasePresenter sees both arguments unchecked.
     */
    public GoodsListPresenter2(@NotNull LMApplication mApplication, @NotNull GoodsListView mView) {
        super(mApplication, mView);
        Intrinsics.checkNotNullParameter(mApplication, "mApplication");
        Intrinsics.checkNotNullParameter(mView, "mView");
        this.application = mApplication;
        this.view = mView;
    }

    @Override // app.presenter.BasePresenter
    @NotNull
    public LMApplication getApplication() {
        return this.application;
    }

    @Override // app.presenter.BasePresenter
    @NotNull
    public LoadingView getView() {
        return this.view;
    }

    @Override // app.contract.LocationActionView
    public void locate(double d, double d2, final int i) {
        // d and d2 are turned into strings with String.valueOf and follow i in the request; for
        // example 31.5 becomes "31.5".
        ReqNearbyGoodsList reqNearbyGoodsList = new ReqNearbyGoodsList(i, String.valueOf(d), String.valueOf(d2));
        subscribeDataOrFail(this.apiService.getNearbyGoodsList(getApplication().buildRequest(reqNearbyGoodsList)), new SuccessCallback<BaseListResponse<Goods>>() {
            @Override // app.order.callback.SuccessCallback
            public void onSuccess(BaseListResponse<Goods> baseListResponse, @Nullable String str, @NotNull Date date) {
                GoodsListView goodsListView;
                GoodsListView goodsListView2;
                // checks data and timestamp, then returns the response's page
                Page pageFromResponse = CommonUtilsKt.getPageFromResponse(baseListResponse, "data", date, "timestamp");
                // Here a null Page counts as a failure and calls showGoodsError with the response
                // message.
                if (pageFromResponse != null) {
                    goodsListView2 = GoodsListPresenter2.this.view;
                    List<Goods> list = baseListResponse.getList();
                    if (list == null) {
                        // An empty mutable list stands in for a missing one, so showGoodsList
                        // never gets null.
                        list = new ArrayList<>();
                    }
                    // The response timestamp goes to the view together with the list and the
                    // paging state taken from the server's Page.
                    goodsListView2.showGoodsList(list, pageFromResponse.getCurrentPage(), pageFromResponse.isCanLoadMore(), date);
                    return;
                }
                goodsListView = GoodsListPresenter2.this.view;
                goodsListView.showGoodsError(i, str);
            }
        }, new ErrorCallback() {
            @Override // app.order.callback.ErrorCallback
            public void onError(@Nullable String str) {
                GoodsListView goodsListView;
                goodsListView = GoodsListPresenter2.this.view;
                // The error path reports the same i as the success path's fallback, so both
                // failures reach the view the same way.
                goodsListView.showGoodsError(i, str);
            }
        });
    }

    @Override // app.contract.LocationActionView
    public void setRadius(final int i) {
        ReqList reqList = new ReqList(i);
        subscribeDataOrFail(this.apiService.getRecommendGoodsList(getApplication().buildRequest(reqList)), new SuccessCallback<BaseListResponse<Goods>>() {
            @Override // app.order.callback.SuccessCallback
            public void onSuccess(BaseListResponse<Goods> baseListResponse, @Nullable String str, @NotNull Date date) {
                GoodsListView goodsListView;
                GoodsListView goodsListView2;
                // checks data and timestamp, then returns the response's page
                Page pageFromResponse = CommonUtilsKt.getPageFromResponse(baseListResponse, "data", date, "timestamp");
                if (pageFromResponse != null) {
                    goodsListView2 = GoodsListPresenter2.this.view;
                    List<Goods> list = baseListResponse.getList();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    goodsListView2.showGoodsList(list, pageFromResponse.getCurrentPage(), pageFromResponse.isCanLoadMore(), date);
                    return;
                }
                goodsListView = GoodsListPresenter2.this.view;
                // As in locate, a null Page falls back to showGoodsError with i.
                goodsListView.showGoodsError(i, str);
            }
        }, new ErrorCallback() {
            @Override // app.order.callback.ErrorCallback
            public void onError(@Nullable String str) {
                GoodsListView goodsListView;
                goodsListView = GoodsListPresenter2.this.view;
                goodsListView.showGoodsError(i, str);
            }
        });
    }
}
