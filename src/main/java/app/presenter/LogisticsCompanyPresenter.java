/*
 * Loads data for two item events on an evaluation view. onItemSelected fetches one evaluation's
 * detail by id, and onItemRemoved fetches a logistics company's info by id. Each wraps the id in a
 * bean whose other fields are empty, zero, null or false, and sends it through buildRequest. The
 * detail call uses subscribeDataLoading with the flag true, while the company call uses plain
 * subscribeData, and neither passes an error callback.
 */
package app.presenter;

import app.contract.EvaluationCallback;
import app.contract.LoadingView;
import app.contract.OrderIdCallback;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Evaluation;
import com.cyrivel.lmps.driver.bean.LogisticsCompany;
import com.cyrivel.lmps.driver.bean.LogisticsCompanyInfo;
import com.cyrivel.lmps.driver.bean.response.RespEvaluation;

import java.util.Date;

public final class LogisticsCompanyPresenter extends BasePresenter implements OrderIdCallback {

    public final LMApplication application;
    public final EvaluationCallback view;

    public LogisticsCompanyPresenter(LMApplication application, EvaluationCallback view) {
        super(application, view);
        this.application = application;
        this.view = view;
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
    public void onItemSelected(long evaluationId) {
        // Only evaluationId comes from the caller; the new Date() is the current time, and the
        // remaining fields are zeros, empty strings and false.
        Evaluation evaluation = new Evaluation(evaluationId, 0, "", "", new Date(), 0, 0, 0, 0, false, 0L);
        subscribeDataLoading(apiService.getEvaluationDetail(getApplication().buildRequest(evaluation)), new SuccessCallback<RespEvaluation>() {
            @Override
            public void onSuccess(RespEvaluation data, String message, Date timestamp) {
                view.showEvaluation(data.getEvaluation());
            }
        }, true);
    }

    @Override
    public void onItemRemoved(long companyId) {
        LogisticsCompany company = new LogisticsCompany(companyId, "", null, null, false);
        subscribeData(apiService.getLogisticsCompanyInfo(getApplication().buildRequest(company)), new SuccessCallback<LogisticsCompanyInfo>() {
            @Override
            public void onSuccess(LogisticsCompanyInfo data, String message, Date timestamp) {
                // The whole LogisticsCompanyInfo reply is passed on, not a field taken from it.
                view.showLogisticsCompany(data);
            }
        });
    }
}
