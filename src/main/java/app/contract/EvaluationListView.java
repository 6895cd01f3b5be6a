/*
 * Declares a paged CompanyEvaluation list over LoadingView, with an int error code and a string on
 * failure.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.CompanyEvaluation;

import java.util.List;

public interface EvaluationListView extends LoadingView {
    void showEvaluationError(int errorCode, String code);

    void showEvaluations(List<CompanyEvaluation> data, int pageIndex, boolean isRefresh);
}
