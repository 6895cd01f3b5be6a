/*
 * Loads and deletes usual paths for a UsualPathView. onListCleared fetches the whole list with no
 * paging and passes any error message to onPathAdded. onListItemChanged deletes one path by its id
 * and then tells the view which position i to remove.
 */
package app.presenter;

import app.contract.ListView;
import app.contract.LoadingView;
import app.contract.UsualPathView;
import app.order.callback.SuccessCallback;
import app.order.callback.ErrorCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.UsualPath;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UsualPathPresenter2 extends BasePresenter implements ListView {
    public final LMApplication application;
    /**
     * The only receiver of results; getView returns it to BasePresenter as a LoadingView.
     */
    public final UsualPathView view;

    /**
     * super receives both arguments before they are null-checked and stored.
     */
    public UsualPathPresenter2(@NotNull LMApplication mApplication, @NotNull UsualPathView mView) {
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

    @Override // app.contract.ListView
    public void onListCleared() {
        // The payload is a bare Object with no fields of its own.
        Object obj = new Object();
        subscribeDataOrFail(this.apiService.getUsualPath(getApplication().buildRequest(obj)), new SuccessCallback<BaseListResponse<UsualPath>>() {
            @Override // app.order.callback.SuccessCallback
            public void onSuccess(BaseListResponse<UsualPath> baseListResponse, @Nullable String str, @NotNull Date date) {
                UsualPathView usualPathView;
                // No Page is read here; the whole response list is shown at once.
                Intrinsics.checkNotNullParameter(baseListResponse, "data");
                Intrinsics.checkNotNullParameter(date, "timestamp");
                UsualPathPresenter2 usualPathPresenter2 = UsualPathPresenter2.this;
                usualPathView = usualPathPresenter2.view;
                List<UsualPath> list = baseListResponse.getList();
                if (list == null) {
                    // An empty mutable list stands in for a missing one, so showUsualPaths never
                    // gets null.
                    list = new ArrayList<>();
                }
                usualPathView.showUsualPaths(list);
            }
        }, new ErrorCallback() {
            @Override // app.order.callback.ErrorCallback
            public void onError(@Nullable String str) {
                UsualPathView usualPathView;
                usualPathView = UsualPathPresenter2.this.view;
                // The error message is passed to onPathAdded as it is.
                usualPathView.onPathAdded(str);
            }
        });
    }

    @Override // app.contract.ListView
    public void onListItemChanged(final long j, final int i) {
        // Only the id field is set and the other four take their defaults.
        subscribeSuccessLoading(this.apiService.deleteUsualPath(getApplication().buildRequest(new UsualPath(j, "", "", "", ""))), new TimestampCallback() {
            @Override // app.order.callback.TimestampCallback
            public void onTimestamp(@Nullable String str, @NotNull Date date) {
                UsualPathView usualPathView;
                Intrinsics.checkNotNullParameter(date, "timestamp");
                usualPathView = UsualPathPresenter2.this.view;
                // The view gets the position i it passed in, not the id, so it can drop that row.
                usualPathView.onPathRemoved(i);
            }
        }, true);
    }

    @Override // app.presenter.BasePresenter
    @NotNull
    public LoadingView getView() {
        // Returns the UsualPathView under the LoadingView type that BasePresenter declares.
        return this.view;
    }
}
