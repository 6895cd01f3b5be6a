/*
 * Presenter that loads one page of company goods records for an id and order type and hands it to
 * a GoodsPageView. The only entry point builds a ReqCompanyExtraInfoList and sends it through an
 * inherited subscribe helper. A response without a page and a failed request both go to
 * showGoodsPageError with the same order type, so the view can tell which list failed.
 */
package app.presenter;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqCompanyExtraInfoList;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;

import app.contract.GoodsPageView;
import app.contract.LoadingView;
import app.contract.OrderTimeActionView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;
import app.util.CommonUtilsKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class CompanyGoodsPresenter extends BasePresenter implements OrderTimeActionView {

    @NotNull
    public final LMApplication application;

    @NotNull
    public final GoodsPageView view;

    public CompanyGoodsPresenter(@NotNull LMApplication application, @NotNull GoodsPageView view) {
        super(application, view);
        Intrinsics.checkNotNullParameter(application, "mApplication");
        Intrinsics.checkNotNullParameter(view, "mView");
        this.application = application;
        this.view = view;
    }

    @Override
    @NotNull
    public LMApplication getApplication() {
        return this.application;
    }

    @Override
    @NotNull
    public LoadingView getView() {
        return this.view;
    }

    @Override
    public void updateOrderTime(long id, final int orderType) {
        subscribeDataOrFail(this.apiService.getCompanyGoodsList(getApplication().buildRequest(new ReqCompanyExtraInfoList(orderType, id))), new SuccessCallback<BaseListResponse>() {
            @Override
            public void onSuccess(@NotNull BaseListResponse data, @Nullable String message, @NotNull Date timestamp) {
                // getPageFromResponse gets the response and the timestamp along with their
                // parameter names, and its result picks the branch. With a page, the list, or an
                // empty list if it is null, is shown with the page's current number, its load-more
                // flag and the response timestamp. Without a page, the server message is reported
                // as an error for this orderType.
                Page page = CommonUtilsKt.getPageFromResponse(data, "data", timestamp, "timestamp");
                if (page != null) {
                    List list = data.getList();
                    CompanyGoodsPresenter.this.view.showGoodsPage(list == null ? new ArrayList<>() : list, page.getCurrentPage(), page.isCanLoadMore(), timestamp);
                } else {
                    CompanyGoodsPresenter.this.view.showGoodsPageError(orderType, message);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(@Nullable String message) {
                CompanyGoodsPresenter.this.view.showGoodsPageError(orderType, message);
            }
        });
    }
}
