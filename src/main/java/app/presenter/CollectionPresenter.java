/*
 * Loads the favourites list when prepared: onPrepare sends an empty request object through
 * application.buildRequest to getMyCollectionList and routes the reply to the
 * LogisticsListCallback view. On success the view gets the response list, and on failure it gets
 * the error message.
 */
package app.presenter;

import app.contract.EmptyCallback;
import app.contract.LoadingView;
import app.contract.LogisticsListCallback;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 我的收藏
 */
public final class CollectionPresenter extends BasePresenter implements EmptyCallback {
    public final LMApplication application;

    public final LogisticsListCallback view;

    /**
     * Both arguments go to the BasePresenter constructor first and are then kept in the public
     * fields that the two getters return.
     */
    public CollectionPresenter(@NotNull LMApplication mApplication, @NotNull LogisticsListCallback mView) {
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
    public void onPrepare() {
        subscribeDataOrFail(apiService.getMyCollectionList(getApplication().buildRequest(new Object())), new SuccessCallback() {
            @Override
            public void onSuccess(@NotNull Object data, @NotNull String message, @NotNull Date timestamp) {
                // The raw cast assumes the success payload is a BaseListResponse. A null list is
                // replaced with a new empty ArrayList, so the view is never handed null.
                List list = ((BaseListResponse) data).getList();
                view.showLogisticsCompanies(list == null ? new ArrayList<>() : list);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(@NotNull String message) {
                view.showLogisticsError(message);
            }
        });
    }

}
