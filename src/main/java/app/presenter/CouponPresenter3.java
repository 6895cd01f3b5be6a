/*
 * Loads one page of coupons for a status and hands the list, with its paging state, to a
 * CouponView2. setRange is the only request; its response is checked through
 * CommonUtilsKt.getPageFromResponse, and a missing list is replaced by an empty one, so
 * showCoupons is never called with null.
 */
package app.presenter;

import app.contract.CouponView2;
import app.contract.LoadingView;
import app.contract.RangeView;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Coupon;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqCouponParam;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;

import app.util.CommonUtilsKt;
import app.order.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CouponPresenter3 extends BasePresenter implements RangeView {
    public final LMApplication application;
    /**
     * The only receiver of results, also returned by getView as the LoadingView for BasePresenter.
     */
    public final CouponView2 view;

    /**
     * super receives both arguments before they are null-checked and stored.
     */
    public CouponPresenter3(@NotNull LMApplication mApplication, @NotNull CouponView2 mView) {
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

    /**
     * Requests one coupon list with ReqCouponParam(page, status). subscribeData gets no error callback,
     * so failures never reach CouponView2 from here.
     */
    @Override // app.contract.RangeView
    public void setRange(int page, int status) {
        // page and status go into the request in the same order as the method's parameters.
        ReqCouponParam reqCouponParam = new ReqCouponParam(page, status);
        subscribeData(this.apiService.getCouponList(getApplication().buildRequest(reqCouponParam)), new SuccessCallback<BaseListResponse<Coupon>>() {
            @Override // app.order.callback.SuccessCallback
            public void onSuccess(BaseListResponse<Coupon> baseListResponse, @Nullable String message, @NotNull Date date) {
                CouponView2 couponView2;
                // checks data and timestamp, then returns the response's page
                Page pageFromResponse = CommonUtilsKt.getPageFromResponse(baseListResponse, "data", date, "timestamp");
                // A null Page means nothing reaches the view for this response: no list and no
                // error.
                if (pageFromResponse != null) {
                    couponView2 = CouponPresenter3.this.view;
                    List<Coupon> list = baseListResponse.getList();
                    if (list == null) {
                        // An empty mutable list stands in for a missing one, so the view always
                        // gets a list object.
                        list = new ArrayList<>();
                    }
                    // currentPage and canLoadMore come from the response's Page, not from the page
                    // argument, so the view follows what the server returned.
                    couponView2.showCoupons(list, pageFromResponse.getCurrentPage(), pageFromResponse.isCanLoadMore());
                }
            }
        });
    }
}
