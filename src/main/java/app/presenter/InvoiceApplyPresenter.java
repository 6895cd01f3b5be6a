/*
 * Presenter for applying for an invoice. It loads invoice info for an iaUUID, submits a new
 * invoice, creates an express order for an invoice, and queries express cost for a provCode,
 * sending each result to the ExpOrderCallback view. Each method wraps its request with the
 * application's buildRequest and subscribes to the matching apiService call with an anonymous
 * callback. The presenter keeps no state between calls, so the view decides their order, for
 * example submitting an invoice before creating its express order with the returned id.
 */
package app.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.contract.ExpOrderCallback;
import app.contract.InvoiceCallback;
import app.contract.LoadingView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;
import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqAddInvoice;
import com.cyrivel.lmps.driver.bean.request.ReqInvoiceData;
import com.cyrivel.lmps.driver.bean.request.ReqInvoiceExp;
import com.cyrivel.lmps.driver.bean.response.RespExpOrder;
import com.cyrivel.lmps.driver.bean.response.RespInvoice;
import com.cyrivel.lmps.driver.bean.response.RespInvoiceExp;

import java.util.Date;

public final class InvoiceApplyPresenter extends BasePresenter implements InvoiceCallback {

    public final LMApplication application;
    public final ExpOrderCallback view;

    public InvoiceApplyPresenter(LMApplication application, ExpOrderCallback view) {
        super(application, view);
        this.application = application;
        this.view = view;
    }

    @Override
    public void onInvoiceTitle(@NonNull String iaUUID) {
        // The iaUUID is the only field of the request body.
        ReqInvoiceData req = new ReqInvoiceData(iaUUID);
        subscribeDataLoading(apiService.getInvoiceInfo(getApplication().buildRequest(req)),
                new SuccessCallback<RespInvoice>() {
                    @Override
                    public void onSuccess(@NonNull RespInvoice data, @NonNull String message, @NonNull Date timestamp) {
                        view.showInvoice(data);
                    }
                }, true);
    }

    @Override
    public void onInvoiceAdded(@NonNull ReqAddInvoice invoice) {
        // The caller's ReqAddInvoice is sent as is, with no local checks.
        subscribeDataLoading(apiService.applyInvoice(application.buildRequest(invoice)),
                new SuccessCallback<ReqInvoiceData>() {
                    @Override
                    public void onSuccess(@NonNull ReqInvoiceData data, @NonNull String message, @NonNull Date timestamp) {
                        // The applyInvoice response is read as a ReqInvoiceData, and only its
                        // iaUuid reaches the view, through showExpError.
                        view.showExpError(data.getIaUuid());
                    }
                }, true);
    }

    @Override
    public void onInvoiceError(@NonNull String iaUUID) {
        ReqInvoiceData reqInvoiceData = new ReqInvoiceData(iaUUID);
        // The same ReqInvoiceData shape used to fetch invoice info is sent here to create the
        // express order.
        subscribeDataLoading(apiService.createExpOrder(application.buildRequest(reqInvoiceData)),
                new SuccessCallback<RespExpOrder>() {
                    @Override
                    public void onSuccess(@NonNull RespExpOrder data, @NonNull String message, @NonNull Date timestamp) {
                        view.showExpOrder(data);
                    }

                }, true);
    }

    @Override
    public void onInvoiceMessage(@NonNull String provCode) {
        ReqInvoiceExp reqInvoiceExp = new ReqInvoiceExp(provCode);
        // This is the only method here with an error callback: any failure, whatever its message,
        // makes the view show showNoData.
        subscribeDataOrFail(apiService.queryExpCost(getApplication().buildRequest(reqInvoiceExp)),
                new SuccessCallback<RespInvoiceExp>() {
                    @Override
                    public void onSuccess(@NonNull RespInvoiceExp data, @NonNull String message, @NonNull Date timestamp) {
                        view.showInvoiceExp(data);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(@Nullable String message) {
                        view.showNoData();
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
}
