/*
 * Declares two summary callbacks over LoadingView: one takes a TotalEvaluation, the other a
 * LogisticsEvaluation.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.LogisticsEvaluation;
import com.cyrivel.lmps.driver.bean.TotalEvaluation;

public interface EvaluationSummaryView extends LoadingView {
    void showTotalEvaluation(TotalEvaluation response);

    void showLogisticsEvaluation(LogisticsEvaluation evaluation);
}
