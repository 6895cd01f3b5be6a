/*
 * Handles bank card entry in two steps. onCarSelected looks up which bank a card number belongs
 * to, and onCarChanged submits the card number with a bank identity to add the card. The lookup
 * shows the bank on success and ignores failures through NoOpErrorCallback. The add call passes
 * the new card's id and the request id to the view for the branch step.
 */
package app.presenter;

import app.contract.BankSelectView;
import app.contract.CarView;
import app.contract.LoadingView;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.BankCard;
import com.cyrivel.lmps.driver.bean.request.ReqCardBank;
import com.cyrivel.lmps.driver.bean.response.RespAddBankCard;
import com.cyrivel.lmps.driver.bean.response.RespBank;

import java.util.Date;

public final class BankCardPresenter extends BasePresenter implements CarView {
    public final LMApplication application;
    public final BankSelectView view;

    public BankCardPresenter(LMApplication application, BankSelectView view) {
        super(application, view);
        this.application = application;
        this.view = view;
    }

    @Override
    public void onCarSelected(String cardNo) {
        ReqCardBank reqBody = new ReqCardBank(cardNo);
        // Errors from the bank lookup go to NoOpErrorCallback, so a card number that cannot be
        // matched causes no view update from this method.
        subscribeDataOrFail(apiService.queryCardBank(application.buildRequest(reqBody)), new SuccessCallback() {
            @Override
            public void onSuccess(Object result, String requestId, Date timestamp) {
                RespBank data = (RespBank) result;
                BankCardPresenter.this.view.showBank(data.getBank());
            }
        }, new NoOpErrorCallback());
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
    public void onCarChanged(String cardNo, String bankIdentity) {
        BankCard reqBody = new BankCard();
        reqBody.setNumber(cardNo);
        reqBody.setIdentity(bankIdentity);
        subscribeDataLoading(apiService.addBankCard(application.buildRequest(reqBody)), new SuccessCallback() {
            @Override
            public void onSuccess(Object result, String requestId, Date timestamp) {
                RespAddBankCard data = (RespAddBankCard) result;
                // getBankCard() is dereferenced directly, so the response must carry a card for
                // its id to reach showBankBranch.
                BankCardPresenter.this.view.showBankBranch(data.getBankCard().getId(), requestId);
            }
        }, true);
    }
}
