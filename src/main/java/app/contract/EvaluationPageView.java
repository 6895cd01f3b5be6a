/*
 * Declares a paged Evaluation list with page index and refresh flag, plus an error path taking an
 * int code and message.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.Evaluation;

import java.util.List;

public interface EvaluationPageView extends LoadingView {

    void showEvaluationPageError(int code, String message);

    void showEvaluationPage(List<Evaluation> data, int pageIndex, boolean isRefresh);
}
