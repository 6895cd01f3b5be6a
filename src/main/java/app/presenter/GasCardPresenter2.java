/*
 * Serves a gas card screen through a BalanceView with two server calls. onChargeResult requests
 * the balance change records for a record type and card number and passes a page of them to
 * showBalanceOptions. onChargeFailed fetches the card's info for showCardInfo. Both build a
 * request body, let the application wrap it and call the API service. The list call uses
 * subscribeDataOrFail, so a missing page and a failed call both end in showBalanceError.
 */
package app.presenter;

import app.contract.BalanceView;
import app.contract.ChargeView;
import app.contract.LoadingView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqEGasCardBOptRecord;
import com.cyrivel.lmps.driver.bean.request.ReqGcardNo;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;
import com.cyrivel.lmps.driver.bean.response.RespCardInfo;

import java.util.ArrayList;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public final class GasCardPresenter2 extends BasePresenter implements ChargeView {
    public final LMApplication application;
    public final BalanceView view;

    public GasCardPresenter2(LMApplication application, BalanceView view) {
        super(application, view);
        this.application = application;
        this.view = view;
    }

    @NotNull
    @Override
    public LMApplication getApplication() {
        return application;
    }

    @NotNull
    @Override
    public LoadingView getView() {
        return view;
    }


    @Override
    public void onChargeResult(int recordType, @NotNull String gasCardNumber) {
        ReqEGasCardBOptRecord reqOpt = new ReqEGasCardBOptRecord(recordType, gasCardNumber);
        subscribeDataOrFail(apiService.getEGasCardBalanceChanges(getApplication().buildRequest(reqOpt)),
                new SuccessCallback<BaseListResponse>() {
                    @Override
                    public void onSuccess(@NotNull BaseListResponse data, String o, @NotNull Date timestamp) {
                        Page page = data.getPage();
                        // The current page number and the load-more flag come only from the page,
                        // so a response without one is reported as an error using its message, or
                        // an empty string when the message is null.
                        if (page != null) {
                            // A null list becomes an empty list, so the view always gets a list.
                            view.showBalanceOptions(data.getList() != null ? data.getList() : new ArrayList<>(),
                                    page.getCurrentPage(), page.isCanLoadMore());
                        } else {
                            view.showBalanceError(o != null ? o : "");
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(String s) {
                        // A null error message becomes an empty string before it reaches the view.
                        view.showBalanceError(s != null ? s : "");
                    }
                });
    }

    @Override
    public void onChargeFailed(@NotNull String cardNumber) {
        // Only the card number is set; the second request field is passed as null.
        ReqGcardNo reqGCardNo = new ReqGcardNo(cardNumber, null);
        // subscribeData is given no error callback, so this method adds no failure handling of its
        // own.
        subscribeData(apiService.getCardInfo(getApplication().buildRequest(reqGCardNo)),
                new SuccessCallback<RespCardInfo>() {
                    public void onSuccess(@NotNull RespCardInfo data, String s, @NotNull Date timestamp) {
                        view.showCardInfo(data);
                    }
                });
    }
}
