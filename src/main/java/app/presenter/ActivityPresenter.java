/*
 * Fetches activity info for a given identifier and hands it to an ActivityView. showPhone wraps
 * the uuid in a request, builds it through the application and subscribes to the service call. On
 * success it casts the result and passes it to the view. getApplication and getView return the two
 * references the constructor stores, which the shared base class uses.
 */
package app.presenter;

import app.contract.ActivityView;
import app.contract.LoadingView;
import app.contract.PhoneView;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqAdActivityRecord;
import com.cyrivel.lmps.driver.bean.response.RespActivityInfo;

import java.util.Date;

public final class ActivityPresenter extends BasePresenter implements PhoneView {
    public final LMApplication application;
    public final ActivityView view;

    public ActivityPresenter(LMApplication application, ActivityView view) {
        super(application, view);
        this.application = application;
        this.view = view;
    }

    @Override
    public void showPhone(String uuid) {
        ReqAdActivityRecord reqBody = new ReqAdActivityRecord(uuid);
        subscribeDataLoading(apiService.getActivity(application.buildRequest(reqBody)), new SuccessCallback() {
            @Override
            public void onSuccess(Object result, String requestId, Date timestamp) {
                RespActivityInfo data = (RespActivityInfo) result;
                ActivityPresenter.this.view.showActivity(data);
            }
        }, true);
    }

    @Override
    public LMApplication getApplication() {
        return application;
    }

    @Override
    public LoadingView getView() {
        return view;
    }
}
