/*
 * Handles one logistics company by id. deleteOrder fetches its info, confirmOrder removes it from
 * favourites, and cancelOrder adds it to favourites. Each call wraps the id in a LogisticsCompany
 * with an empty name, null fields and a false flag, builds the request through the application,
 * and reports to the LogisticsCompanyView: info through showLogisticsCompany, unfavouriting
 * through hideLoading, and favouriting through showEmpty.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.LogisticsCompanyView;
import app.contract.OrderActionView;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.LogisticsCompany;
import com.cyrivel.lmps.driver.bean.LogisticsCompanyInfo;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * 物流公司
 */
public final class LogisticsCompanyPresenter2 extends BasePresenter implements OrderActionView {
    public final LMApplication application;

    public final LogisticsCompanyView view;

    public LogisticsCompanyPresenter2(@NotNull LMApplication mApplication, @NotNull LogisticsCompanyView mView) {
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
    public void deleteOrder(long companyId) {
        // Only the company id carries a value in this LogisticsCompany. On success the payload is
        // cast to LogisticsCompanyInfo.
        subscribeDataLoading(apiService.getLogisticsCompanyInfo(getApplication().buildRequest(new LogisticsCompany(companyId, "", null, null, false))), new SuccessCallback() {
            @Override
            public void onSuccess(@NotNull Object data, @NotNull String message, @NotNull Date timestamp) {
                view.showLogisticsCompany((LogisticsCompanyInfo)data);
            }
        }, true);
    }

    @Override
    public void confirmOrder(long companyId) {
        // Calls unfavoriteLogisticsCompany. The reply's message and timestamp are ignored, and the
        // view only gets hideLoading.
        subscribeSuccessLoading(apiService.unfavoriteLogisticsCompany(getApplication().buildRequest(new LogisticsCompany(companyId, "", null, null, false))), new TimestampCallback() {
            @Override
            public void onTimestamp(@NotNull String message, @NotNull Date timestamp) {
                view.hideLoading();
            }
        }, true);
    }

    @Override
    public void cancelOrder(long companyId) {
        // Calls favoriteLogisticsCompany. Success is reported to the view as showEmpty, and the
        // server message is dropped.
        subscribeSuccessLoading(apiService.favoriteLogisticsCompany(getApplication().buildRequest(new LogisticsCompany(companyId, "", null, null, false))), new TimestampCallback() {
            @Override
            public void onTimestamp(@NotNull String message, @NotNull Date timestamp) {
                view.showEmpty();
            }
        }, true);
    }

}
