/*
 * Declares display of a LogisticsCompanyInfo, an empty state and a hideLoading call, over
 * LoadingView.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.LogisticsCompanyInfo;

public interface LogisticsCompanyView extends LoadingView {
    void showLogisticsCompany(LogisticsCompanyInfo company);

    void showEmpty();

    void hideLoading();
}
