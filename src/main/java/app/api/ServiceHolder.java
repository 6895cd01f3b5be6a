package app.api;

import a0.b0_2;
import a0.g0.a.g;

import android.text.TextUtils;

import app.links.JsonUtils;

import com.cyrivel.lmps.driver.LMApplication;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceHolder {

    public static DriverApiService apiService;
    public static ImageUploadApi service;

    /**
     * Lazily builds the upload service, which needs a non-empty LMApplication.imageHost first.
     */
    public static final ImageUploadApi getService() {
        if (service == null) {
            synchronized (ServiceHolder.class) {
                try {
                    // Without a host, the build stops after a toast and service stays null.
                    if (TextUtils.isEmpty(LMApplication.imageHost)) {
                        LMApplication application = LMApplication.lmApplication;
                        if (application != null) {
                            application.showToast("图片地址获取失败");
                            throw new Exception("图片地址获取失败，请重试");
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("lmApplication");
                        throw null;
                    }
                    b0_2.b_2 builder = new b0_2.b_2();
                    ClientHolder clientHolder = ClientHolder.INSTANCE;
                    // Reuses the shared client, so uploads keep its interceptor and 30-second
                    // limits.
                    builder.c(ClientHolder.getClient());
                    // A slash is appended to the host, e.g. host "img" becomes base "img/".
                    builder.a(LMApplication.imageHost + '/');
                    JsonUtils jsonUtils = JsonUtils.INSTANCE;
                    a0.h0.a.a converterFactory = a0.h0.a.a.c(JsonUtils.moshi);
                    builder.d.add(converterFactory);
                    g callAdapterFactory = g.b();
                    builder.e.add(callAdapterFactory);
                    service = builder.b().b(ImageUploadApi.class);
                } catch (Exception e) {
                }
            }
        }
        ImageUploadApi imageUploadApi = service;
        Intrinsics.checkNotNull(imageUploadApi);
        return imageUploadApi;
    }
}
