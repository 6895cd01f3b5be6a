/*
 * Maps the time-range actions onto invitation work. setDays loads one page of miroro invitations,
 * setBeginTime accepts the invitation with the given uuid, and setFinishTime refuses it. Listing
 * replies go through getPageFromResponse to get paging data. A missing page and a failed request
 * both end in showInvitationError with the requested days. Accept and refuse share one endpoint
 * and differ only in the decision constant given to ReqDealWithInvitation and in the view method
 * called on success.
 */
package app.presenter;

import androidx.annotation.NonNull;

import app.contract.LoadingView;
import app.contract.MiroroInvitationView;
import app.contract.TimeRangeActionView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;
import app.util.CommonUtilsKt;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqDealWithInvitation;
import com.cyrivel.lmps.driver.bean.request.ReqList;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Loads miroro invitations and sends accept or refuse decisions for them by uuid.
 */
public final class MiroroInvitePresenter extends BasePresenter implements TimeRangeActionView {

    /**
     * Used for getApplication and as the single target of every callback in this presenter.
     */
    public final LMApplication application;
    public final MiroroInvitationView view;

    public MiroroInvitePresenter(LMApplication mApplication, MiroroInvitationView mView) {
        super(mApplication, mView);
        Intrinsics.checkParameterIsNotNull(mApplication, "mApplication");
        Intrinsics.checkParameterIsNotNull(mView, "mView");
        application = mApplication;
        view = mView;
    }

    @Override
    public void setDays(final int days) {
        // days is the only input to ReqList. It is final so both callbacks can pass it back with
        // any error report.
        ReqList data = new ReqList(days);
        subscribeDataOrFail(apiService.getMiroroInviteList(getApplication().buildRequest(data)), new SuccessCallback<BaseListResponse>() {
            @Override
            public void onSuccess(@NonNull BaseListResponse data, @NonNull String message, @NonNull Date timestamp) {
                // The data and timestamp are handed over together with their parameter names. A
                // null page sends the response to the error call below, along with the server
                // message.
                Page page = CommonUtilsKt.getPageFromResponse(data, "data", timestamp, "timestamp");
                if (page != null) {
                    MiroroInvitationView miroroInvitationView = view;
                    // A missing list becomes an empty ArrayList, so the view always gets a
                    // non-null list together with the current page and the load-more flag.
                    List list = data.getList();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    miroroInvitationView.showInvitations(list, page.getCurrentPage(), page.isCanLoadMore());
                    // Returning here means the error call below runs only when no page could be
                    // read.
                    return;
                }
                view.showInvitationError(days, message);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(@NonNull String message) {
                view.showInvitationError(days, message);
            }
        });
    }

    @Override
    public void setBeginTime(long uuid) {
        // The long from TimeRangeActionView is used as an invitation uuid, and the ACCEPT decision
        // is sent for it.
        ReqDealWithInvitation data = new ReqDealWithInvitation(uuid, ReqDealWithInvitation.Companion.getACCEPT());
        subscribeSuccessLoading(apiService.dealWithMiroroInvitation(getApplication().buildRequest(data)), new TimestampCallback() {
            @Override
            public void onTimestamp(@NonNull String message, @NonNull Date timestamp) {
                Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
                // A successful accept carries no data, so the server message is what the view
                // shows.
                view.showInvitationResult(message);
            }
        }, true);
    }

    @Override
    public void setFinishTime(long uuid) {
        // Same endpoint as setBeginTime, but the REFUSE decision is sent.
        ReqDealWithInvitation data = new ReqDealWithInvitation(uuid, ReqDealWithInvitation.Companion.getREFUSE());
        subscribeSuccessLoading(apiService.dealWithMiroroInvitation(getApplication().buildRequest(data)), new TimestampCallback() {
            @Override
            public void onTimestamp(@NonNull String message, @NonNull Date timestamp) {
                Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
                // A successful refuse reports through showInvitationEmpty instead of
                // showInvitationResult.
                view.showInvitationEmpty(message);
            }
        }, true);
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
