package b.a.a.a.glide;

import app.api.ClientHolder;

import b.h.a.m.o;
import b.h.a.m.v.g;
import b.h.a.m.v.n;
import b.h.a.m.v.r_2;

import java.io.InputStream;

import x.f;

/**
 * Serves every g model as an InputStream, with all fetches going through the held client.
 */
public final class GlideUrlLoader implements n<g, InputStream> {

    public final f.a client;

    public GlideUrlLoader(f.a client) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(client, "client");
        this.client = client;
    }

    @Override // b.h.a.m.v.n
    public n.a<InputStream> a(g model, int width, int height, o options) {
        g url = model;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "model");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(options, "options");
        // Width, height and options do not affect the fetch; each request gets a new
        // GlideUrlFetcher.
        return new n.a<>(url, new GlideUrlFetcher(this.client, url));
    }

    @Override // b.h.a.m.v.n
    public boolean b(g url) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        // Returns true for every url, so no model is turned away.
        return true;
    }

    public static final class Factory implements b.h.a.m.v.o<g, InputStream> {

        public final f.a client;

        public Factory(f.a client, int mask) {
            // Bit 1 of the mask selects the shared default client
            if ((mask & 1) != 0) {
                ClientHolder clientHolder = ClientHolder.INSTANCE;
                client = ClientHolder.getClient();
            }
            // Without bit 1, the client passed in is used exactly as given.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(client, "client");
            this.client = client;
        }

        @Override // b.h.a.m.v.o
        public void c() {
        }

        @Override // b.h.a.m.v.o
        public n<g, InputStream> b(r_2 multiFactory) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(multiFactory, "multiFactory");
            // Creates a new loader on each call; all of them share this factory's client.
            return new GlideUrlLoader(this.client);
        }
    }
}
