/*
 * Declares logistics detail callbacks over LoadingView: an error string, a LogisticsCompanyInfo,
 * an empty state and a hide-loading call.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.LogisticsCompanyInfo;

public interface LogisticsDetailView extends LoadingView {
    void showLogisticsError(String errMsg);

    void showLogisticsInfo(LogisticsCompanyInfo info);

    void showLogisticsEmpty();

    void hideLogisticsLoading();
}
