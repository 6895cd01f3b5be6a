/*
 * Presenter for receipt uploads: it fetches an image token, uploads a picked photo and confirms a
 * receipt as either self-sent or sent by express, reporting to a PhotoView2. Photo upload takes
 * two steps in order: onImageSelected gets a token and passes it with the Uri to onPhotoPicked.
 * onImagePicked then reads, compresses and posts the image through ReceiptImageUploadMapper on an
 * RxJava chain kept in the shared disposables. Both delivery methods build a ReqUploadReceipt and
 * pass it to sendReceipt, whose success hands the server message to onPhotoDeleted.
 */
package app.presenter;

import android.graphics.Bitmap;
import android.net.Uri;

import app.contract.DeliveryView;
import app.contract.LoadingView;
import app.contract.PhotoView2;
import app.links.ImageUtils;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.bean.DeliveryImage;
import com.cyrivel.lmps.driver.bean.ImageOssToken;
import com.cyrivel.lmps.driver.bean.request.ReqUploadReceipt;
import com.cyrivel.lmps.driver.bean.response.BaseImgResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class ReceiptPresenter extends BasePresenter implements DeliveryView {

    @NotNull
    public final LMApplication application;

    @NotNull
    public final PhotoView2 view;

    public ReceiptPresenter(@NotNull LMApplication application, @NotNull PhotoView2 view) {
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

    /**
     * Sends whatever receipt it is given and does no checks of its own, so callers must set the
     * send mode and any express fields before calling. The trailing true matches the other loading
     * calls.
     */
    public final void sendReceipt(ReqUploadReceipt receipt) {
        subscribeSuccessLoading(this.apiService.confirmUploadReceipt(this.application.buildRequest(receipt)), new TimestampCallback() {
            @Override
            public void onTimestamp(@Nullable String message, @NotNull Date timestamp) {
                Intrinsics.checkNotNullParameter(timestamp, "timestamp");
                ReceiptPresenter.this.view.onPhotoDeleted(message);
            }
        }, true);
    }

    @Override
    public void onImageSelected(@NotNull Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Only fetches the token and sends a bare Object body. The upload itself happens in
        // onImagePicked, which needs this token.
        subscribeDataLoading(this.apiService.getImageToken(this.application.buildRequest(new Object())), new SuccessCallback<ImageOssToken>() {
            @Override
            public void onSuccess(@NotNull ImageOssToken data, @Nullable String message, @NotNull Date timestamp) {
                Intrinsics.checkNotNullParameter(data, "data");
                Intrinsics.checkNotNullParameter(timestamp, "timestamp");
                ReceiptPresenter.this.view.onPhotoPicked(data.getToken(), uri);
            }
        }, true);
    }

    @Override
    public void onImagePicked(@NotNull Uri uri, @NotNull String token) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(token, "token");
        // The uploading message and the loading dialog appear before the chain starts, so each
        // consumer below must dismiss the dialog, including on failure.
        this.view.showMessageRes(R.string.uploading);
        this.view.showLoadingDialog();
        // Reading, compressing and uploading run on the io scheduler, and results come back on the
        // main thread because both consumers call the view.
        Disposable subscribe = Observable.just(uri)
                .map(new Function<Uri, byte[]>() {
                    @Override
                    @Nullable
                    public byte[] apply(@NotNull Uri it) throws IOException {
                        Intrinsics.checkNotNullParameter(it, "it");
                        Bitmap loadBitmap = ImageUtils.INSTANCE.loadBitmap(ReceiptPresenter.this.application, it);
                        if (loadBitmap != null) {
                            return ImageUtils.compressToPng(ImageUtils.INSTANCE, loadBitmap, false, 2);
                        }
                        return null;
                    }
                })
                .flatMap(new ReceiptImageUploadMapper(token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseImgResponse>() {
                    @Override
                    public void accept(@NotNull BaseImgResponse response) {
                        ReceiptPresenter.this.view.dismissLoadingDialog();
                        // A missing file code is treated as a failed upload; only a present code
                        // reaches showPhoto.
                        if (response.getFileCode() != null) {
                            ReceiptPresenter.this.view.showPhoto(response.getFileCode());
                        } else {
                            ReceiptPresenter.this.view.showMessageRes(R.string.upload_failed);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        ReceiptPresenter.this.view.dismissLoadingDialog();
                        Intrinsics.checkNotNullExpressionValue(e, "e");
                        // The error text comes from the inherited getErrorMessage and is shown as
                        // a toast after the dialog is dismissed.
                        ReceiptPresenter.this.view.showToast(ReceiptPresenter.this.getErrorMessage(e));
                    }
                });
        // Keeping the Disposable in the inherited collection means that whatever disposes that
        // collection also cancels an upload still in progress.
        this.disposables.add(subscribe);
    }

    @Override
    public void onDeliveryCreated(long id) {
        // A self-send receipt carries only the id and the SEND_SELF mode taken from
        // ReqUploadReceipt's companion.
        sendReceipt(new ReqUploadReceipt(id, ReqUploadReceipt.Companion.getSEND_SELF()));
    }

    @Override
    public void onDeliverySubmitted(long orderId, @Nullable String companyIdentity, @NotNull String expressOrderNo, @NotNull List<DeliveryImage> images) {
        Intrinsics.checkNotNullParameter(expressOrderNo, "expressOrderNo");
        Intrinsics.checkNotNullParameter(images, "images");
        // The express variant uses SEND_EXPRESS and adds the company identity (which may be null),
        // the express order number and the image list before sending.
        ReqUploadReceipt receipt = new ReqUploadReceipt(orderId, ReqUploadReceipt.Companion.getSEND_EXPRESS());
        receipt.setExpressIdentity(companyIdentity);
        receipt.setExpressOrderNo(expressOrderNo);
        receipt.setImages(images);
        sendReceipt(receipt);
    }
}
