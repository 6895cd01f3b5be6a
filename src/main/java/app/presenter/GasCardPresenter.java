/*
 * Backs the gas card screens with four independent service calls: a refuel token image, the
 * payable refuel order, the commonly used truck list and card info. Each success casts the result
 * to its response type and passes it, or one of its fields, to the LicensePayCallback view. Only
 * the token and truck list calls supply error callbacks, and these route the failure text to the
 * view. Only the token call lets the caller choose the final flag, through showDialog.
 */
package app.presenter;

import app.contract.LicensePayCallback;
import app.contract.LoadingView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.LicenseListBean;
import com.cyrivel.lmps.driver.bean.request.ReqGcardNo;
import com.cyrivel.lmps.driver.bean.response.RespCanPayOrder;
import com.cyrivel.lmps.driver.bean.response.RespCardInfo;
import com.cyrivel.lmps.driver.bean.response.RespTrefuelToken;

import java.util.Date;

public final class GasCardPresenter extends BasePresenter implements app.contract.GasCardPresenter {
    public final LMApplication application;
    public final LicensePayCallback view;

    public GasCardPresenter(LMApplication application, LicensePayCallback view) {
        super(application, view);
        this.application = application;
        this.view = view;
    }

    @Override
    public void loadRefuelToken(String cardNo, boolean showDialog, String licensePlateNumber) {
        // Only this call passes a license plate number into the request; loadCanPayOrder and
        // loadCardInfo pass null in that slot.
        ReqGcardNo reqBody = new ReqGcardNo(cardNo, licensePlateNumber);
        subscribeDataFailLoading(apiService.getEGasCardRefuelToken(getApplication().buildRequest(reqBody)), new SuccessCallback() {
            @Override
            public void onSuccess(Object result, String requestId, Date timestamp) {
                RespTrefuelToken data = (RespTrefuelToken) result;
                // The token arrives as a Base64 image string and is handed to showWarning as is.
                GasCardPresenter.this.view.showWarning(data.getRefuelTokenBase64Image());
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String data) {
                GasCardPresenter.this.view.showLoadError(data);
            }
        }, showDialog);
    }

    @Override
    public void loadCanPayOrder(String cardNo) {
        // default-argument constructor: licensePlateNumber left at its default
        ReqGcardNo reqBody = new ReqGcardNo(cardNo, null);
        subscribeData(apiService.getCanPayRefuelOrder(application.buildRequest(reqBody)), new SuccessCallback() {
            @Override
            public void onSuccess(Object result, String requestId, Date timestamp) {
                RespCanPayOrder data = (RespCanPayOrder) result;
                GasCardPresenter.this.view.showPayableOrder(data);
            }
        });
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
    public void loadCommOnlyUsedTruckList() {
        // The request body is a bare Object with no fields.
        subscribeDataFailLoading(apiService.getCommOnlyUsedTruck(getApplication().buildRequest(new Object())), new SuccessCallback() {
            @Override
            public void onSuccess(Object result, String requestId, Date timestamp) {
                LicenseListBean data = (LicenseListBean) result;
                // A response whose list is null is not shown as licenses. Instead showMessage
                // receives the request id from the callback, while a failure reported to the
                // ErrorCallback shows its own text.
                if (data.getList() != null) {
                    GasCardPresenter.this.view.showLicenses(data);
                } else {
                    GasCardPresenter.this.view.showMessage(requestId);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String data) {
                GasCardPresenter.this.view.showMessage(data);
            }
        }, true);
    }

    @Override
    public void loadCardInfo(String cardNo) {
        // default-argument constructor: licensePlateNumber left at its default
        ReqGcardNo reqBody = new ReqGcardNo(cardNo, null);
        // showCardInfo receives the whole response object rather than an extracted field.
        subscribeDataLoading(apiService.getCardInfo(application.buildRequest(reqBody)), new SuccessCallback() {
            @Override
            public void onSuccess(Object result, String requestId, Date timestamp) {
                RespCardInfo data = (RespCardInfo) result;
                GasCardPresenter.this.view.showCardInfo(data);
            }
        }, true);
    }
}
