/*
 * Drives a bank card screen by mapping ActionCallback events onto card requests. Picking an item
 * unbinds that card, deleting an item calls the set-default endpoint, reset runs a scene check for
 * adding a card, and confirm loads the card list. Each call goes through the BasePresenter
 * helpers, so results arrive on the main thread, and errors without a fail callback fall back to
 * the base view messages. The card id is captured in the callbacks so the view is told which card
 * the reply is about.
 */
package app.presenter;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.BankCard;
import com.cyrivel.lmps.driver.bean.request.ReqSceneParam;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;
import com.cyrivel.lmps.driver.bean.response.RespValidateResult;

import app.contract.ActionCallback;
import app.contract.BankCardCallback;
import app.contract.LoadingView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 银行卡管理
 */
public final class BankCardPresenter2 extends BasePresenter implements ActionCallback {

    public final LMApplication application;
    public final BankCardCallback bankCardView;

    public BankCardPresenter2(LMApplication application, BankCardCallback view) {
        super(application, view);
        this.application = application;
        this.bankCardView = view;
    }

    @Override
    public void onItemPicked(final long id) {
        BankCard bankCard = new BankCard();
        bankCard.setId(id);
        // Only the id is set on the request card; on success the server message is handed back
        // together with that id.
        subscribeSuccessLoading(apiService.unbindBankCard(this.buildRequest(bankCard)), new TimestampCallback() {
            @Override
            public void onTimestamp(@Nullable String message, @NotNull Date date) {
                bankCardView.showCardMessage(id, message);
            }
        }, true);
    }

    @Override
    public void onReset() {
        // Because this uses the data variant, a successful reply with no payload shows the no-data
        // message instead of calling showValidateResult.
        subscribeDataLoading(apiService.sceneValidate(this.buildRequest(new ReqSceneParam<Object>("add_bank_card"))), new SuccessCallback<RespValidateResult>() {
            @Override
            public void onSuccess(@NotNull RespValidateResult data, @Nullable String message, @NotNull Date date) {
                bankCardView.showValidateResult(data);
            }
        }, true);
    }

    @Override
    public void onConfirm() {
        // No loading dialog here; server errors, transport errors and an empty payload all reach
        // showCardError.
        subscribeDataOrFail(apiService.getBankCardList(buildRequest(new Object())), new SuccessCallback<BaseListResponse<BankCard>>() {
            @Override
            public void onSuccess(@NotNull BaseListResponse<BankCard> data, @Nullable String message, @NotNull Date date) {
                BankCardCallback callback = bankCardView;
                List<BankCard> list = data.getList();
                // A missing list becomes an empty one, so the view always gets a non-null list to
                // render.
                if (list == null) list = new ArrayList<>();
                callback.showBankCards(list);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(@Nullable String errorMessage) {
                bankCardView.showCardError(errorMessage);
            }
        });
    }

    @Override
    public void onItemDeleted(final long id) {
        BankCard bankCard = new BankCard();
        bankCard.setId(id);
        subscribeSuccessLoading(apiService.setDefaultBankCard(buildRequest(bankCard)), new TimestampCallback() {
            @Override
            public void onTimestamp(@Nullable String message, @NotNull Date date) {
                bankCardView.onCardRemoved(id);
            }
        }, true);
    }

    @Override
    public LMApplication getApplication() {
        return application;
    }

    @Override
    public LoadingView getView() {
        return bankCardView;
    }

}
