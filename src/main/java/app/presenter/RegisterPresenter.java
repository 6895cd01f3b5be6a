/*
 * Presenter implementing TripActionView for registration on an OpenAreaView. startTrip registers
 * with a phone number, a code and an oaCode. When the reply holds both a token and a user, it
 * stores them on the application before calling showEmptyAreas; otherwise it calls hideAreas.
 * endTrip loads the open-area list and always passes a non-null list to showOpenAreas.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.OpenAreaView;
import app.contract.TripActionView;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqWechatLogin;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;
import com.cyrivel.lmps.driver.bean.response.RespUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class RegisterPresenter extends BasePresenter implements TripActionView {
    public final LMApplication mApplication;
    public final OpenAreaView mView;

    public RegisterPresenter(LMApplication mApplication, OpenAreaView mView) {
        super(mApplication, mView);
        this.mApplication = mApplication;
        this.mView = mView;
    }

    @Override
    public LMApplication getApplication() {
        return mApplication;
    }

    @Override
    public LoadingView getView() {
        return mView;
    }

    @Override
    public void startTrip(String phone, String code, String oaCode) {
        // Uses the same argument order as the phone login request: the code first, then the phone,
        // then the oaCode.
        ReqWechatLogin request = new ReqWechatLogin(code, phone, oaCode);
        subscribeDataLoading(apiService.registerByWechat(mApplication.buildRequest(request)),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String message, Date timestamp) {
                        RespUser respUser = (RespUser) data;
                        // Token and user are written to the application before showEmptyAreas
                        // runs, so the view is called only after the application holds them. If
                        // either is null, nothing is stored.
                        if (respUser.getToken() != null && respUser.getUser() != null) {
                            mApplication.setToken(respUser.getToken());
                            mApplication.setUser(respUser.getUser());
                            mView.showEmptyAreas();
                        } else {
                            mView.hideAreas();
                        }
                    }
                }, true);

    }

    @Override
    public void endTrip() {
        subscribeDataLoading(apiService.getOpenAreaList(getApplication().buildRequest(new Object())),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String message, Date timestamp) {
                        List areas = ((BaseListResponse) data).getList();
                        // A null list is replaced by an empty ArrayList, so showOpenAreas never
                        // receives null.
                        if (areas != null) {
                            mView.showOpenAreas(areas);
                        } else {
                            mView.showOpenAreas(new ArrayList<>());
                        }
                    }
                }, true);
    }
}
