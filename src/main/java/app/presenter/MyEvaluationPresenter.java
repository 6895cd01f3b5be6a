/*
 * Loads pages of evaluations into one view from two endpoints. selectItem asks getMyEvaluationList
 * and deselectItem asks getEvaluateMeList, each taking the page number as its argument. Both
 * replies go through the same steps: build a Page from the reply, then either show the list with
 * the current page and more-pages flag, or report an error that carries the requested page number.
 * No timestamp is passed on to the view.
 */
package app.presenter;

import app.contract.EvaluationPageView;
import app.contract.LoadingView;
import app.contract.SelectionActionView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;
import app.util.CommonUtilsKt;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqList;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MyEvaluationPresenter extends BasePresenter implements SelectionActionView {

    public final LMApplication application;
    public final EvaluationPageView view;

    public MyEvaluationPresenter(LMApplication application, EvaluationPageView view) {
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
    public void selectItem(final int pageNo) {
        // pageNo is captured by both callbacks so either path can report it back in
        // showEvaluationPageError.
        ReqList request = new ReqList(pageNo);
        subscribeDataOrFail(apiService.getMyEvaluationList(getApplication().buildRequest(request)), new SuccessCallback<BaseListResponse>() {
            @Override
            public void onSuccess(BaseListResponse data, String message, Date timestamp) {
                // A null Page is handled like a failed call: the details are dropped and the
                // server message goes to showEvaluationPageError.
                Page page = CommonUtilsKt.getPageFromResponse(data, "data", timestamp, "timestamp");
                if (page != null) {
                    List details = data.getList();
                    // An absent list becomes empty, so showEvaluationPage always receives a list,
                    // even for an empty page.
                    if (details == null) {
                        details = new ArrayList();
                    }
                    view.showEvaluationPage(details, page.getCurrentPage(), page.isCanLoadMore());
                } else {
                    view.showEvaluationPageError(pageNo, message);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String message) {
                view.showEvaluationPageError(pageNo, message);
            }
        });
    }

    @Override
    public void deselectItem(final int pageNo) {
        // The handling is identical to selectItem, so both lists share the page view and its error
        // method; only the endpoint differs.
        ReqList request = new ReqList(pageNo);
        subscribeDataOrFail(apiService.getEvaluateMeList(getApplication().buildRequest(request)), new SuccessCallback<BaseListResponse>() {
            @Override
            public void onSuccess(BaseListResponse data, String message, Date timestamp) {
                Page page = CommonUtilsKt.getPageFromResponse(data, "data", timestamp, "timestamp");
                if (page != null) {
                    List details = data.getList();
                    if (details == null) {
                        details = new ArrayList();
                    }
                    view.showEvaluationPage(details, page.getCurrentPage(), page.isCanLoadMore());
                } else {
                    view.showEvaluationPageError(pageNo, message);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String message) {
                view.showEvaluationPageError(pageNo, message);
            }
        });
    }
}
