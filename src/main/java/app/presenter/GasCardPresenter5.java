/*
 * Drives gas-card operations for a CardQueryCallback view through three independent requests.
 * deleteContact looks up card details by card number. openContacts asks for scene validation of
 * the "reset_payment_password" scene. saveContact creates a trade from a check status, phone, card
 * number and password. Each success casts the payload to its response type and hands it to one
 * view method, and no call here depends on another's result.
 */
package app.presenter;

import app.contract.CardQueryCallback;
import app.contract.ContactActionView;
import app.contract.LoadingView;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.GasCardTrade;
import com.cyrivel.lmps.driver.bean.request.ReqCreateTradeParam;
import com.cyrivel.lmps.driver.bean.request.ReqGcardNo;
import com.cyrivel.lmps.driver.bean.request.ReqSceneParam;
import com.cyrivel.lmps.driver.bean.response.RespCardInfo;
import com.cyrivel.lmps.driver.bean.response.RespValidateResult;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * 加油卡交易
 */
public final class GasCardPresenter5 extends BasePresenter implements ContactActionView {
    public final LMApplication application;

    public final CardQueryCallback view;

    public GasCardPresenter5(@NotNull LMApplication mApplication, @NotNull CardQueryCallback mView) {
        super(mApplication, mView);
        application = mApplication;
        view = mView;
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
    public void deleteContact(@NotNull String cardNo) {
        // ReqGcardNo gets the card number and a null second field. The success payload is assumed
        // to be a RespCardInfo.
        subscribeDataLoading(apiService.getCardInfo(getApplication().buildRequest(new ReqGcardNo(cardNo, null))), new SuccessCallback() {
            @Override
            public void onSuccess(@NotNull Object data, @NotNull String message, @NotNull Date timestamp) {
                view.showCardInfo((RespCardInfo) data);
            }
        }, true);
    }

    @Override
    public void openContacts() {
        subscribeDataLoading(apiService.sceneValidate(getApplication().buildRequest(new ReqSceneParam<>("reset_payment_password"))), new SuccessCallback() {
            @Override
            public void onSuccess(@NotNull Object data, @NotNull String message, @NotNull Date timestamp) {
                view.showValidateResult((RespValidateResult) data);
            }
        }, true);
    }

    @Override
    public void saveContact(int checkStatus, @NotNull String cardNo, @NotNull String phone, @NotNull String psw) {
        // ReqCreateTradeParam receives checkStatus, phone, cardNo, psw in that order, which is not
        // this method's own parameter order, followed by a null last field.
        subscribeDataLoading(apiService.createGasCardTrade(application.buildRequest(new ReqCreateTradeParam(checkStatus, phone, cardNo, psw, null))), new SuccessCallback() {
            @Override
            public void onSuccess(@NotNull Object data, @NotNull String message, @NotNull Date timestamp) {
                GasCardTrade trade = (GasCardTrade)data;
                // Of the created GasCardTrade, only the trade UUID reaches the view, through
                // showError.
                view.showError(trade.getTradeUuid());
            }
        }, true);
    }

}
