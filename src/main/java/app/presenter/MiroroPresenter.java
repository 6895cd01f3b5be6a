/*
 * Presenter for a MiroroView that loads the joined Miroro list and sends a quit request for one
 * Miroro. onSettingChanged passes the list, or an empty list if none came back, to showMotorcades,
 * and sends any failure message to showMiroroName. onSettingSaved builds a Miroro from the id and
 * calls quitMiroro. On success it passes the caller's status and the server message to
 * onMiroroError.
 */
package app.presenter;

import app.contract.MiroroView;
import app.contract.LoadingView;
import app.contract.SettingView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Miroro;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class MiroroPresenter extends BasePresenter implements SettingView {

    @NotNull
    public final LMApplication application;

    @NotNull
    public final MiroroView view;

    public MiroroPresenter(@NotNull LMApplication application, @NotNull MiroroView view) {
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
    public void onSettingChanged() {
        // The body is a bare Object, so only what buildRequest adds is sent.
        subscribeDataOrFail(this.apiService.getJoinedMiroroList(getApplication().buildRequest(new Object())), new SuccessCallback<BaseListResponse>() {
            @Override
            public void onSuccess(@NotNull BaseListResponse data, @Nullable String message, @NotNull Date timestamp) {
                Intrinsics.checkNotNullParameter(data, "data");
                Intrinsics.checkNotNullParameter(timestamp, "timestamp");
                List list = data.getList();
                // A null list is swapped for an empty ArrayList, so showMotorcades never receives
                // null.
                MiroroPresenter.this.view.showMotorcades(list == null ? new ArrayList<>() : list);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(@Nullable String message) {
                // The failure message is passed to showMiroroName.
                MiroroPresenter.this.view.showMiroroName(message);
            }
        });
    }

    /**
     * status is never sent to the server. It is captured only so that the success callback can
     * hand it back to the view, and it is final for that capture.
     */
    @Override
    public void onSettingSaved(final int status, long id) {
        // The Miroro is built with just the id. Every other field is left empty or zero.
        subscribeSuccessLoading(this.apiService.quitMiroro(getApplication().buildRequest(new Miroro(id, "", 0L, "", "", null))), new TimestampCallback() {
            @Override
            public void onTimestamp(@Nullable String message, @NotNull Date timestamp) {
                Intrinsics.checkNotNullParameter(timestamp, "timestamp");
                MiroroPresenter.this.view.onMiroroError(status, message);
            }
        }, true);
    }
}
