// Stand-in for the Tencent QQ open SDK (open_sdk_*.jar), which no registry serves: only what the
// app calls. QQ is not there, so every share ends with an error to the listener.
package com.tencent.connect.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.log.SLog;
import com.tencent.open.utils.AsynLoadImgBack;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * Shares to Qzone. The caller checks the parameters and sets shareType, needTargetUrl and
 * needTitle from them.
 */
public class QzoneShare {
    public final QQToken mToken;
    /** "1", "2" or "4", from the request type. */
    public String shareType;
    /** Whether the share must carry a target url. */
    public boolean needTargetUrl;
    /** Whether the share must carry a title. */
    public boolean needTitle;

    public QzoneShare(QQToken token) {
        mToken = token;
    }

    /** The page to get QQ from; the stand-in knows none, so it is just the given query. */
    public String getCommonDownloadQQUrl(String query) {
        return query == null ? "" : query;
    }

    /**
     * Carries on with the Qzone share once the images are compressed. QQ is not installed, so
     * the listener hears an error.
     */
    public static class ImageCompressCallback implements AsynLoadImgBack {
        private final QzoneShare share;
        private final IUiListener listener;
        private final Bundle params;
        private final Activity activity;

        public ImageCompressCallback(QzoneShare share, IUiListener listener, Bundle params, Activity activity) {
            this.share = share;
            this.listener = listener;
            this.params = params;
            this.activity = activity;
        }

        @Override
        public void saved(int code, String path) {
            finish(code);
        }

        @Override
        public void batchSaved(int code, ArrayList<String> paths) {
            if (code == 0 && paths != null) {
                params.putStringArrayList("imageUrl", paths);
            }
            finish(code);
        }

        private void finish(int code) {
            SLog.e("openSDK_LOG.QzoneShare", "shareToQzone() QQ is not installed, type " + share.shareType);
            if (listener != null) {
                listener.onError(new UiError(-6, "QQ is not installed", null));
            }
        }
    }
}
