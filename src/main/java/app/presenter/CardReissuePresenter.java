/*
 * Presenter for the card reissue screen: it turns card events into requests, sends them through
 * the inherited apiService with subscribeDataLoading, and gives the unwrapped response to the
 * ReissueView. Two lookups fetch reissue info for an ETC card or a gas card from an id alone. Four
 * actions submit an ETC card application or a gas card reissue, either by express with recipient,
 * phone and address, or by self mode with the id only. The constructor's application and view go
 * to BasePresenter and are also kept in fields, which getApplication and getView return.
 */
package app.presenter;

import app.contract.EtcCardView;
import app.contract.LoadingView;
import app.contract.ReissueView;

import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.ETCCard;
import com.cyrivel.lmps.driver.bean.GasCard;
import com.cyrivel.lmps.driver.bean.request.ReqApplyETCCard;
import com.cyrivel.lmps.driver.bean.request.ReqReissueGasCard;
import com.cyrivel.lmps.driver.bean.response.RespReissueETCCard;
import com.cyrivel.lmps.driver.bean.response.RespReissueETCCardInfo;
import com.cyrivel.lmps.driver.bean.response.RespReissueGasCard;
import com.cyrivel.lmps.driver.bean.response.RespReissueGasCardInfo;


import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class CardReissuePresenter extends BasePresenter
        implements EtcCardView {

    public final LMApplication application;
    public final ReissueView view;

    public CardReissuePresenter(LMApplication mApplication, ReissueView mView) {
        super(mApplication, mView);
        application = mApplication;
        view = mView;
    }

    @Override
    public void onEtcCardReported(long cardId) {
        // The card is built from the id alone; every other constructor argument is null, an empty
        // string, zero or false.
        ETCCard card = new ETCCard(cardId, null, null, 0L, null,
                "", false, false, false, false,
                false, false, false);
        // buildRequest wraps the card, and on success only the attach part of the response reaches
        // the view.
        subscribeDataLoading(apiService.getReissueETCCardInfo(getApplication().buildRequest(card)),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String msg, Date timestamp) {
                        RespReissueETCCardInfo respCard = (RespReissueETCCardInfo) data;
                        Intrinsics.checkNotNullParameter(respCard, "data");
                        Intrinsics.checkNotNullParameter(timestamp, "timestamp");

                        view.showReissueEtcCard(respCard.getAttach());
                    }
                }, true);
    }

    @Override
    public void onEtcCardRenewed(long cardId) {
        // Although the method is named for ETC cards, it builds a GasCard from the id, with every
        // other field null, empty or false, and asks for gas card reissue info.
        GasCard card = new GasCard(cardId, null, null,
                null, null, null, null,
                "", null, null, null,
                null, null, false, false, false,
                false, false, false, false,
                false, false, false, false, false,
                false, null, null,
                null, null, null, null);
        subscribeDataLoading(apiService.getReissueGasCardInfo(getApplication().buildRequest(card)), new SuccessCallback() {
            @Override
            public void onSuccess(Object data, String msg, Date timestamp) {
                RespReissueGasCardInfo respCard = (RespReissueGasCardInfo) data;
                Intrinsics.checkNotNullParameter(respCard, "data");
                Intrinsics.checkNotNullParameter(timestamp, "timestamp");

                view.showReissueGasCard(respCard.getAttach());
            }
        }, true);
    }

    @Override
    public void onEtcCardBound(long cardId, String recipient, String phone, String address) {
        Intrinsics.checkNotNullParameter(recipient, "recipient");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(address, "address");

        // The express request is the only ETC one that carries recipient, phone and address, all
        // checked non-null above; the self request in onEtcCardUnbound sets just the id.
        ReqApplyETCCard request = new ReqApplyETCCard(ReqApplyETCCard.Companion.getGET_BY_EXPRESS());
        request.setId(cardId);
        request.setRecipient(recipient);
        request.setPhone(phone);
        request.setAddress(address);
        submitETCCardApply(request);
    }

    @Override
    public void onEtcCardUnbound(long cardId) {
        ReqApplyETCCard request = new ReqApplyETCCard(ReqApplyETCCard.Companion.getGET_BY_SELF());
        request.setId(cardId);
        submitETCCardApply(request);
    }

    @Override
    public void onEtcCardBlocked(long cardId) {
        // The gas reissue request takes the id and mode in its constructor, while the ETC request
        // gets its id through a setter.
        ReqReissueGasCard request = new ReqReissueGasCard(cardId,
                ReqReissueGasCard.Companion.getGET_BY_SELF());
        submitGasCardReissue(request);
    }

    @Override
    public void onEtcCardIssued(long cardId, String recipient, String phone, String address) {
        Intrinsics.checkNotNullParameter(recipient, "recipient");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(address, "address");

        ReqReissueGasCard request = new ReqReissueGasCard(cardId,
                ReqReissueGasCard.Companion.getGET_BY_EXPRESS());
        request.setRecipient(recipient);
        request.setPhone(phone);
        request.setAddress(address);
        submitGasCardReissue(request);
    }

    /**
     * Shared by onEtcCardBound and onEtcCardUnbound; on success the view gets the ETC pay info
     * from the response and the server message.
     */
    public final void submitETCCardApply(ReqApplyETCCard request) {
        subscribeDataLoading(apiService.reissueETCCard(getApplication().buildRequest(request)),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String msg, Date timestamp) {
                        RespReissueETCCard respReissue = (RespReissueETCCard) data;
                        Intrinsics.checkNotNullParameter(respReissue, "data");
                        Intrinsics.checkNotNullParameter(timestamp, "timestamp");

                        view.showEtcPayInfo(respReissue.getReissueETCCardPayInfo(), msg);
                    }
                },
                true);
    }

    /**
     * Returns the field set in the constructor, which every request in this class passes through
     * buildRequest.
     */
    @Override
    public LMApplication getApplication() {
        return application;
    }

    @Override
    public LoadingView getView() {
        return view;
    }

    /**
     * Shared by onEtcCardBlocked and onEtcCardIssued; it does for gas cards what
     * submitETCCardApply does for ETC cards, passing the gas pay info and message to the view.
     */
    public final void submitGasCardReissue(ReqReissueGasCard request) {
        subscribeDataLoading(apiService.reissueGasCard(getApplication().buildRequest(request)),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String msg, Date timestamp) {
                        RespReissueGasCard respReissue = (RespReissueGasCard) data;
                        Intrinsics.checkNotNullParameter(respReissue, "data");
                        Intrinsics.checkNotNullParameter(timestamp, "timestamp");

                        view.showGasPayInfo(respReissue.getReissueGasCardPayInfo(), msg);
                    }
                },
                true);
    }
}
