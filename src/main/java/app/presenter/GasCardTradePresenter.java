/*
 * Drives the gas card trade screen through three calls that share one view. setInputText checks
 * with the server whether the receive_gas_card_trade scene is allowed and hands the result
 * together with the original input to showTradeValidate. setInputRange loads a page of trades
 * between two indices, and validateInput receives a transfer by its trade UUID and, on success,
 * tells the view to show its empty state. A failed page request and a reply without a Page both
 * end in showTradeError with the server message.
 */
package app.presenter;

import app.contract.GasCardTradeView;
import app.contract.InputActionView;
import app.contract.LoadingView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;
import app.util.CommonUtilsKt;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.BaseRequest;
import com.cyrivel.lmps.driver.bean.request.ReqSceneParam;
import com.cyrivel.lmps.driver.bean.request.ReqTradeStatusParam;
import com.cyrivel.lmps.driver.bean.request.ReqTradeUuidParam;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;
import com.cyrivel.lmps.driver.bean.response.RespValidateResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class GasCardTradePresenter extends BasePresenter implements InputActionView {

    public final LMApplication application;
    public final GasCardTradeView view;

    public GasCardTradePresenter(LMApplication application, GasCardTradeView view) {
        super(application, view);
        this.application = application;
        this.view = view;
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
    public void setInputText(final String input) {
        // The scene name is fixed and the input text is not sent; it is only kept in the closure
        // so it can be passed to the view after validation.
        ReqSceneParam<Object> param = new ReqSceneParam<>("receive_gas_card_trade", null);
        subscribeDataLoading(apiService.sceneValidate(application.buildRequest(param)), new SuccessCallback<RespValidateResult>() {
            @Override
            public void onSuccess(RespValidateResult data, String message, Date timestamp) {
                view.showTradeValidate(data, input);
            }
        }, true);
    }

    @Override
    public void setInputRange(int startIdx, int endIdx) {
        // startIdx and endIdx go into the request unchanged, with no check that the start is not
        // greater than the end.
        ReqTradeStatusParam param = new ReqTradeStatusParam(startIdx, endIdx);
        subscribeDataOrFail(apiService.getGasCardTrades(getApplication().buildRequest(param)), new SuccessCallback<BaseListResponse>() {
            @Override
            public void onSuccess(BaseListResponse data, String message, Date timestamp) {
                // When no Page is built, the trades are not shown and the server message goes to
                // showTradeError, the same method the failed-call path uses.
                Page page = CommonUtilsKt.getPageFromResponse(data, "data", timestamp, "timestamp");
                if (page != null) {
                    List trades = data.getList();
                    // A null list is replaced by an empty one, so showTrades is always given a
                    // list.
                    if (trades == null) {
                        trades = new ArrayList();
                    }
                    view.showTrades(trades, page.getCurrentPage(), page.isCanLoadMore());
                } else {
                    view.showTradeError(message);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String message) {
                view.showTradeError(message);
            }
        });
    }

    @Override
    public void validateInput(final String tradeUUID) {
        ReqTradeUuidParam param = new ReqTradeUuidParam(tradeUUID);
        BaseRequest request = getApplication().buildRequest(param);
        subscribeSuccessLoading(apiService.receiveTransfer(request), new TimestampCallback() {
            @Override
            public void onTimestamp(String message, Date timestamp) {
                view.showTradeEmpty();
            }

        }, true);
    }
}
