/*
 * Builds ETC card applications and posts them, then passes the returned payment info to the ETC
 * card view. Both entry points fill a ReqApplyETCCard and hand it to submitEtcCard. submitAmount
 * uses the express mode and adds recipient, phone and address. setAmount uses the self mode and
 * sets only the truck and the money. submitEtcCard wraps the request with the application and
 * subscribes through the base presenter's data-with-loading helper.
 */
package app.presenter;

import androidx.annotation.NonNull;

import app.contract.ETCCardPayView;
import app.contract.LoadingView;
import app.contract.MoneyActionView;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqApplyETCCard;
import com.cyrivel.lmps.driver.bean.response.RespOpenETCCard;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class EtcCardPresenter extends BasePresenter implements MoneyActionView {

    /**
     * Returned by getApplication and used by submitEtcCard to build the request envelope.
     */
    public final LMApplication application;
    public final ETCCardPayView view;

    public EtcCardPresenter(LMApplication mApplication, ETCCardPayView mView) {
        super(mApplication, mView);
        Intrinsics.checkParameterIsNotNull(mApplication, "mApplication");
        Intrinsics.checkParameterIsNotNull(mView, "mView");
        application = mApplication;
        view = mView;
    }

    @Override
    public void submitAmount(Long id, double amount, @NotNull String recipient, @NotNull String phone, @NotNull String address) {
        Intrinsics.checkParameterIsNotNull(recipient, "recipient");
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(address, "address");
        // Express mode: the delivery fields set below appear only on this path.
        ReqApplyETCCard data = new ReqApplyETCCard(ReqApplyETCCard.Companion.getGET_BY_EXPRESS());
        data.setTruckId(id);
        data.setMoney(amount);
        data.setRecipient(recipient);
        data.setPhone(phone);
        data.setAddress(address);
        submitEtcCard(data);
    }

    @Override
    public void setAmount(Long id, double amount) {
        // Self mode: only the truck id and money are set, so no delivery details are sent.
        ReqApplyETCCard data = new ReqApplyETCCard(ReqApplyETCCard.Companion.getGET_BY_SELF());
        data.setTruckId(id);
        data.setMoney(amount);
        submitEtcCard(data);
    }

    /**
     * Shared by both modes, so any change to how the request is sent or shown applies to each.
     */
    public final void submitEtcCard(ReqApplyETCCard data) {
        // Only a success handler is passed here, so no error callback of this class runs on
        // failure.
        subscribeDataLoading(apiService.applyETCCard(application.buildRequest(data)), new SuccessCallback<RespOpenETCCard>() {
            @Override
            public void onSuccess(@NonNull RespOpenETCCard data, @NonNull String message, @NonNull Date timestamp) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
                // Only the payInfo part of the response reaches the view.
                view.showETCPayInfo(data.getPayInfo());
            }
        }, true);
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
