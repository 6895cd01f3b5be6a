/*
 * Presenter for topping up gas cards, ETC cards and the wallet, and for the gas card checks around
 * a recharge. Each FuelAmountCallback method builds one request, wraps it with buildRequest and
 * subscribes, and the success handler reads the matching info field of the response and gives it
 * to the RechargeCallback view. The two gas card recharges use subscribeDataFailLoading so their
 * error messages go to showRechargeError, the discount lookup uses subscribeDataOrFail with its
 * own message handling, and the other calls use subscribeDataLoading. Member recharges add the
 * current user's miroro id.
 */
package app.presenter;

import app.contract.FuelAmountCallback;
import app.contract.LoadingView;
import app.contract.RechargeCallback;

import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.User;
import com.cyrivel.lmps.driver.bean.request.ReqGasCardDiscount;
import com.cyrivel.lmps.driver.bean.request.ReqGasCardRechargeService;
import com.cyrivel.lmps.driver.bean.request.ReqRechargeETCCard;
import com.cyrivel.lmps.driver.bean.request.ReqRechargeGasCard;
import com.cyrivel.lmps.driver.bean.request.ReqRechargeMemberETCCard;
import com.cyrivel.lmps.driver.bean.request.ReqRechargeMemberGasCard;
import com.cyrivel.lmps.driver.bean.request.ReqRechargeWallet;
import com.cyrivel.lmps.driver.bean.response.RespCheckGasCardRechargeService;
import com.cyrivel.lmps.driver.bean.response.RespGasCardRebateInfo;
import com.cyrivel.lmps.driver.bean.response.RespRechargeETCCard;
import com.cyrivel.lmps.driver.bean.response.RespRechargeGasCard;
import com.cyrivel.lmps.driver.bean.response.RespRechargeWallet;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class GasCardRechargePresenter extends BasePresenter
        implements FuelAmountCallback {

    public final LMApplication application;
    public final RechargeCallback view;

    public GasCardRechargePresenter(LMApplication mApplication, RechargeCallback mView) {
        super(mApplication, mView);
        application = mApplication;
        view = mView;
    }

    @Override
    public void onFuelAdded(long cardId, double amount, int status) {
        User user = application.getUser();
        // Falls back to 0 when there is no user or no miroro
        long id = user != null && user.getMiroroId() != null ? user.getMiroroId() : 0;
        // For a user whose miroro id is 42 the request carries 42; with no user it carries 0, and
        // the request is sent either way.
        ReqRechargeMemberGasCard request = new ReqRechargeMemberGasCard(id, cardId, status);
        // The amount is set through a setter, not the constructor, here and in every other
        // recharge request.
        request.setMoney(amount);

        subscribeDataFailLoading(apiService.rechargeMemberGasCard(getApplication().buildRequest(request)),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String msg, Date timestamp) {
                        RespRechargeGasCard respGasCard = (RespRechargeGasCard) data;
                        Intrinsics.checkNotNullParameter(respGasCard, "data");
                        Intrinsics.checkNotNullParameter(timestamp, "timestamp");

                        // A success response can still lack the member recharge info; then the
                        // server message is shown as a toast instead.
                        if (respGasCard.getRechargeMemberGasCardInfo() != null) {
                            view.showGasRecharge(respGasCard.getRechargeMemberGasCardInfo());
                        } else {
                            view.showToast(msg);
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(String msg) {
                        // Error text for this recharge goes to showRechargeError, the same handler
                        // as onFuelRebated.
                        view.showRechargeError(msg);
                    }
                }, true);
    }

    @Override
    public void onFuelUpdated(long cardId, int status, int type, String provinceCode) {
        Intrinsics.checkNotNullParameter(provinceCode, "provinceCode");
        // The constructor order differs from the method's parameters: status, then provinceCode,
        // then type last.
        ReqGasCardRechargeService request = new ReqGasCardRechargeService(cardId, status, provinceCode, type);

        subscribeDataLoading(apiService.checkGasCardRechargeService(getApplication().
                buildRequest(request)), new SuccessCallback() {
            @Override
            public void onSuccess(Object data, String msg, Date timestamp) {
                RespCheckGasCardRechargeService respCheckService =
                        (RespCheckGasCardRechargeService) data;
                Intrinsics.checkNotNullParameter(respCheckService, "data");
                Intrinsics.checkNotNullParameter(timestamp, "timestamp");

                // Only the service status field of the check response reaches the view.
                view.showRechargeStatus(respCheckService.getGasCardRechargeServiceStatus());
            }
        }, true);
    }

    @Override
    public void onFuelTotal(double amount) {
        // The wallet top-up carries only the amount, with no card or user id.
        ReqRechargeWallet request = new ReqRechargeWallet(amount);
        subscribeDataLoading(apiService.rechargeWallet(getApplication().buildRequest(request)),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String msg, Date timestamp) {
                        RespRechargeWallet respWallet = (RespRechargeWallet) data;
                        Intrinsics.checkNotNullParameter(respWallet, "data");
                        Intrinsics.checkNotNullParameter(timestamp, "timestamp");

                        view.showWalletRecharge(respWallet.getRechargeWalletInfo());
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

    @Override
    public void onFuelPriced(long cardId, double amount) {
        // Unlike onFuelRecharged, this ETC recharge sends no member id and has no error callback.
        ReqRechargeETCCard request = new ReqRechargeETCCard(cardId);
        request.setMoney(amount);

        subscribeDataLoading(apiService.rechargeETCCard(getApplication().buildRequest(request)),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String msg, Date timestamp) {
                        RespRechargeETCCard respETCCard = (RespRechargeETCCard) data;
                        Intrinsics.checkNotNullParameter(respETCCard, "data");
                        Intrinsics.checkNotNullParameter(timestamp, "timestamp");

                        // This reads getRechargeETCCardInfo, while onFuelRecharged reads
                        // getRechargeMemberETCCardInfo from the same response class.
                        if (respETCCard.getRechargeETCCardInfo() != null) {
                            view.showEtcRecharge(respETCCard.getRechargeETCCardInfo());
                        } else {
                            view.showToast(msg);
                        }
                    }
                }, true);
    }

    @Override
    public void onFuelAmountSet(long cardId, double amount, int payType) {
        ReqGasCardDiscount request = new ReqGasCardDiscount(cardId, amount, payType);

        // subscribeDataOrFail is the only call in this class without the trailing true argument.
        subscribeDataOrFail(apiService.getGasCardDiscountInfo(getApplication().buildRequest(request)),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String msg, Date timestamp) {
                        RespGasCardRebateInfo respRebate = (RespGasCardRebateInfo) data;
                        Intrinsics.checkNotNullParameter(respRebate, "data");
                        Intrinsics.checkNotNullParameter(timestamp, "timestamp");

                        view.showRebateInfo(respRebate.getInfo());
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(String msg) {
                        // A null message is dropped, so the view hears only of failures that come
                        // with text.
                        if (msg != null) {
                            view.showRechargeMessage(msg);
                        }
                    }
                });
    }

    @Override
    public void onFuelRecharged(long cardId, double amount) {
        User user = application.getUser();
        // Falls back to 0 when there is no user or no miroro
        long id = user != null && user.getMiroroId() != null ? user.getMiroroId() : 0;

        // Same id fallback as onFuelAdded: the member id is 0 when there is no user or no miroro
        // id.
        ReqRechargeMemberETCCard request = new ReqRechargeMemberETCCard(id, cardId);
        request.setMoney(amount);
        subscribeDataLoading(apiService.rechargeMemberETCCard(getApplication().buildRequest(request)),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String msg, Date timestamp) {
                        RespRechargeETCCard respETCCard = (RespRechargeETCCard) data;
                        Intrinsics.checkNotNullParameter(respETCCard, "data");
                        Intrinsics.checkNotNullParameter(timestamp, "timestamp");

                        // A missing member info field falls back to a toast of the server message,
                        // as in the other ETC recharge.
                        if (respETCCard.getRechargeMemberETCCardInfo() != null) {
                            view.showEtcRecharge(respETCCard.getRechargeMemberETCCardInfo());
                        } else {
                            view.showToast(msg);
                        }
                    }
                }, true);
    }

    @Override
    public void onFuelRebated(long cardId, int status, double amount) {
        // The non-member gas recharge sends the card id and status only, and routes errors as
        // onFuelAdded does.
        ReqRechargeGasCard request = new ReqRechargeGasCard(cardId, status);
        request.setMoney(amount);

        subscribeDataFailLoading(apiService.rechargeGasCard(getApplication().buildRequest(request)),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String msg, Date timestamp) {
                        RespRechargeGasCard respGasCard = (RespRechargeGasCard) data;
                        Intrinsics.checkNotNullParameter(respGasCard, "data");
                        Intrinsics.checkNotNullParameter(timestamp, "timestamp");

                        // This reads getRechargeGasCardInfo, while onFuelAdded reads
                        // getRechargeMemberGasCardInfo from the same response class.
                        if (respGasCard.getRechargeGasCardInfo() != null) {
                            view.showGasRecharge(respGasCard.getRechargeGasCardInfo());
                        } else {
                            view.showToast(msg);
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(String msg) {
                        view.showRechargeError(msg);
                    }
                }, true);
    }
}
