/*
 * Lazily builds one OkHttp client and gives the same instance to every caller, so ServiceHolder
 * and the Glide loader factory share its settings and connection pool. The first getClient call
 * configures the shared logging interceptor and the builder, and later calls return the cached
 * client.
 */
package app.api;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

public final class ClientHolder {
    public static final ClientHolder INSTANCE = null;
    public static final okhttp3.logging.HttpLoggingInterceptor cacheInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
    public static OkHttpClient client;

    public static final OkHttpClient getClient() {
        OkHttpClient httpClient;
        // Because the class lock is held for the whole check-and-build, concurrent first callers
        // cannot each build a client: one builds it and the rest see it set.
        synchronized (ClientHolder.class) {
            httpClient = client;
            if (httpClient == null) {
                okhttp3.logging.HttpLoggingInterceptor interceptor = cacheInterceptor;
                // At Level.NONE the interceptor logs nothing.
                okhttp3.logging.HttpLoggingInterceptor.Level level = okhttp3.logging.HttpLoggingInterceptor.Level.NONE;
                Objects.requireNonNull(interceptor);
                Intrinsics.checkNotNullParameter(level, "<set-?>");
                interceptor.setLevel(level);
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                Intrinsics.checkNotNullParameter(interceptor, "interceptor");
                builder.addInterceptor(interceptor);
                TimeUnit timeUnit = TimeUnit.SECONDS;
                Intrinsics.checkNotNullParameter(timeUnit, "unit");
                // The connect, read and write timeouts are each 30 seconds.
                builder.connectTimeout(30L, timeUnit);
                Intrinsics.checkNotNullParameter(timeUnit, "unit");
                builder.readTimeout(30L, timeUnit);
                Intrinsics.checkNotNullParameter(timeUnit, "unit");
                builder.writeTimeout(30L, timeUnit);
                httpClient = builder.build();
                client = httpClient;
            }
        }
        return httpClient;
    }
}
