/*
 * Presenter for the driver authentication photo screen. onAuthSelected uploads filled-in auth
 * info, onCancel reloads the stored auth info, and onUriPicked fetches an image upload token and
 * gives it, with the picked Uri, back to the view. onUriNamed takes such a Uri and token, decodes
 * and compresses the image on an io thread, uploads it through ImageUploadFunction, and reports
 * the returned file code or an error on the main thread. The upload subscription is added to the
 * inherited disposables, next to the work started through the base subscribe helpers.
 */
package app.presenter;

import android.graphics.Bitmap;
import android.net.Uri;

import app.contract.AuthPhotoCallback;
import app.contract.AuthUriCallback;
import app.contract.LoadingView;

import app.links.ImageUtils;

import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.bean.AuthInfo;
import com.cyrivel.lmps.driver.bean.ImageOssToken;
import com.cyrivel.lmps.driver.bean.request.ReqAuthInfo;
import com.cyrivel.lmps.driver.bean.response.BaseImgResponse;


import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.Date;

public final class DriverAuthPresenter extends BasePresenter
        implements AuthUriCallback {

    public final LMApplication application;
    public final AuthPhotoCallback view;

    public DriverAuthPresenter(LMApplication mApplication, AuthPhotoCallback mView) {
        super(mApplication, mView);
        application = mApplication;
        view = mView;
    }

    @Override
    public void onAuthSelected(AuthInfo authInfo) {
        Intrinsics.checkNotNullParameter(authInfo, "authInfo");
        ReqAuthInfo request = new ReqAuthInfo(authInfo);
        // On success the server message goes to showPhotoError; no response data is read.
        subscribeSuccessLoading(apiService.uploadDriverAuthInfo(application.buildRequest(request)),
                new TimestampCallback() {
                    @Override
                    public void onTimestamp(String msg, Date timestamp) {
                        Intrinsics.checkNotNullParameter(timestamp, "timestamp");
                        view.showPhotoError(msg);
                    }
                }, true);
    }

    @Override
    public void onUriPicked(final Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // The token lookup has no parameters, so an empty Object is what buildRequest wraps.
        Object request = new Object();
        subscribeDataLoading(apiService.getImageToken(getApplication().buildRequest(request)), new SuccessCallback() {
            @Override
            public void onSuccess(Object data, String msg, Date timestamp) {
                ImageOssToken tokenInfo = (ImageOssToken) data;
                Intrinsics.checkNotNullParameter(tokenInfo, "data");
                Intrinsics.checkNotNullParameter(timestamp, "timestamp");

                view.onPhotoChosen(tokenInfo.getToken(), uri);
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

    @Override
    public void onCancel() {
        // As in onUriPicked, an empty Object stands as the request body for a lookup that needs no
        // parameters.
        Object request = new Object();
        subscribeDataLoading(apiService.getDriverAuthInfo(getApplication().buildRequest(request)),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String msg, Date timestamp) {
                        AuthInfo authInfo = (AuthInfo) data;
                        Intrinsics.checkNotNullParameter(authInfo, "data");
                        Intrinsics.checkNotNullParameter(timestamp, "timestamp");

                        view.showPhotoAuth(authInfo);
                    }
                }, true);
    }

    @Override
    public void onUriNamed(Uri uri, String token) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(token, "token");
        // The message and dialog appear before the chain starts, and both outcome handlers below
        // dismiss the dialog before anything else.
        view.showMessageRes(R.string.uploading);
        view.showLoadingDialog();

        // Decode and compress the image off the main thread, then upload it with the token
        Disposable disposable = Observable.just(uri)
                .map(new Function() {
                    @Override
                    public Object apply(Object value) throws IOException {
                        Uri uri = (Uri) value;
                        Intrinsics.checkNotNullParameter(uri, "it");

                        ImageUtils utils = ImageUtils.INSTANCE;
                        // The bitmap is loaded with the application as context; a null bitmap
                        // gives null bytes instead of compressed data.
                        Bitmap bitmap = utils.loadBitmap(application, uri);
                        if (bitmap != null) {
                            return ImageUtils.compressToPng(utils, bitmap, false, 2);
                        } else {
                            return (byte[]) null;
                        }
                    }
                })
                .flatMap(new ImageUploadFunction(token))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object value) {
                        BaseImgResponse response = (BaseImgResponse) value;

                        view.dismissLoadingDialog();
                        // A response without a file code counts as a failed upload, even though
                        // the call itself completed.
                        if (response.getFileCode() != null) {
                            view.showPhotoMessage(response.getFileCode());
                        } else {
                            view.showMessageRes(R.string.upload_failed);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object value) {
                        Throwable e = (Throwable) value;

                        view.dismissLoadingDialog();
                        // The failure text comes from the base class's getErrorMessage for the
                        // throwable and is shown as a toast.
                        LoadingView loadingView = DriverAuthPresenter.this.view;
                        Intrinsics.checkNotNullExpressionValue(e, "e");
                        loadingView.showToast(getErrorMessage(e));
                    }
                });

        // Adding to disposables keeps this subscription in the presenter's shared container, since
        // it bypasses the base subscribe helpers.
        disposables.add(disposable);
    }
}
