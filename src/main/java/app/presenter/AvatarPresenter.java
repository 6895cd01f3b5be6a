/*
 * Changes the user's avatar in two stages driven by the view. onUriChosen fetches an image upload
 * token and gives it back to the view together with the chosen Uri, and onUriSaved takes that same
 * Uri and token pair. onUriSaved runs one RxJava chain off the main thread: it loads and
 * compresses the image, uploads it with the token through AvatarUploadFunction, reports the
 * returned file code and registers that code as the avatar. It then switches to the main thread to
 * update the view, and the chain's Disposable joins the inherited disposables.
 */
package app.presenter;

import android.net.Uri;

import app.contract.LoadingView;
import app.contract.UriActionCallback;
import app.contract.UriStatusCallback;
import app.links.ImageUtils;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.bean.ImageOssToken;
import com.cyrivel.lmps.driver.bean.request.ReqSetAvatar;
import com.cyrivel.lmps.driver.bean.response.BaseImgResponse;
import com.cyrivel.lmps.driver.bean.response.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public final class AvatarPresenter extends BasePresenter implements UriActionCallback {
    public final LMApplication application;
    /**
     * Typed as UriStatusCallback so the status, message and dialog methods are callable; getView
     * returns it only as LoadingView.
     */
    public final UriStatusCallback view;

    public AvatarPresenter(LMApplication application, UriStatusCallback view) {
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
    public void onUriSaved(@NotNull final Uri uri, @NotNull String token) {
        // The "uploading" message is shown, then the dialog.
        view.showMessageRes(R.string.uploading);
        view.showLoadingDialog();
        // Emits the single Uri; every step below runs on an io thread because of the subscribeOn
        // further down.
        Disposable disposable = Observable.just(uri)
                .map(new Function<Uri, byte[]>() {
                    @Override
                    public byte[] apply(Uri uri) throws IOException {
                        final android.graphics.Bitmap bitmap = ImageUtils.INSTANCE.loadBitmap(application, uri);
                        // The loaded bitmap is compressed to PNG bytes through the ImageUtils
                        // singleton; the false and 2 arguments are passed as they stand.
                        return bitmap != null ? ImageUtils.compressToPng(ImageUtils.INSTANCE, bitmap, false, 2) : null;
                    }
                })
                .flatMap(new AvatarUploadFunction(token))
                .doOnNext(new Consumer<BaseImgResponse>() {
                    @Override
                    public void accept(BaseImgResponse imgResponse) {
                        // A file code is shown as a status message before the avatar is set;
                        // without one nothing is shown and the next step fails the chain.
                        if (imgResponse.getFileCode() != null) {
                            view.showStatusMessage(imgResponse.getFileCode());
                        }
                    }
                })
                .flatMap(new Function<BaseImgResponse, Observable<BaseResponse<Object>>>() {
                    @Override
                    public Observable<BaseResponse<Object>> apply(BaseImgResponse response) {
                        Observable<BaseResponse<Object>> observableSource;
                        // The file code picks the path: with one, the set-avatar request is sent;
                        // without one, the chain errors with the localized upload_failed text,
                        // which ends in the error consumer below.
                        if (response.getFileCode() != null) {
                            String fileCode = response.getFileCode();
                            observableSource = apiService.setAvatar(
                                    application.buildRequest(new ReqSetAvatar(fileCode == null ? "" : fileCode))
                            );
                        } else {
                            observableSource = Observable.error(new Throwable(
                                    application.getString(R.string.upload_failed)
                            ));
                        }
                        return observableSource;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> response) {
                        // The dialog closes on every outcome, then exactly one branch runs:
                        // success calls showLoading, an invalid token logs out, a post message
                        // shows a prompt, and anything else shows the message with upload_failed
                        // as fallback.
                        view.dismissLoadingDialog();
                        if (response.isSuccessful()) {
                            view.showLoading();
                        } else if (response.isTokenInvalid()) {
                            application.logout();
                        } else if (response.isPostMessage()) {
                            view.showWarmPrompt(response.getMsg());
                        } else {
                            view.showMessage(response.getMsg(), R.string.upload_failed);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any failure in the chain, including a missing file code, also closes the
                        // dialog and shows the text from getErrorMessage as a toast.
                        view.dismissLoadingDialog();
                        view.showToast(getErrorMessage(throwable));
                    }
                });
        // Holding the subscription in the inherited disposables lets it be released with the
        // presenter's other subscriptions.
        disposables.add(disposable);
    }

    @Override
    public void onUriChosen(@NotNull final Uri uri) {
        // The token request carries no fields of its own; buildRequest wraps this empty object.
        final Object request = new Object();
        LMApplication application = getApplication();
        subscribeDataLoading(
                apiService.getImageToken(application.buildRequest(request)),
                new SuccessCallback<ImageOssToken>() {
                    public void onSuccess(@NotNull ImageOssToken data, String msg, @NotNull Date timestamp) {
                        // The token and the chosen Uri go back to the view together; onUriSaved
                        // takes the same pair.
                        view.showUriResult(data.getToken(), uri);
                    }
                },
                true);
    }
}
