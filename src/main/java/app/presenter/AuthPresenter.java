/*
 * Drives a profile and certificate screen: each CertificateView callback starts one server call,
 * and the result is pushed back into the UserProfileView held in view. onCertificateCleared loads
 * the user's real-name info, onCertificatePicked fetches an image upload token and returns it with
 * the picked Uri through onAvatarPicked, and onCertificateSaved takes a Uri and token of that kind
 * and uploads the image through an RxJava chain of its own. showCertificates sends a name, ID
 * number and certificate list. The three calls other than the upload go through the inherited
 * apiService with a payload wrapped by the application's buildRequest.
 */
package app.presenter;

import android.graphics.Bitmap;
import android.net.Uri;

import app.contract.CertificateView;
import app.contract.LoadingView;
import app.contract.UserProfileView;
import app.links.ImageUtils;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.bean.AuthInfo;
import com.cyrivel.lmps.driver.bean.AuthUserInfo;
import com.cyrivel.lmps.driver.bean.ImageOssToken;
import com.cyrivel.lmps.driver.bean.UserCertificate;
import com.cyrivel.lmps.driver.bean.request.ReqAuthInfo;
import com.cyrivel.lmps.driver.bean.response.BaseImgResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AuthPresenter extends BasePresenter implements CertificateView {
    /**
     * Supplies buildRequest for every request here and is also the first argument to
     * ImageUtils.loadBitmap in the upload chain.
     */
    public final LMApplication application;
    /**
     * The only receiver of results; getView exposes it to BasePresenter as a LoadingView, and
     * onCertificateSaved also drives its loading dialog directly.
     */
    public final UserProfileView view;

    @Override // app.contract.CertificateView
    public void onCertificateCleared() {
        // The payload is a bare Object with no fields of its own.
        Object obj = new Object();
        // getApplication() returns the same application field that the other methods read
        // directly.
        subscribeDataLoading(this.apiService.getAuthUserInfo(getApplication().buildRequest(obj)), new SuccessCallback<AuthInfo>() {
            @Override // app.order.callback.SuccessCallback
            public void onSuccess(AuthInfo authInfo, @Nullable String str, @NotNull Date date) {
                UserProfileView userProfileView;
                UserProfileView userProfileView2;
                Intrinsics.checkNotNullParameter(authInfo, "data");
                Intrinsics.checkNotNullParameter(date, "timestamp");
                AuthUserInfo userInfo = authInfo.getUserInfo();
                // A response with no user info is not treated as an error. Its message is shown
                // through showToast instead.
                if (userInfo != null) {
                    userProfileView2 = AuthPresenter.this.view;
                    // The return keeps showToast from also running after a successful load.
                    userProfileView2.showUserInfo(userInfo);
                    return;
                }
                userProfileView = AuthPresenter.this.view;
                userProfileView.showToast(str);
            }
        }, true);
    }

    @Override // app.contract.CertificateView
    public void onCertificatePicked(@NotNull final Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Object obj = new Object();
        // uri is final so the anonymous callback can still use it when the token arrives; this
        // request asks only for a token and sends no image data.
        subscribeDataLoading(this.apiService.getImageToken(this.application.buildRequest(obj)), new SuccessCallback<ImageOssToken>() {
            @Override // app.order.callback.SuccessCallback
            public void onSuccess(ImageOssToken imageOssToken, @Nullable String str, @NotNull Date date) {
                UserProfileView userProfileView;
                Intrinsics.checkNotNullParameter(imageOssToken, "data");
                Intrinsics.checkNotNullParameter(date, "timestamp");
                userProfileView = AuthPresenter.this.view;
                // Nothing is uploaded here: the token and the same Uri go back through
                // onAvatarPicked, and the upload in this class lives in onCertificateSaved, which
                // takes that same pair.
                userProfileView.onAvatarPicked(imageOssToken.getToken(), uri);
            }
        }, true);
    }

    @Override // app.contract.CertificateView
    public void showCertificates(@NotNull String name, @NotNull String idCardNo, @NotNull List<UserCertificate> list) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(idCardNo, "IDCardNo");
        Intrinsics.checkNotNullParameter(list, "userCertificates");
        // The three values are nested as AuthUserInfo inside AuthInfo inside ReqAuthInfo, the same
        // AuthInfo and AuthUserInfo shape that onCertificateCleared reads back.
        ReqAuthInfo reqAuthInfo = new ReqAuthInfo(new AuthInfo(new AuthUserInfo(name, idCardNo, list)));
        subscribeSuccessLoading(this.apiService.uploadRealNameInfo(this.application.buildRequest(reqAuthInfo)), new TimestampCallback() {
            @Override // app.order.callback.TimestampCallback
            public void onTimestamp(@Nullable String message, @NotNull Date date) {
                UserProfileView userProfileView;
                Intrinsics.checkNotNullParameter(date, "timestamp");
                userProfileView = AuthPresenter.this.view;
                // The TimestampCallback gets only a message and a timestamp, no data; the message
                // is passed on to onSaveFailed as it is.
                userProfileView.onSaveFailed(message);
            }
        }, true);
    }

    /**
     * Java runs super first, so BasePresenter receives both arguments before these null checks
     * run; both are then stored for the overrides below.
     */
    public AuthPresenter(@NotNull LMApplication mApplication, @NotNull UserProfileView mView) {
        super(mApplication, mView);
        Intrinsics.checkNotNullParameter(mApplication, "mApplication");
        Intrinsics.checkNotNullParameter(mView, "mView");
        this.application = mApplication;
        this.view = mView;
    }

    @Override // app.presenter.BasePresenter
    @NotNull
    public LMApplication getApplication() {
        return this.application;
    }

    /**
     * Returns the UserProfileView under the LoadingView type that BasePresenter declares.
     */
    @Override // app.presenter.BasePresenter
    @NotNull
    public LoadingView getView() {
        return this.view;
    }

    @Override // app.contract.CertificateView
    public void onCertificateSaved(@NotNull Uri uri, @NotNull String token) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(token, "token");
        // The uploading message and spinner are shown before the chain starts. Both terminal
        // consumers call dismissLoadingDialog, so a success or an error always clears the spinner.
        this.view.showMessageRes(R.string.uploading);
        this.view.showLoadingDialog();
        // load and compress the picked image off the main thread, then upload it with the token
        this.disposables.add(Observable.just(uri).map(new Function<Uri, byte[]>() {
            @Override // io.reactivex.functions.Function
            @Nullable
            public final byte[] apply(@NotNull Uri uri2) throws IOException {
                Intrinsics.checkNotNullParameter(uri2, "it");
                // The application and the picked Uri go to loadBitmap; when it returns null,
                // compression is skipped and the function returns null instead of bytes.
                Bitmap loadBitmap = ImageUtils.INSTANCE.loadBitmap(AuthPresenter.this.application, uri2);
                if (loadBitmap != null) {
                    return ImageUtils.compressToPng(ImageUtils.INSTANCE, loadBitmap, false, 2);
                }
                return null;
            }
        }).flatMap(new ImageUploadFunction(token)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseImgResponse>() {
            @Override // io.reactivex.functions.Consumer
            public final void accept(BaseImgResponse baseImgResponse) {
                UserProfileView userProfileView;
                UserProfileView userProfileView2;
                UserProfileView userProfileView3;
                userProfileView3 = AuthPresenter.this.view;
                userProfileView3.dismissLoadingDialog();
                // A response with no fileCode counts as a failed upload and shows upload_failed;
                // when it has one, the code is passed to onNameChanged.
                if (baseImgResponse.getFileCode() != null) {
                    userProfileView2 = AuthPresenter.this.view;
                    userProfileView2.onNameChanged(baseImgResponse.getFileCode());
                    return;
                }
                userProfileView = AuthPresenter.this.view;
                userProfileView.showMessageRes(R.string.upload_failed);
            }
        }, new Consumer<Throwable>() {
            @Override // io.reactivex.functions.Consumer
            public final void accept(Throwable th) {
                LoadingView loadingView;
                UserProfileView userProfileView2;
                userProfileView2 = AuthPresenter.this.view;
                userProfileView2.dismissLoadingDialog();
                AuthPresenter authPresenter = AuthPresenter.this;
                loadingView = authPresenter.view;
                Intrinsics.checkNotNullExpressionValue(th, "e");
                // The inherited getErrorMessage turns the Throwable into the toast text; an error
                // raised anywhere in the chain, whether loading, compressing or uploading, ends
                // here.
                loadingView.showToast(authPresenter.getErrorMessage(th));
            }
        }));
    }
}
