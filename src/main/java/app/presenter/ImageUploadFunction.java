/*
 * Rx flatMap step that turns compressed image bytes into a multipart form upload carrying the
 * token captured at construction, and returns the upload Observable subscribed on the io
 * scheduler. DriverAuthPresenter.onUriNamed creates one for each upload.
 */
package app.presenter;

import com.cyrivel.lmps.driver.LMApplication;

import app.api.ServiceHolder;

import com.cyrivel.lmps.driver.bean.response.BaseImgResponse;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class ImageUploadFunction<T, R> implements Function<byte[], Observable<BaseImgResponse>> {

    public final String token;

    public ImageUploadFunction(String token) {
        this.token = token;
    }

    @Override
    public Observable<BaseImgResponse> apply(byte[] it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Wraps the image bytes as a JPEG body for the multipart form
        RequestBody fileRequest = RequestBody.create(MediaType.parse("image/jpeg"), it);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The form holds two parts, file then token.
        builder.addFormDataPart("file", it.toString(), fileRequest);
        builder.addFormDataPart("token", token);
        MultipartBody requestBody = builder.build();

        // The upload goes through ServiceHolder to LMApplication.imageHost rather than through the
        // presenters' apiService.
        return ServiceHolder.getService().uploads(LMApplication.imageHost, requestBody)
                .subscribeOn(Schedulers.io());
    }
}
