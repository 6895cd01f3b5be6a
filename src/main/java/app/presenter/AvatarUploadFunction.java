package app.presenter;

import app.api.ServiceHolder;

import com.cyrivel.lmps.driver.LMApplication;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Raw Function used by AvatarPresenter's flatMap. It turns the compressed image bytes into the
 * upload Observable.
 */
public final class AvatarUploadFunction<T, R> implements Function {
    public final String token;

    public AvatarUploadFunction(String token) {
        this.token = token;
    }

    @Override
    public Object apply(Object o) {
        // The cast requires the upstream to emit byte[].
        byte[] bytes = (byte[]) o;
        // multipart form with the image bytes and the upload token
        x.k0 body = x.k0.a.b(x.k0.a_4, x.e0.a.b("image/jpeg"), bytes, 0, 0, 12);
        final x.f0.a builder = new x.f0.a(null, 1);
        builder.e(x.f0.c_3);
        builder.b("file", bytes.toString(), body);
        builder.a("token", token);
        final x.f0 build = builder.d();
        // The request goes to LMApplication.imageHost and subscribes on io itself.
        return ServiceHolder.getService().uploads(LMApplication.imageHost, build).subscribeOn(Schedulers.io());
    }
}
