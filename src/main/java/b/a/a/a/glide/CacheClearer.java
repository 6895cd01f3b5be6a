package b.a.a.a.glide;

import android.content.Context;

import b.h.a.c;
import b.h.a.g;
import b.h.a.m.v.o;
import b.h.a.m.v.p;
import b.h.a.m.v.r_2;
import b.h.a.o.d;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CacheClearer extends d {

    @Override
    public void b(Context context, c glide, g registry) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(glide, "glide");
        Intrinsics.checkNotNullParameter(registry, "registry");
        // Mask bit 1 is set, so the null argument is ignored and the shared client from
        // ClientHolder is used.
        GlideUrlLoader.Factory client = new GlideUrlLoader.Factory(null, 1);
        p emptySignature = registry.a_4;
        synchronized (emptySignature) {
            r_2 multiModelLoaderFactory = emptySignature.a;
            List arrayList;
            // Replace the loaders registered for GlideUrl -> InputStream
            synchronized (multiModelLoaderFactory) {
                arrayList = multiModelLoaderFactory.f(b.h.a.m.v.g.class, InputStream.class);
                multiModelLoaderFactory.a(b.h.a.m.v.g.class, InputStream.class, client);
            }
            // Each replaced factory has c() called once, after the swap and outside the inner
            // lock.
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                o next = (o) it.next();
                next.c();
            }
            // Runs last, still under the outer lock, after the new factory is in place.
            emptySignature.b.a.clear();
        }
    }
}
