/*
 * Presenter that loads the company card list and runs a scene validation for a given card,
 * reporting each result to the CompanyCardView it was built with. Both requests are wrapped by the
 * application's buildRequest and handed to inherited subscribe helpers together with anonymous
 * callbacks that call back into the view. The list request routes failures to showCardError, while
 * the validation request supplies only a success callback.
 */
package app.presenter;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqSceneParam;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;
import com.cyrivel.lmps.driver.bean.response.RespValidateResult;

import app.contract.CompanyCardView;
import app.contract.LoadingView;
import app.contract.PasswordResetView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class CompanyCardPresenter extends BasePresenter implements PasswordResetView {

    @NotNull
    public final LMApplication application;

    @NotNull
    public final CompanyCardView view;

    /**
     * The base constructor receives both arguments before checkNotNullParameter runs, and that
     * check then throws at once if either is null.
     */
    public CompanyCardPresenter(@NotNull LMApplication application, @NotNull CompanyCardView view) {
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
        // Returns the same CompanyCardView field, widened to LoadingView as the override's return
        // type requires.
        return this.view;
    }

    @Override
    public void loadCompanyCards() {
        // The body is a bare Object, so the request carries only what buildRequest adds to it.
        subscribeDataOrFail(this.apiService.getCompanyCards(getApplication().buildRequest(new Object())), new SuccessCallback<BaseListResponse>() {
            @Override
            public void onSuccess(@NotNull BaseListResponse data, @Nullable String message, @NotNull Date timestamp) {
                Intrinsics.checkNotNullParameter(data, "data");
                Intrinsics.checkNotNullParameter(timestamp, "timestamp");
                List list = data.getList();
                // A null list is replaced with an empty ArrayList, so showCompanyCards never
                // receives null.
                CompanyCardPresenter.this.view.showCompanyCards(list == null ? new ArrayList<>() : list);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(@Nullable String message) {
                CompanyCardPresenter.this.view.showCardError(message);
            }
        });
    }

    @Override
    public void showResetError(@NotNull String cardNo) {
        Intrinsics.checkNotNullParameter(cardNo, "cardNo");
        // Nothing is reset here: it validates the fixed scene key transfer_gas_card_trade with a
        // null second argument, and on success passes the result with the incoming cardNo to
        // showCardValidate. That way the view learns which card the validation applies to. cardNo
        // is captured by the anonymous callback, so it must stay effectively final.
        subscribeDataLoading(this.apiService.sceneValidate(this.application.buildRequest(new ReqSceneParam<>("transfer_gas_card_trade", null))), new SuccessCallback<RespValidateResult>() {
            @Override
            public void onSuccess(@NotNull RespValidateResult data, @Nullable String message, @NotNull Date timestamp) {
                Intrinsics.checkNotNullParameter(data, "data");
                Intrinsics.checkNotNullParameter(timestamp, "timestamp");
                CompanyCardPresenter.this.view.showCardValidate(data, cardNo);
            }
        }, true);
    }
}
