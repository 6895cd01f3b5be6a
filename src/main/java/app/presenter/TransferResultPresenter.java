/*
 * Fetches the result of one transfer. onMessage wraps the trade UUID in a ReqTradeUuidParam,
 * requests getTransferResult, and hands the payload to the TransferResultCallback view.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.MessageCallback;
import app.contract.TransferResultCallback;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.TransferResult;
import com.cyrivel.lmps.driver.bean.request.ReqTradeUuidParam;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * 转账结果
 */
public final class TransferResultPresenter extends BasePresenter implements MessageCallback {
    public final LMApplication application;

    public final TransferResultCallback view;

    public TransferResultPresenter(@NotNull LMApplication mApplication, @NotNull TransferResultCallback mView) {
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
    public void onMessage(@NotNull String tradeUUID) {
        // Only a success callback is supplied here, so a failed request never reaches
        // showTransferResult.
        subscribeDataLoading(apiService.getTransferResult(getApplication().buildRequest(new ReqTradeUuidParam(tradeUUID))), new SuccessCallback() {
            @Override
            public void onSuccess(@NotNull Object data, @NotNull String message, @NotNull Date timestamp) {
                // The cast assumes the payload is a TransferResult. Any other type throws a
                // ClassCastException inside the callback.
                view.showTransferResult((TransferResult)data);
            }
        }, true);
    }

}
