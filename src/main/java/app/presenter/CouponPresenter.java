/*
 * Fetches the coupons usable for a given set of inputs and shows them in a CouponView.
 * onTimeSelected packs its five arguments into one request and subscribes with subscribeData. Only
 * a success callback is given there, so no error reaches the view from this class.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.TimeView;
import app.contract.CouponView;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqUsableCouponParam;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.order.callback.SuccessCallback;
import app.util.CommonUtilsKt;

/**
 * 可用优惠券列表
 */
public final class CouponPresenter extends BasePresenter implements TimeView {
    public final LMApplication application;
    public final CouponView view;

    public CouponPresenter(LMApplication mApplication, CouponView mView) {
        super(mApplication, mView);
        application = mApplication;
        view = mView;
    }

    @Override
    public void onTimeSelected(int id, int abType, String gasStationUuid, String gcCardNo, int actionType) {
        // The arguments go into ReqUsableCouponParam in the same order they arrive.
        ReqUsableCouponParam reqParam = new ReqUsableCouponParam(id, abType, gasStationUuid, gcCardNo, actionType);
        subscribeData(apiService.getUsableCouponList(application.buildRequest(reqParam)), new SuccessCallback<BaseListResponse>() {
            @Override
            public void onSuccess(BaseListResponse data, String message, Date timestamp) {
                Page page = CommonUtilsKt.getPageFromResponse(data, "data", timestamp, "timestamp");
                // When no Page can be read from the response, nothing is shown at all. Unlike the
                // paged record presenters, there is no error branch here.
                if (page != null) {
                    List list = data.getList();
                    // A null list becomes an empty list. No timestamp is passed to showCoupons.
                    view.showCoupons(list == null ? new ArrayList<>() : list, page.getCurrentPage(), page.isCanLoadMore());
                }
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
