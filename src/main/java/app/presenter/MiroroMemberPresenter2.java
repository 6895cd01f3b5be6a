/*
 * Fetches one page of miroro members for a miroro id and a search keyword, then sends a
 * MiroroMemberView either the list with its paging state or an error tagged with the requested
 * page. onPaymentStatus is the single request. Its success callback uses getPageFromResponse and
 * falls back to showMemberError when no Page comes back, and its ErrorCallback calls the same
 * showMemberError.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.MiroroMemberView;
import app.contract.PaymentStatusView;

import app.util.CommonUtilsKt;
import app.order.callback.SuccessCallback;
import app.order.callback.ErrorCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.MiroroMember;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqMiroroMember;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Loads one page of miroro members filtered by a search keyword.
 */
public final class MiroroMemberPresenter2 extends BasePresenter implements PaymentStatusView {
    public final LMApplication application;
    /**
     * The only receiver of results; getView returns it to BasePresenter as a LoadingView.
     */
    public final MiroroMemberView view;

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

    @Override // app.contract.PaymentStatusView
    public void onPaymentStatus(final long miroroId, @NotNull final String searchStr, final int page) {
        Intrinsics.checkNotNullParameter(searchStr, "searchStr");
        // The request takes page before miroroId, the reverse of the method's parameter order.
        final ReqMiroroMember reqMiroroMember = new ReqMiroroMember(page, miroroId);
        // The keyword is set after construction because the constructor takes only page and
        // miroroId; an empty searchStr is sent as it is.
        reqMiroroMember.setKeyword(searchStr);
        subscribeDataOrFail(this.apiService.getMiroroMember(this.application.buildRequest(reqMiroroMember)), new SuccessCallback<BaseListResponse<MiroroMember>>() {
            @Override // app.order.callback.SuccessCallback
            public void onSuccess(BaseListResponse<MiroroMember> baseListResponse, @Nullable String message, @NotNull Date date) {
                MiroroMemberView miroroMemberView;
                MiroroMemberView miroroMemberView2;
                // checks data and timestamp, then returns the response's page
                Page pageFromResponse = CommonUtilsKt.getPageFromResponse(baseListResponse, "data", date, "timestamp");
                // A null Page is reported through showMemberError, just as a failed call is.
                if (pageFromResponse != null) {
                    miroroMemberView2 = MiroroMemberPresenter2.this.view;
                    List<MiroroMember> list = baseListResponse.getList();
                    if (list == null) {
                        // An empty mutable list stands in for a missing one, so showMembers never
                        // gets null.
                        list = new ArrayList<>();
                    }
                    // currentPage and canLoadMore come from the server's Page, while both error
                    // paths report the page argument instead.
                    miroroMemberView2.showMembers(list, pageFromResponse.getCurrentPage(), pageFromResponse.isCanLoadMore());
                    return;
                }
                miroroMemberView = MiroroMemberPresenter2.this.view;
                miroroMemberView.showMemberError(page, message);
            }
        }, new ErrorCallback() {
            @Override // app.order.callback.ErrorCallback
            public void onError(@Nullable String message) {
                MiroroMemberView miroroMemberView;
                miroroMemberView = MiroroMemberPresenter2.this.view;
                // Reports the same page and message as the success callback's fallback.
                miroroMemberView.showMemberError(page, message);
            }
        });
    }

    /**
     * super receives both arguments before the null checks run.
     */
    public MiroroMemberPresenter2(@NotNull LMApplication mApplication, @NotNull MiroroMemberView mView) {
        super(mApplication, mView);
        Intrinsics.checkNotNullParameter(mApplication, "mApplication");
        Intrinsics.checkNotNullParameter(mView, "mView");
        this.application = mApplication;
        this.view = mView;
    }
}
