package app.presenter;

import com.cyrivel.lmps.driver.LMApplication;

import app.api.ServiceHolder;

import com.cyrivel.lmps.driver.bean.response.BaseImgResponse;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * flatMap step that turns compressed image bytes into a multipart upload of the file and the token
 * to LMApplication.imageHost.
 */
public final class ImageUploadFunction<T, R> implements Function<byte[], Observable<BaseImgResponse>> {

    /**
     * Sent as a plain form field next to the file part.
     */
    public final String token;

    public ImageUploadFunction(String token) {
        this.token = token;
    }

    @Override
    public Observable<BaseImgResponse> apply(byte[] it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Wraps the image bytes as a JPEG body for the multipart form
        x.k0 fileRequest = x.k0.a.b(x.k0.a_4, x.e0.a.b("image/jpeg"), it, 0, 0, 12);

        x.f0.a builder = new x.f0.a(null, 1);
        builder.e(x.f0.c_3);
        // The file name of the part is the array's Object.toString text, a type tag plus hash, so
        // it changes with each upload.
        builder.b("file", it.toString(), fileRequest);
        builder.a("token", token);
        x.f0 requestBody = builder.d();

        // The upload subscribes on the io scheduler itself, independent of where the outer chain
        // subscribed.
        return ServiceHolder.getService().uploads(LMApplication.imageHost, requestBody)
                .subscribeOn(Schedulers.io());
    }
}
