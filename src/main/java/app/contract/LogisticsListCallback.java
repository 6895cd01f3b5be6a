/*
 * Extends LoadingView to show a list of LogisticsCompanyInfo entries or an error message.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.LogisticsCompanyInfo;

import java.util.List;

public interface LogisticsListCallback extends LoadingView {
    void showLogisticsCompanies(List<LogisticsCompanyInfo> respLogisticsCompanies);
    void showLogisticsError(String message);
}
