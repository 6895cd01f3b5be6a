package app.api;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import x.g0;

public final class ClientHolder {
    public static final ClientHolder INSTANCE = null;
    public static final x.r0.a cacheInterceptor = new x.r0.a(null, 1);
    public static g0 client;

    /**
     * Built once under the class lock; every later call returns that same instance.
     */
    public static final g0 getClient() {
        g0 httpClient;
        synchronized (ClientHolder.class) {
            httpClient = client;
            if (httpClient == null) {
                x.r0.a interceptor = cacheInterceptor;
                // The shared interceptor's level is fixed to NONE before the builder takes it.
                x.r0.a.a_2 level = x.r0.a.a_2.NONE;
                Objects.requireNonNull(interceptor);
                Intrinsics.checkNotNullParameter(level, "<set-?>");
                interceptor.b_4 = level;
                g0.a builder = new g0.a();
                Intrinsics.checkNotNullParameter(interceptor, "interceptor");
                builder.c_3.add(interceptor);
                TimeUnit timeUnit = TimeUnit.SECONDS;
                Intrinsics.checkNotNullParameter(timeUnit, "unit");
                // Three 30-second settings, all using the same TimeUnit.SECONDS.
                builder.s = x.q0.c.b("timeout", 30L, timeUnit);
                Intrinsics.checkNotNullParameter(timeUnit, "unit");
                builder.t = x.q0.c.b("timeout", 30L, timeUnit);
                Intrinsics.checkNotNullParameter(timeUnit, "unit");
                builder.u = x.q0.c.b("timeout", 30L, timeUnit);
                httpClient = new g0(builder);
                client = httpClient;
            }
        }
        return httpClient;
    }
}
