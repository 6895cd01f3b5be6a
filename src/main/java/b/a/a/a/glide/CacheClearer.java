package b.a.a.a.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class CacheClearer extends LibraryGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(glide, "glide");
        Intrinsics.checkNotNullParameter(registry, "registry");
        // Mask bit 1 is set, so the null argument is ignored and the shared client from
        // ClientHolder is used.
        GlideUrlLoader.Factory factory = new GlideUrlLoader.Factory(null, 1);
        // Replace the loaders registered for GlideUrl -> InputStream. Glide calls teardown() on
        // each replaced factory and clears its loader cache after the new factory is in place.
        registry.replace(GlideUrl.class, InputStream.class, factory);
    }
}
