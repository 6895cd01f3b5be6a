/*
 * Implements the gas card screen's actions, each sending one request through apiService and
 * forwarding the outcome to a GasCardOrderView. The per-card actions build a GasCard whose only
 * meaningful value is the id, with every other field null, false or an empty string. Listing pages
 * with ReqGasCardList, and two info calls send ReqIsEGasCard(0). Four subscribe helpers are used:
 * subscribeDataOrFail with success and error callbacks, subscribeDataLoading or
 * subscribeSuccessLoading with a true flag, and subscribeData with a success callback only. No
 * state is kept between calls beyond the application and the view.
 */
package app.presenter;

import app.contract.GasCardOrderView;
import app.contract.GasCardView;
import app.contract.LoadingView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;
import app.util.CommonUtilsKt;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.AuthInfo;
import com.cyrivel.lmps.driver.bean.GasCard;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqGasCardList;
import com.cyrivel.lmps.driver.bean.request.ReqIsEGasCard;
import com.cyrivel.lmps.driver.bean.request.ReqSceneParam;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;
import com.cyrivel.lmps.driver.bean.response.RespApplyGasCardInfo;
import com.cyrivel.lmps.driver.bean.response.RespCanPayOrder;
import com.cyrivel.lmps.driver.bean.response.RespReportLossTip;
import com.cyrivel.lmps.driver.bean.response.RespValidateResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class GasCardPresenter6 extends BasePresenter implements GasCardView {

    public final LMApplication application;
    public final GasCardOrderView view;

    public GasCardPresenter6(LMApplication mApplication, GasCardOrderView mView) {
        super(mApplication, mView);
        this.application = mApplication;
        this.view = mView;
    }

    @Override
    public void onCardInfo(final GasCard gasCard) {
        // The card passed in is captured by the callback, so the view receives the validation
        // result together with the card it was requested for.
        ReqSceneParam request = new ReqSceneParam<>("show_e_card_refuel_token", null);
        subscribeDataLoading(apiService.sceneValidate(application.buildRequest(request)),
                new SuccessCallback<RespValidateResult>() {

                    @Override
                    public void onSuccess(RespValidateResult data, String message, Date timestamp) {
                        view.onCardValidated(data, gasCard);
                    }
                }, true);
    }

    @Override
    public void onCardCount(final int page) {
        // Only the page varies. Both card flags keep their default 1 for every call.
        ReqGasCardList request = new ReqGasCardList(page, 1, 1);
        // For each page, the view gets either the list with its paging state or onRechargeFailed
        // with the page that was asked for.
        subscribeDataOrFail(apiService.getGasCardList(getApplication().buildRequest(request)),
                new SuccessCallback<BaseListResponse<GasCard>>() {

                    @Override
                    public void onSuccess(BaseListResponse<GasCard> data, String message, Date timestamp) {
                        // An unreadable page is reported through the same failure call as a
                        // transport error.
                        Page page2 = CommonUtilsKt.getPageFromResponse(data, "data", timestamp, "timestamp");
                        if (page2 != null) {
                            List<GasCard> list = data.getList();
                            // A null list becomes an empty one.
                            view.showGasCards(list == null ? new ArrayList<>() : list,
                                    page2.getCurrentPage(), page2.isCanLoadMore());
                        } else {
                            view.onRechargeFailed(page,message);
                        }
                    }
                },
                new ErrorCallback() {

                    @Override
                    public void onError(String message) {
                        view.onRechargeFailed(page,message);
                    }
                });
    }

    @Override
    public void onCardChanged() {
        // This request is built the same way as in onCardRefreshed; only the endpoint and the view
        // method differ.
        ReqIsEGasCard request = new ReqIsEGasCard(0);
        subscribeDataLoading(apiService.getApplyGasCardInfo(getApplication().buildRequest(request)),
                new SuccessCallback<RespApplyGasCardInfo>() {

                    @Override
                    public void onSuccess(RespApplyGasCardInfo data, String message, Date timestamp) {
                        // Only the nested apply info is passed on, not the whole response.
                        view.showAuthInfo(data.getApplyGasCardInfo());
                    }
                }, true);
    }

    @Override
    public void onCardSuspended(final long id) {
        // The id is final so the callback can send it to onPayOrderReady along with the returned
        // AuthInfo.
        GasCard request = new GasCard(id, null, null, null, null, null, null, "", null, null, null, null, null,
                false, false, false, false, false, false, false, false, false, false, false,
                false, false, null, null, null, null, null, null);
        subscribeDataLoading(apiService.getReapplyGasCardInfo(getApplication().buildRequest(request)),
                new SuccessCallback<AuthInfo>() {

                    @Override
                    public void onSuccess(AuthInfo data, String message, Date timestamp) {
                        view.onPayOrderReady(id, data);
                    }
                }, true);
    }

    @Override
    public void onCardRecharged(long id) {
        GasCard request = new GasCard(id, null, null, null, null, null, null, "", null, null, null, null, null,
                false, false, false, false, false, false, false, false, false, false, false,
                false, false, null, null, null, null, null, null);
        // On success the message and timestamp are ignored and onTimeout is called with no
        // arguments.
        subscribeSuccessLoading(apiService.withDrawApply(getApplication().buildRequest(request)),
                new TimestampCallback() {

                    @Override
                    public void onTimestamp(String message, Date timestamp) {
                        view.onTimeout();
                    }
                }, true);
    }

    @Override
    public void onCardBound(final long id) {
        GasCard request = new GasCard(id, null, null, null, null, null, null, "", null, null, null, null, null,
                false, false, false, false, false, false, false, false, false, false, false,
                false, false, null, null, null, null, null, null);
        // The tip is fetched without reporting the loss itself; that is onCardRefunded's call.
        subscribeDataLoading(apiService.getGasCardLossReportTip(getApplication().buildRequest(request)),
                new SuccessCallback<RespReportLossTip>() {

                    @Override
                    public void onSuccess(RespReportLossTip data, String message, Date timestamp) {
                        // Only the tips from the response's loss section are passed on, together
                        // with the id the request was made for.
                        view.onCheckedOrder(data.getLoss().getTips(), id);
                    }
                }, true);
    }

    @Override
    public void onCardLoaded() {
        Object request = new Object();
        // A bare Object is sent as the body, and there is no error callback, so a failure leaves
        // showCanPay uncalled.
        subscribeData(apiService.getCanPayRefuelOrder(getApplication().buildRequest(request)),
                new SuccessCallback<RespCanPayOrder>() {

                    @Override
                    public void onSuccess(RespCanPayOrder data, String message, Date timestamp) {
                        view.showCanPay(data);
                    }
                });
    }

    @Override
    public void onCardRefunded(long id) {
        GasCard request = new GasCard(id, null, null, null, null, null, null, "", null, null, null, null, null,
                false, false, false, false, false, false, false, false, false, false, false,
                false, false, null, null, null, null, null, null);
        // The server message from a successful loss report is shown through showErrorMessage.
        subscribeSuccessLoading(apiService.reportLossOfGasCard(getApplication().buildRequest(request)),
                new TimestampCallback() {

                    @Override
                    public void onTimestamp(String message, Date timestamp) {
                        view.showErrorMessage(message);
                    }
                }, true);
    }

    @Override
    public void onCardRefreshed() {
        ReqIsEGasCard request = new ReqIsEGasCard(0);
        // Returns AuthInfo for the electronic card, which goes to showAuthResult unchanged.
        subscribeDataLoading(apiService.getElectronicCardInfo(getApplication().buildRequest(request)),
                new SuccessCallback<AuthInfo>() {

                    @Override
                    public void onSuccess(AuthInfo data, String message, Date timestamp) {
                        view.showAuthResult(data);
                    }
                }, true);
    }

    @Override
    public void onCardLocked(long orderId) {
        GasCard request = new GasCard(orderId, null, null, null, null, null, null, "", null, null, null, null, null,
                false, false, false, false, false, false, false, false, false, false, false,
                false, false, null, null, null, null, null, null);
        // Both callbacks are empty, so neither the result nor a failure reaches the view, and no
        // loading flag is passed.
        subscribeDataOrFail(apiService.closeRebateTip(getApplication().buildRequest(request)),
                new EmptySuccessCallback(),
                new EmptyErrorCallback());
    }

    @Override
    public void onCardUnlocked(long orderId) {
        GasCard request = new GasCard(orderId, null, null, null, null, null, null, "", null, null, null, null, null,
                false, false, false, false, false, false, false, false, false, false, false,
                false, false, null, null, null, null, null, null);
        // After a successful delete the view is told through onRechargeDone, which takes no
        // message.
        subscribeSuccessLoading(apiService.deleteGasCard(getApplication().buildRequest(request)),
                new TimestampCallback() {

                    @Override
                    public void onTimestamp(String message, Date timestamp) {
                        view.onRechargeDone();
                    }
                }, true);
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
