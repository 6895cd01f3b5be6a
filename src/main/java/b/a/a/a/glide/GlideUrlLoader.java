/*
 * Lets Glide load GlideUrl models as InputStreams through an OkHttp Call.Factory. Glide asks the
 * Factory to build a loader, and the loader accepts any URL. For each request it returns a
 * LoadData keyed by the URL and paired with a GlideUrlFetcher that holds the same client.
 */
package b.a.a.a.glide;

import app.api.ClientHolder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;

/**
 * Serves every GlideUrl model as an InputStream, with all fetches going through the held client.
 */
public final class GlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    public final Call.Factory client;

    public GlideUrlLoader(Call.Factory client) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(client, "client");
        this.client = client;
    }

    @Override // com.bumptech.glide.load.model.ModelLoader
    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "model");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(options, "options");
        // The model itself is the cache key, and width, height and options do not affect the
        // fetch.
        return new ModelLoader.LoadData<>(model, new GlideUrlFetcher(this.client, model));
    }

    @Override // com.bumptech.glide.load.model.ModelLoader
    public boolean handles(GlideUrl url) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        // Accepts every URL regardless of scheme or host.
        return true;
    }

    public static final class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        public final Call.Factory client;

        /**
         * With mask bit 1 clear, a null client fails the non-null check, so new Factory(null, 0)
         * throws; new Factory(null, 1) uses the shared client instead.
         */
        public Factory(Call.Factory client, int mask) {
            // Bit 1 of the mask selects the shared default client
            if ((mask & 1) != 0) {
                client = ClientHolder.getClient();
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(client, "client");
            this.client = client;
        }

        /**
         * Nothing is released here, and the held client is not closed.
         */
        @Override // com.bumptech.glide.load.model.ModelLoaderFactory
        public void teardown() {
        }

        @Override // com.bumptech.glide.load.model.ModelLoaderFactory
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(multiFactory, "multiFactory");
            // Every loader built by this factory shares its client.
            return new GlideUrlLoader(this.client);
        }
    }
}
