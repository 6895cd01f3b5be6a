/*
 * Presenter for the gas card application flow: it submits applications and auth info, fetches an
 * image upload token and uploads a chosen image, reporting each outcome to a GasCardPayCallback.
 * Most entry points build a ReqApplyGasCard from an AuthInfo, add the fields that step needs, wrap
 * it with buildRequest, send it through an inherited subscribe helper and call one view method on
 * success. Image upload takes two calls in order: onExpressUri fetches a token and passes it with
 * the Uri to showPayUri. onExpressUriNamed then uses that token to read, compress and post the
 * image on an RxJava chain whose Disposable joins the shared disposables.
 */
package app.presenter;

import android.graphics.Bitmap;
import android.net.Uri;

import app.contract.ExpressApplyCallback;
import app.contract.GasCardPayCallback;
import app.contract.LoadingView;
import app.links.ImageUtils;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.bean.ApplyGasCardExpressInfo;
import com.cyrivel.lmps.driver.bean.AuthInfo;
import com.cyrivel.lmps.driver.bean.ImageOssToken;
import com.cyrivel.lmps.driver.bean.request.ReqApplyGasCard;
import com.cyrivel.lmps.driver.bean.response.BaseImgResponse;
import com.cyrivel.lmps.driver.bean.response.RespApplyGasCard;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class GasCardApplyPresenter3 extends BasePresenter implements ExpressApplyCallback {

    @NotNull
    public final LMApplication application;

    @NotNull
    public final GasCardPayCallback view;

    public GasCardApplyPresenter3(@NotNull LMApplication application, @NotNull GasCardPayCallback view) {
        super(application, view);
        Intrinsics.checkNotNullParameter(application, "mApplication");
        Intrinsics.checkNotNullParameter(view, "mView");
        this.application = application;
        this.view = view;
    }

    @Override
    @NotNull
    public LMApplication getApplication() {
        return this.application;
    }

    @Override
    @NotNull
    public LoadingView getView() {
        return this.view;
    }

    @Override
    public void onExpressAuth(@NotNull AuthInfo applyGasCardInfo) {
        Intrinsics.checkNotNullParameter(applyGasCardInfo, "applyGasCardInfo");
        // Sends the auth info to applyElectronicFuelCard. The success callback ignores the message
        // and only calls showPayEmpty.
        subscribeSuccessLoading(this.apiService.applyElectronicFuelCard(this.application.buildRequest(new ReqApplyGasCard(applyGasCardInfo))), new TimestampCallback() {
            @Override
            public void onTimestamp(@Nullable String str, @NotNull Date timestamp) {
                Intrinsics.checkNotNullParameter(timestamp, "timestamp");
                GasCardApplyPresenter3.this.view.showPayEmpty();
            }
        }, true);
    }

    @Override
    public void onExpressUri(@NotNull Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Only fetches the upload token, and the bare Object body means nothing beyond
        // buildRequest's own fields is sent. The token and the original uri both go to showPayUri;
        // the upload itself is done by onExpressUriNamed, which needs this token.
        subscribeDataLoading(this.apiService.getImageToken(this.application.buildRequest(new Object())), new SuccessCallback<ImageOssToken>() {
            @Override
            public void onSuccess(@NotNull ImageOssToken data, @Nullable String message, @NotNull Date timestamp) {
                Intrinsics.checkNotNullParameter(data, "data");
                Intrinsics.checkNotNullParameter(timestamp, "timestamp");
                GasCardApplyPresenter3.this.view.showPayUri(data.getToken(), uri);
            }
        }, true);
    }

    @Override
    public void onExpressUriNamed(@NotNull Uri uri, @NotNull String token) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(token, "token");
        // The message and loading state are shown before the stream starts, so both consumers must
        // call dismissLoadingDialog.
        this.view.showMessageRes(R.string.uploading);
        this.view.showLoadingDialog();
        // The uri is read and compressed in map and uploaded in flatMap, all on the io scheduler.
        // Results are observed on the Android main thread because both consumers touch the view.
        Disposable subscribe = Observable.just(uri)
                .map(new Function<Uri, byte[]>() {
                    @Override
                    @Nullable
                    public byte[] apply(@NotNull Uri it) throws IOException {
                        Intrinsics.checkNotNullParameter(it, "it");
                        Bitmap loadBitmap = ImageUtils.INSTANCE.loadBitmap(GasCardApplyPresenter3.this.application, it);
                        if (loadBitmap != null) {
                            return ImageUtils.compressToPng(ImageUtils.INSTANCE, loadBitmap, false, 2);
                        }
                        return null;
                    }
                })
                .flatMap(new ImageUploadMapper(token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseImgResponse>() {
                    @Override
                    public void accept(@NotNull BaseImgResponse response) {
                        GasCardApplyPresenter3.this.view.dismissLoadingDialog();
                        // A response without a file code counts as a failed upload and shows only
                        // the upload_failed message. A present code is passed to showPayMessage.
                        if (response.getFileCode() != null) {
                            GasCardApplyPresenter3.this.view.showPayMessage(response.getFileCode());
                        } else {
                            GasCardApplyPresenter3.this.view.showMessageRes(R.string.upload_failed);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Dismisses the dialog first, as the success path does, then shows
                        // getErrorMessage's text for the throwable. This includes the case where
                        // the bitmap could not be loaded.
                        GasCardApplyPresenter3.this.view.dismissLoadingDialog();
                        Intrinsics.checkNotNullExpressionValue(e, "e");
                        GasCardApplyPresenter3.this.view.showToast(GasCardApplyPresenter3.this.getErrorMessage(e));
                    }
                });
        // The Disposable is kept in the inherited disposables collection, so whatever disposes
        // that collection also cancels an upload still in flight.
        this.disposables.add(subscribe);
    }

    @Override
    public void onExpressSubmitted(@NotNull String areaCode, @NotNull String gasCardType, @NotNull AuthInfo applyGasCardInfo) {
        Intrinsics.checkNotNullParameter(areaCode, "areaCode");
        Intrinsics.checkNotNullParameter(gasCardType, "gasCardType");
        Intrinsics.checkNotNullParameter(applyGasCardInfo, "applyGasCardInfo");
        // The area code and card type are set on top of the auth info. On success the message is
        // ignored and onPayDone is called.
        ReqApplyGasCard request = new ReqApplyGasCard(applyGasCardInfo);
        request.setAreaCode(areaCode);
        request.setGasCardType(gasCardType);
        subscribeSuccessLoading(this.apiService.applyGasCard(this.application.buildRequest(request)), new TimestampCallback() {
            @Override
            public void onTimestamp(@Nullable String str, @NotNull Date timestamp) {
                Intrinsics.checkNotNullParameter(timestamp, "timestamp");
                GasCardApplyPresenter3.this.view.onPayDone();
            }
        }, true);
    }

    @Override
    public void onExpressApplied(@NotNull String areaCode, @Nullable String gasCardType, @Nullable String uuid, @NotNull AuthInfo applyGasCardInfo, @NotNull ApplyGasCardExpressInfo expressInfo) {
        Intrinsics.checkNotNullParameter(areaCode, "areaCode");
        Intrinsics.checkNotNullParameter(applyGasCardInfo, "applyGasCardInfo");
        Intrinsics.checkNotNullParameter(expressInfo, "expressInfo");
        // Same applyGasCard endpoint as onExpressSubmitted, but the express info and group UUID
        // are added. The response is read as RespApplyGasCard so that its pay info can go to
        // showPayInfo. gasCardType and uuid may be null and are set as given.
        ReqApplyGasCard request = new ReqApplyGasCard(applyGasCardInfo);
        request.setAreaCode(areaCode);
        request.setGasCardType(gasCardType);
        request.setExpressInfo(expressInfo);
        request.setGroupUUID(uuid);
        subscribeDataLoading(this.apiService.applyGasCard(this.application.buildRequest(request)), new SuccessCallback<RespApplyGasCard>() {
            @Override
            public void onSuccess(@NotNull RespApplyGasCard data, @Nullable String message, @NotNull Date timestamp) {
                Intrinsics.checkNotNullParameter(data, "data");
                Intrinsics.checkNotNullParameter(timestamp, "timestamp");
                GasCardApplyPresenter3.this.view.showPayInfo(data.getApplyGasCardPayInfo());
            }
        }, true);
    }

    @Override
    public void onExpressAuthSaved(@NotNull AuthInfo applyGasCardInfo) {
        Intrinsics.checkNotNullParameter(applyGasCardInfo, "applyGasCardInfo");
        // Saves the auth info through applyGasCardAuthInfo. Success is reported the same way as in
        // onExpressAuth, through showPayEmpty.
        subscribeSuccessLoading(this.apiService.applyGasCardAuthInfo(this.application.buildRequest(new ReqApplyGasCard(applyGasCardInfo))), new TimestampCallback() {
            @Override
            public void onTimestamp(@Nullable String str, @NotNull Date timestamp) {
                Intrinsics.checkNotNullParameter(timestamp, "timestamp");
                GasCardApplyPresenter3.this.view.showPayEmpty();
            }
        }, true);
    }

    @Override
    public void onExpressAuthChanged(long orderId, @NotNull AuthInfo applyGasCardInfo) {
        Intrinsics.checkNotNullParameter(applyGasCardInfo, "applyGasCardInfo");
        // orderId is stored as the gas card id of a reapply request. This call uses
        // subscribeSuccess without the trailing true that the other calls pass, and on success
        // hands the server message to showPayError.
        ReqApplyGasCard request = new ReqApplyGasCard(applyGasCardInfo);
        request.setGasCardId(orderId);
        subscribeSuccess(this.apiService.reapplyGasCard(this.application.buildRequest(request)), new TimestampCallback() {
            @Override
            public void onTimestamp(@Nullable String message, @NotNull Date timestamp) {
                Intrinsics.checkNotNullParameter(timestamp, "timestamp");
                GasCardApplyPresenter3.this.view.showPayError(message);
            }
        });
    }
}
