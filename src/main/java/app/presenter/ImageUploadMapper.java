/*
 * Maps a byte array to a multipart upload to the image host and serves as the flatMap step of the
 * gas card upload chain. The token given at construction is sent as a form field with every
 * upload. The returned Observable is subscribed on the io scheduler.
 */
package app.presenter;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.response.BaseImgResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import app.api.ServiceHolder;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class ImageUploadMapper<T, R> implements Function<byte[], ObservableSource<? extends BaseImgResponse>> {
    public final String token;

    public ImageUploadMapper(String token) {
        this.token = token;
    }

    @Override
    @NotNull
    public Observable<BaseImgResponse> apply(@NotNull byte[] it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The file part is sent with media type image/jpeg. Its file name is the byte array's
        // default toString, a type-and-hash string, not a path.
        RequestBody file = RequestBody.create(MediaType.parse("image/jpeg"), it);
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", it.toString(), file).addFormDataPart("token", this.token).build();
        return ServiceHolder.getService().uploads(LMApplication.imageHost, multipartBody).subscribeOn(Schedulers.io());
    }
}
