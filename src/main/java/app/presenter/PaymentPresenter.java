/*
 * Runs the gas card payment form. It previews the amount payable, choosing a coupon first if
 * needed, loads the common trucks and e-gas cards, and submits an order. onFormPreview decides how
 * the coupon is found, and each of its branches leads to requestPayAmount. requestPayAmount closes
 * the loading dialog that onFormPreview opened when immediate is true. onFormSubmitted uses
 * subscribeFull with three handlers, and the code handler starts a second request for a payable
 * refuel order. CanPayOrderCallback handles the result of that second request by reading this
 * presenter's view field.
 */
package app.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.contract.LoadingView;
import app.contract.PayFormCallback;
import app.contract.PaymentCallback;
import app.order.callback.CodeCallback;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Coupon;
import com.cyrivel.lmps.driver.bean.LicenseListBean;
import com.cyrivel.lmps.driver.bean.request.EGasCardsParam;
import com.cyrivel.lmps.driver.bean.request.ReqPayAmount;
import com.cyrivel.lmps.driver.bean.request.ReqUsableCouponParam;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;
import com.cyrivel.lmps.driver.bean.response.RespCanPayOrder;
import com.cyrivel.lmps.driver.bean.response.RespPayAmount;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentPresenter extends BasePresenter implements PayFormCallback {

    public final LMApplication application;
    /**
     * CanPayOrderCallback reads this field through the presenter reference it holds.
     */
    public final PaymentCallback view;

    public PaymentPresenter(LMApplication mApplication, PaymentCallback mView) {
        super(mApplication, mView);
        Intrinsics.checkParameterIsNotNull(mApplication, "mApplication");
        Intrinsics.checkParameterIsNotNull(mView, "mView");
        application = mApplication;
        view = mView;
    }

    @Override
    public void onFormPreview(@NonNull String cardNo, @NonNull String stationUUID, final int licenceId, final int fuelType, int couponCount, String coupon, boolean immediate) {
        Intrinsics.checkParameterIsNotNull(cardNo, "cardNo");
        Intrinsics.checkParameterIsNotNull(stationUUID, "stationUUID");
        // The dialog opened here is closed in requestPayAmount's callbacks, which receive the same
        // immediate flag. Any new path out of onFormPreview must still reach requestPayAmount or
        // close the dialog itself.
        if (immediate) {
            view.showLoadingDialog();
        }

        // A null coupon skips coupon handling entirely, and the preview is priced without one.
        if (coupon == null) {
            requestPayAmount(cardNo, stationUUID, licenceId, fuelType, null, immediate);
        } else if (!coupon.equals("")) {
            // A non-empty coupon is used as given.
            final String coupons = coupon;
            requestPayAmount(cardNo, stationUUID, licenceId, fuelType, coupons, immediate);
        } else {
            // An empty coupon asks for the first usable one.
            ReqUsableCouponParam data = new ReqUsableCouponParam(1, fuelType, stationUUID, cardNo, couponCount);
            subscribeDataOrFail(apiService.getUsableCouponList(getApplication().buildRequest(data)), new SuccessCallback<BaseListResponse<Coupon>>() {
                @Override
                public void onSuccess(@NonNull BaseListResponse<Coupon> data, @NonNull String message, @NonNull Date timestamp) {
                    Intrinsics.checkParameterIsNotNull(data, "data");
                    Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
                    String coupon = null;
                    // The coupon stays null when the list is null or empty, or when the first
                    // coupon's availability is false or null. areEqual against true counts a null
                    // availability as not available.
                    if (data.getList() != null && !data.getList().isEmpty() && Intrinsics.areEqual(data.getList().get(0).getCAvailable(), true)) {
                        // Select the first coupon if it is available.
                        coupon = data.getList().get(0).getCUuid();
                    }
                    requestPayAmount(cardNo, stationUUID, licenceId, fuelType, coupon, immediate);
                }
            }, new ErrorCallback() {
                @Override
                public void onError(@NonNull final String message) {
                    // A failed coupon lookup is reported as a warning, and the preview still runs
                    // without a coupon so the loading dialog gets closed.
                    view.showPaymentWarning(message);
                    requestPayAmount(cardNo, stationUUID, licenceId, fuelType, null, immediate);
                }
            });
        }
    }

    /**
     * Requests the payable amount and shows it along with the coupon uuid that was used, which may
     * be null. The licence id fills the third slot and the fourth is null. onFormSubmitted does
     * the reverse, with its licenseId in the fourth slot.
     */
    public final void requestPayAmount(@NonNull String userCard, @NonNull String stationUid, int licenceId, int fuelType, @Nullable final String coupon, final boolean immediate) {
        ReqPayAmount data = new ReqPayAmount(userCard, stationUid, licenceId, null, fuelType, coupon, null, null, null);
        subscribeDataOrFail(apiService.getPayAmount(getApplication().buildRequest(data)), new SuccessCallback<RespPayAmount>() {
            @Override
            public void onSuccess(@NonNull RespPayAmount data, @NonNull String message, @NonNull Date timestamp) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
                view.showPayAmount(data, coupon);
                if (immediate) {
                    view.dismissLoadingDialog();
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(@NonNull final String message) {
                // Errors are shown twice, once as a toast and once as a payment message, before
                // the dialog is closed.
                view.showToast(message);
                view.showPaymentMessage(message);
                if (immediate) {
                    view.dismissLoadingDialog();
                }
            }
        });
    }

    @Override
    public void onFormReset() {
        // Loads the commonly used trucks. A reply without a list shows the server message instead
        // of the licences.
        subscribeDataFailLoading(apiService.getCommOnlyUsedTruck(getApplication().buildRequest(new Object())), new SuccessCallback<LicenseListBean>() {
            @Override
            public void onSuccess(@NonNull LicenseListBean data, @NonNull String message, @NonNull Date timestamp) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
                if (data.getList() != null) {
                    view.showLicenses(data);
                } else {
                    view.showMessage(message);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(@NonNull String message) {
                // Failure text uses the same showMessage path as an empty reply.
                view.showMessage(message);
            }
        }, true);
    }

    @Override
    public void onFormError(@NonNull String stationUUID) {
        Intrinsics.checkParameterIsNotNull(stationUUID, "stationUUID");
        EGasCardsParam data = new EGasCardsParam(stationUUID, true);
        subscribeDataFailLoading(apiService.getEGasCards(getApplication().buildRequest(data)), new SuccessCallback<BaseListResponse>() {
            @Override
            public void onSuccess(@NonNull BaseListResponse data, @NonNull String message, @NonNull Date timestamp) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
                PaymentCallback paymentCallback = view;
                List list = data.getList();
                // A null list is replaced by an empty one, so showGasCardRecords always gets a
                // list.
                if (list == null) {
                    list = new ArrayList<>();
                }
                paymentCallback.showGasCardRecords(list);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(@NonNull String message) {
                // Failures use showPaymentMessage, not showMessage as in onFormReset.
                view.showPaymentMessage(message);
            }
        }, true);
    }

    @Override
    public void onFormSubmitted(@NonNull String cardNo, @NonNull String stationUUID, int licenseId, int payType, @Nullable String couponUid, @Nullable String couponCode, @Nullable String password, @Nullable String verifyCode) {
        Intrinsics.checkParameterIsNotNull(cardNo, "cardNo");
        Intrinsics.checkParameterIsNotNull(stationUUID, "stationUUID");
        // licenseId goes in the fourth slot with the third left null. Coupon uid, coupon code,
        // password and verify code are passed on as given, and any of them may be null.
        ReqPayAmount data = new ReqPayAmount(cardNo, stationUUID, null, licenseId, payType, couponUid, couponCode, password, verifyCode);
        Observable observable = apiService.createEGasCardOrder(getApplication().buildRequest(data));
        SuccessCallback<RespCanPayOrder> dataSubscriber = new SuccessCallback<RespCanPayOrder>() {
            @Override
            public void onSuccess(@NonNull RespCanPayOrder data, @NonNull String message, @NonNull Date timestamp) {
                String uuid;
                Intrinsics.checkParameterIsNotNull(data, "data");
                Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
                RespCanPayOrder.Order order = data.getOrder();
                // The refuel uuid is assigned inside the condition. The view gets showPaymentError
                // only when both the order and its uuid are non-null; otherwise the server message
                // is shown.
                if (order != null && (uuid = order.getRefuelUUID()) != null) {
                    view.showPaymentError(uuid);
                    return;
                }
                view.showMessage(message);
            }
        };
        ErrorCallback failSubscriber = new ErrorCallback() {
            @Override
            public void onError(@NonNull String message) {
                view.showMessage(message);
            }
        };
        // Passed as subscribeFull's last handler. It ignores the code and uses the message to look
        // up a payable refuel order.
        CodeCallback specialSailSubscriber = new CodeCallback() {
            @Override
            public void onCode(@NonNull String message, int code) {
                // PaymentPresenter.this is needed because a plain this here would be the anonymous
                // CodeCallback. Both handlers receive the message so it can be shown later.
                subscribeDataOrFail(apiService.getCanPayRefuelOrder(getApplication().buildRequest(new Object())), new CanPayOrderCallback(PaymentPresenter.this, message), new ErrorMessageForwarder(PaymentPresenter.this, message));
            }
        };
        Intrinsics.checkParameterIsNotNull(observable, "observable");
        Intrinsics.checkParameterIsNotNull(dataSubscriber, "dataSubscriber");
        Intrinsics.checkParameterIsNotNull(failSubscriber, "failSubscriber");
        Intrinsics.checkParameterIsNotNull(specialSailSubscriber, "specialSailSubscriber");
        // Unlike the other form actions, this one passes false and 0L rather than a trailing true,
        // and null in place of a second success handler.
        subscribeFull(observable, dataSubscriber, null, failSubscriber, false, 0L, specialSailSubscriber);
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
