/*
 * Fetches evaluation summaries for one view. toggle asks for the driver's own total evaluation,
 * and setToggleId asks for one logistics company's total, and each sends its result to a separate
 * show method on the view. Both calls go through subscribeDataLoading with the flag set to true,
 * and neither passes an error callback.
 */
package app.presenter;

import app.contract.EvaluationSummaryView;
import app.contract.LoadingView;
import app.contract.ToggleActionView;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.LogisticsCompany;
import com.cyrivel.lmps.driver.bean.response.RespCompanyTotalEvaluation;
import com.cyrivel.lmps.driver.bean.response.RespTotalEvaluation;

import java.util.Date;

public final class EvaluationPresenter extends BasePresenter implements ToggleActionView {

    public final LMApplication application;
    public final EvaluationSummaryView view;

    public EvaluationPresenter(LMApplication application, EvaluationSummaryView view) {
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
    public void toggle() {
        // A bare Object serves as the payload, so this request carries no fields from the caller.
        final Object obj = new Object();
        subscribeDataLoading(apiService.getMyTotalEvaluation(getApplication().buildRequest(obj)), new SuccessCallback<RespTotalEvaluation>() {
            @Override
            public void onSuccess(RespTotalEvaluation data, String message, Date timestamp) {
                // data is dereferenced without a null check before its total is handed to the
                // view.
                view.showTotalEvaluation(data.getTotalEvaluation());
            }
        }, true);
    }

    @Override
    public void setToggleId(long companyId) {
        // Only companyId comes from the caller; the other fields are filled with an empty name,
        // two nulls and false.
        LogisticsCompany company = new LogisticsCompany(companyId, "", null, null, false);
        subscribeDataLoading(apiService.getCompanyTotalEvaluation(getApplication().buildRequest(company)), new SuccessCallback<RespCompanyTotalEvaluation>() {
            @Override
            public void onSuccess(RespCompanyTotalEvaluation data, String message, Date timestamp) {
                view.showLogisticsEvaluation(data.getLogisticsEvaluation());
            }
        }, true);
    }
}
