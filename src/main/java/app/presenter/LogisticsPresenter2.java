/*
 * Maps ReminderActionView actions onto server calls about a logistics company or a goods item,
 * each picked out by a long id. cancelReminder calls favoriteLogisticsCompany and confirmReminder
 * calls unfavoriteLogisticsCompany, and each answers with a view update that carries no data.
 * deleteReminder loads the company info and markReminderRead loads goods detail. The three company
 * calls all build the same id-only LogisticsCompany payload.
 */
package app.presenter;

import app.contract.GoodsLogisticsView;
import app.contract.LoadingView;
import app.contract.ReminderActionView;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.LogisticsCompany;
import com.cyrivel.lmps.driver.bean.LogisticsCompanyInfo;
import com.cyrivel.lmps.driver.bean.request.ReqGoodsDetail;
import com.cyrivel.lmps.driver.bean.response.RespGoods;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LogisticsPresenter2 extends BasePresenter implements ReminderActionView {
    public final LMApplication application;
    /**
     * The only receiver of results; getView returns it to BasePresenter as a LoadingView.
     */
    public final GoodsLogisticsView view;

    /**
     * super receives both arguments before they are null-checked and stored.
     */
    public LogisticsPresenter2(@NotNull LMApplication mApplication, @NotNull GoodsLogisticsView mView) {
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

    @Override // app.contract.ReminderActionView
    public void cancelReminder(long j) {
        // Parameters two to five take their defaults and only the id is
        // set.
        subscribeSuccessLoading(this.apiService.favoriteLogisticsCompany(getApplication().buildRequest(new LogisticsCompany(j, "", null, null, false))), new TimestampCallback() {
            @Override // app.order.callback.TimestampCallback
            public void onTimestamp(@Nullable String str, @NotNull Date date) {
                GoodsLogisticsView goodsLogisticsView;
                Intrinsics.checkNotNullParameter(date, "timestamp");
                goodsLogisticsView = LogisticsPresenter2.this.view;
                goodsLogisticsView.showEmptyGoods();
            }
        }, true);
    }

    @Override // app.contract.ReminderActionView
    public void confirmReminder(long j) {
        // Same id-only company as above.
        subscribeSuccessLoading(this.apiService.unfavoriteLogisticsCompany(getApplication().buildRequest(new LogisticsCompany(j, "", null, null, false))), new TimestampCallback() {
            @Override // app.order.callback.TimestampCallback
            public void onTimestamp(@Nullable String str, @NotNull Date date) {
                GoodsLogisticsView goodsLogisticsView;
                Intrinsics.checkNotNullParameter(date, "timestamp");
                goodsLogisticsView = LogisticsPresenter2.this.view;
                goodsLogisticsView.hideGoodsLoading();
            }
        }, true);
    }

    @Override // app.contract.ReminderActionView
    public void deleteReminder(long j) {
        subscribeData(this.apiService.getLogisticsCompanyInfo(getApplication().buildRequest(new LogisticsCompany(j, "", null, null, false))), new SuccessCallback<LogisticsCompanyInfo>() {
            @Override // app.order.callback.SuccessCallback
            public void onSuccess(LogisticsCompanyInfo logisticsCompanyInfo, @Nullable String str, @NotNull Date date) {
                GoodsLogisticsView goodsLogisticsView;
                Intrinsics.checkNotNullParameter(logisticsCompanyInfo, "data");
                Intrinsics.checkNotNullParameter(date, "timestamp");
                goodsLogisticsView = LogisticsPresenter2.this.view;
                goodsLogisticsView.showCompanyDetail(logisticsCompanyInfo);
            }
        });
    }

    @Override // app.contract.ReminderActionView
    public void markReminderRead(long j) {
        subscribeDataLoading(this.apiService.getGoodsDetail(getApplication().buildRequest(new ReqGoodsDetail(j))), new SuccessCallback<RespGoods>() {
            @Override // app.order.callback.SuccessCallback
            public void onSuccess(RespGoods respGoods, @Nullable String str, @NotNull Date date) {
                GoodsLogisticsView goodsLogisticsView;
                Intrinsics.checkNotNullParameter(respGoods, "data");
                Intrinsics.checkNotNullParameter(date, "timestamp");
                goodsLogisticsView = LogisticsPresenter2.this.view;
                goodsLogisticsView.showGoods(respGoods.getGoods());
            }
        }, true);
    }
}
