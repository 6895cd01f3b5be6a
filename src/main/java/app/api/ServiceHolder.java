/*
 * Creates, on first use, a Retrofit implementation of ImageUploadApi aimed at the application's
 * image host, using the shared OkHttp client, Moshi JSON conversion and RxJava 2 call adapters.
 */
package app.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import android.text.TextUtils;

import app.links.JsonUtils;

import com.cyrivel.lmps.driver.LMApplication;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceHolder {

    public static DriverApiService apiService;
    public static volatile ImageUploadApi service;

    public static final ImageUploadApi getService() {
        // This is double-checked locking: the volatile field makes a fully built service visible
        // to threads that skip the lock, and the inner check stops a second build.
        if (service == null) {
            synchronized (ServiceHolder.class) {
                if (service != null) return service;
                try {
                    // With no image host, a toast is shown and an exception is thrown; the service
                    // stays null, so the next call tries again.
                    if (TextUtils.isEmpty(LMApplication.imageHost)) {
                        LMApplication application = LMApplication.lmApplication;
                        if (application != null) {
                            application.showToast("图片地址获取失败");
                            throw new Exception("图片地址获取失败，请重试");
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("lmApplication");
                        throw null;
                    }
                    Retrofit.Builder builder = new Retrofit.Builder();
                    ClientHolder clientHolder = ClientHolder.INSTANCE;
                    builder.client(ClientHolder.getClient());
                    // Retrofit rejects a base URL that does not end in '/', so one is appended: a
                    // host value h becomes h/.
                    builder.baseUrl(LMApplication.imageHost + '/');
                    JsonUtils jsonUtils = JsonUtils.INSTANCE;
                    retrofit2.converter.moshi.MoshiConverterFactory converterFactory = retrofit2.converter.moshi.MoshiConverterFactory.create(JsonUtils.moshi);
                    builder.addConverterFactory(converterFactory);
                    RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
                    builder.addCallAdapterFactory(callAdapterFactory);
                    service = builder.build().create(ImageUploadApi.class);
                } catch (Exception e) {
                    // Every failure, including the missing host, reaches callers as an
                    // IllegalStateException that keeps the original message and cause.
                    throw new IllegalStateException(e.getMessage(), e);
                }
            }
        }
        ImageUploadApi imageUploadApi = service;
        Intrinsics.checkNotNull(imageUploadApi);
        return imageUploadApi;
    }
}
