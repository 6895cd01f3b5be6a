/*
 * Glide DataFetcher that loads one image URL over OkHttp. loadData builds the request, stores the
 * Glide callback and enqueues the call, with this object as the OkHttp callback. The answer
 * arrives in onResponse or onFailure on OkHttp's thread, and each passes it to the stored
 * callback. Glide then calls cleanup, which closes the stream and body kept by onResponse; cancel
 * can come from another thread at any time.
 */
package b.a.a.a.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches one GlideUrl, with its headers, through the held client and hands the response body to
 * Glide as a stream. A response that is not successful is reported as a failure with its code.
 */
public final class GlideUrlFetcher implements DataFetcher<InputStream>, Callback {

    public final Call.Factory client;
    public final GlideUrl url;
    public InputStream stream;
    public ResponseBody responseBody;
    public DataFetcher.DataCallback<? super InputStream> callback;
    /**
     * Volatile, so that cancel, running on another thread, sees the call set in loadData.
     */
    public volatile Call call;

    public GlideUrlFetcher(Call.Factory client, GlideUrl url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        Request.Builder requestBuilder = new Request.Builder().url(url.toStringUrl());
        for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
            requestBuilder.addHeader(header.getKey(), header.getValue());
        }
        this.callback = callback;
        call = client.newCall(requestBuilder.build());
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onLoadFailed(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Kept even when the response is not successful, so that cleanup still closes it.
        responseBody = response.body();
        if (response.isSuccessful()) {
            // Wrapped so that Glide can check the bytes read against the declared content length,
            // which is -1 when unknown.
            stream = ContentLengthInputStream.obtain(responseBody.byteStream(), responseBody.contentLength());
            callback.onDataReady(stream);
        } else {
            callback.onLoadFailed(new HttpException(response.message(), response.code()));
        }
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
            // The stream is being dropped anyway.
        }
        if (responseBody != null) {
            responseBody.close();
        }
        // Dropped so that the Glide callback is not held after the load ends.
        callback = null;
    }

    @Override
    public void cancel() {
        // Read once, so the null check and the cancel use the same call; before loadData it is
        // null and nothing happens.
        Call local = call;
        if (local != null) {
            local.cancel();
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
