/*
 * Presenter for a home screen that implements QueryActionView and fetches four independent pieces
 * of data for a RemindListView: a pay-pending refuel order, a remind entry, a system message and
 * banner ads. Each method fires one apiService request built from a small request object. An
 * anonymous SuccessCallback casts the reply and calls one view method. Only resetQuery checks
 * login state first and supplies an error callback, and that callback discards failures.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.QueryActionView;
import app.contract.RemindListView;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.AdCodes;
import com.cyrivel.lmps.driver.bean.Message;
import com.cyrivel.lmps.driver.bean.RemindData;
import com.cyrivel.lmps.driver.bean.request.ReqFlag;
import com.cyrivel.lmps.driver.bean.request.ReqList;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;
import com.cyrivel.lmps.driver.bean.response.RespCanPayOrder;

import java.util.Date;
import java.util.List;

public final class HomePresenter extends BasePresenter implements QueryActionView {
    public final LMApplication mApplication;
    public final RemindListView mView;

    public HomePresenter(LMApplication mApplication, RemindListView mView) {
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
    public void refreshQuery() {
        // An empty Object serves as the request body, and the reply is cast to RespCanPayOrder
        // before it reaches the view.
        subscribeData(apiService.getCanPayRefuelOrder(getApplication().buildRequest(new Object())),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String message, Date timestamp) {
                        // 获取待支付加油记录
                        mView.showRemindPayOrder((RespCanPayOrder) data);
                    }
                });
    }

    @Override
    public void resetQuery() {
        // When the user is not logged in, nothing is requested and the view receives no call.
        if (mApplication.isLoggedIn()) {
            // The request is a ReqFlag carrying "index"; failures go to HomeErrorCallback, which
            // ignores them, so the view sees nothing on error.
            subscribeDataOrFail(apiService.getRemind(getApplication().buildRequest(new ReqFlag("index"))),
                    new SuccessCallback() {
                        @Override
                        public void onSuccess(Object data, String message, Date timestamp) {
                            // 获取提醒信息
                            RemindData.Remind remind = ((RemindData) data).getRemind();
                            // A reply without a remind leaves the view unchanged.
                            if (remind != null) {
                                mView.showRemind(remind);
                            }
                        }
                    }, new HomeErrorCallback());
        }
    }

    @Override
    public void runQuery() {
        // Asking for page 1 with a limit of 1 returns at most one system message, and only the
        // first element of the list is used.
        ReqList request = new ReqList(1);
        request.setLimit(1);
        subscribeData(apiService.getSysMsgList(getApplication().buildRequest(request)),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String message, Date timestamp) {
                        List<Message> messages = ((BaseListResponse<Message>) data).getList();
                        // A null list, or a null result from firstOrNull, leaves the view unchanged.
                        if (messages != null) {
                            Message lastMsg = (Message) kotlin.collections.CollectionsKt.firstOrNull(messages);
                            if (lastMsg != null) {
                                mView.showMessageDetail(lastMsg);
                            }
                        }
                    }
                });
    }

    @Override
    public void showEmptyQuery() {
        // The ad codes are built from the single code "home_page_banner", the platform string
        // "android" and the app version name.
        AdCodes adCodes = AdCodes.Companion.newInstant(new String[]{"home_page_banner"}, "android", mApplication.getAppVersionName());
        // The list from the reply is passed straight to showRemindAds, with no substitute when it
        // is null.
        subscribeData(apiService.getAdList(buildRequest(adCodes)),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String message, Date timestamp) {
                        // 获取首页广告
                        mView.showRemindAds(((BaseListResponse) data).getList());
                    }
                });
    }
}
