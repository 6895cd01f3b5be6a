/*
 * Extends LoadingView to show an Evaluation and, through a separate call, a LogisticsCompanyInfo.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.Evaluation;
import com.cyrivel.lmps.driver.bean.LogisticsCompanyInfo;

public interface EvaluationCallback extends LoadingView {
    void showEvaluation(Evaluation evaluation);
    void showLogisticsCompany(LogisticsCompanyInfo companyInfo);
}
