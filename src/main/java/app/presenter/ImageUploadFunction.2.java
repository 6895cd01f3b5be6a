package app.presenter;

import app.api.ServiceHolder;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.response.BaseImgResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/** Uploads the image bytes together with the upload token as a multipart form. */
public final class ImageUploadFunction<T, R> implements Function<byte[], Observable<BaseImgResponse>> {
    /**
     * Sent as a plain form field next to the file part.
     */
    public final String token;

    public ImageUploadFunction(@NotNull String token) {
        this.token = token;
    }

    @Override // io.reactivex.functions.Function
    public Observable<BaseImgResponse> apply(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "it");
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), bytes);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The file name of the part is the array's Object.toString text, a type tag plus hash, so
        // it changes with each upload.
        builder.addFormDataPart("file", bytes.toString(), requestBody);
        builder.addFormDataPart("token", this.token);
        MultipartBody body = builder.build();
        // The target is LMApplication.imageHost rather than the default API base. The returned
        // Observable already subscribes on io.
        return ServiceHolder.getApiService().uploads(LMApplication.imageHost, body).subscribeOn(Schedulers.io());
    }
}
