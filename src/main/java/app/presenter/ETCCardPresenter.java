/*
 * Drives the ETC card actions. onOrderCleared fetches the card list, onOrderSelected asks the
 * server to reapply a card, and onOrderRemoved files a loss report for one. The list call sends a
 * bare Object and reports the cards or the failure message to the view. Both card actions send an
 * ETCCard that carries only the id and pass just the server message on. The list uses
 * subscribeDataOrFail with explicit success and error callbacks, and the two actions use
 * subscribeSuccessLoading with a true flag and a TimestampCallback.
 */
package app.presenter;

import app.contract.EtcCardCallback;
import app.contract.LoadingView;
import app.contract.OrderActionCallback;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.ETCCard;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ETCCardPresenter extends BasePresenter implements OrderActionCallback {

    public final LMApplication application;
    public final EtcCardCallback view;

    public ETCCardPresenter(LMApplication mApplication, EtcCardCallback mView) {
        super(mApplication, mView);
        this.application = mApplication;
        this.view = mView;
    }

    @Override
    public void onOrderCleared() {
        // Listing takes no parameters, so a plain Object serves as the body.
        Object request =  new Object();
        subscribeDataOrFail(apiService.getETCCardList(getApplication().buildRequest(request)),
                new SuccessCallback<BaseListResponse<ETCCard>>() {

                    @Override
                    public void onSuccess(BaseListResponse<ETCCard> data, String message, Date timestamp) {
                        List<ETCCard> list = data.getList();
                        // A null list becomes an empty one, so the view never gets null.
                        view.showEtcCards(list == null ? new ArrayList<>() : list);
                    }
                },
                new ErrorCallback() {

                    @Override
                    public void onError(String message) {
                        view.showEtcError(message);
                    }
                });
    }

    @Override
    public void onOrderSelected(long id) {
        // Only the id changes between calls. The request has the same shape as in onOrderRemoved,
        // with the other fields at their defaults.
        ETCCard request = new ETCCard(id, null, null, 0L, null, "", false, false, false, false, false, false, false);
        // Only the server message of a successful reapply reaches the view, as a warning; no
        // response data is read.
        subscribeSuccessLoading(apiService.reapplyETCCard(getApplication().buildRequest(request)),
                new TimestampCallback() {

                    @Override
                    public void onTimestamp(String message, Date timestamp) {
                        view.showEtcWarning(message);
                    }
                }, true);
    }

    @Override
    public void onOrderRemoved(long id) {
        // The same id-only request shape is sent to the loss report endpoint.
        ETCCard request = new ETCCard(id, null, null, 0L, null, "", false, false, false, false, false, false, false);
        subscribeSuccessLoading(apiService.ETCCardLossReport(getApplication().buildRequest(request)),
                new TimestampCallback() {

                    @Override
                    public void onTimestamp(String message, Date timestamp) {
                        // A successful loss report shows its message through showEtcMessage, not
                        // through the warning used after a reapply.
                        view.showEtcMessage(message);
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
