/*
 * Loads one page of company evaluations for an id and hands the result to an evaluation list view.
 * evaluations builds a paged request, sends it through the inherited apiService with
 * subscribeDataOrFail, and one of two callbacks reports either the list with its paging state or
 * an error for the requested page. getView and getApplication return the instances given to the
 * constructor, so the view doubles as the LoadingView.
 */
package app.presenter;

import app.contract.EvaluationListView;
import app.contract.LoadingView;
import app.contract.RechargeActionView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;
import app.util.CommonUtilsKt;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqCompanyExtraInfoList;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CompanyEvaluationPresenter extends BasePresenter implements RechargeActionView {

    public final LMApplication application;
    public final EvaluationListView view;

    public CompanyEvaluationPresenter(LMApplication mApplication, EvaluationListView mView) {
        super(mApplication, mView);
        this.application = mApplication;
        this.view = mView;
    }

    @Override
    public void evaluations(final long id, final int page) {
        ReqCompanyExtraInfoList request = new ReqCompanyExtraInfoList(page, id);
        // The request body is wrapped by buildRequest before the call. A failed call reaches the
        // ErrorCallback below instead of onSuccess.
        subscribeDataOrFail(apiService.getCompanyEvaluationList(getApplication().buildRequest(request)),
                new SuccessCallback<BaseListResponse>() {

                    @Override
                    public void onSuccess(BaseListResponse data, String message, Date timestamp) {
                        // If no page can be read from the response, the call is treated as failed
                        // and reported against the page that was asked for.
                        Page page2 = CommonUtilsKt.getPageFromResponse(data, "data", timestamp, "timestamp");
                        if (page2 != null) {
                            List list = data.getList();
                            // A null list becomes an empty one, so showEvaluations always receives
                            // a non-null list.
                            view.showEvaluations(list == null ? new ArrayList<>() : list,
                                    page2.getCurrentPage(), page2.isCanLoadMore());
                        } else {
                            view.showEvaluationError(page,message);
                        }
                    }
                },
                new ErrorCallback() {

                    @Override
                    public void onError(String message) {
                        view.showEvaluationError(page,message);
                    }
                });
    }

    @Override
    public LoadingView getView() {
        return view;
    }

    @Override
    public LMApplication getApplication() {
        return application;
    }
}
