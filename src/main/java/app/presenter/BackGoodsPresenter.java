/*
 * Loads one page of the pending-return goods list for a route and hands it to a
 * GoodsPageAltCallback view. onTripUpdated builds the request and sends it through the
 * application's request builder and the inherited subscribeDataOrFail. It then either shows the
 * page or reports an error tagged with routeId. A server failure and a response with no readable
 * paging data both end at showPageError.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.TripCallback;
import app.contract.GoodsPageAltCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqBackGoodsList;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.order.callback.SuccessCallback;
import app.order.callback.ErrorCallback;
import app.util.CommonUtilsKt;

/**
 * 待返货列表
 */
public final class BackGoodsPresenter extends BasePresenter implements TripCallback {
    public final LMApplication application;
    public final GoodsPageAltCallback view;

    public BackGoodsPresenter(LMApplication mApplication, GoodsPageAltCallback mView) {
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
    public void onTripUpdated(long pageNo, int routeId) {
        // The request takes routeId first and pageNo second, the reverse of this method's
        // parameter order.
        ReqBackGoodsList reqParam = new ReqBackGoodsList(routeId, pageNo);
        subscribeDataOrFail(apiService.getBackGoodsList(getApplication().buildRequest(reqParam)), new SuccessCallback<BaseListResponse>() {
            @Override
            public void onSuccess(BaseListResponse data, String message, Date timestamp) {
                // getPageFromResponse reads paging from the response data and its timestamp. A
                // null result sends the server message to showPageError instead of a list.
                Page page = CommonUtilsKt.getPageFromResponse(data, "data", timestamp, "timestamp");
                if (page != null) {
                    List list = data.getList();
                    // A null list is replaced by an empty ArrayList, so the view always gets a
                    // list. The current page, the load-more flag and the response timestamp go
                    // with it.
                    view.showPageGoods(list == null ? new ArrayList<>() : list, page.getCurrentPage(), page.isCanLoadMore(), timestamp);
                } else {
                    view.showPageError(routeId, message);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String error) {
                // routeId is captured from the enclosing call, so errors carry the same id that
                // was requested.
                view.showPageError(routeId, error);
            }
        });
    }

}
