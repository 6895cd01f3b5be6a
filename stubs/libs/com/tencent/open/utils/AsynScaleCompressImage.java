// Stand-in for the Tencent QQ open SDK (open_sdk_*.jar), which no registry serves: only what the
// app calls. QQ is not there, so every share ends with an error to the listener.
package com.tencent.open.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Scales share images down on a worker thread and hands the new paths to the main thread.
 */
public final class AsynScaleCompressImage {
    private static final int MAX_SIDE = 1000;

    private AsynScaleCompressImage() {
    }

    /** Passes the compressed paths (message obj) on to the callback. */
    public static class ResultHandler extends Handler {
        private final AsynLoadImgBack callback;

        public ResultHandler(Looper looper, AsynLoadImgBack callback) {
            super(looper);
            this.callback = callback;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            callback.batchSaved(msg.what, (ArrayList<String>) msg.obj);
        }
    }

    /**
     * Scales each local image whose longer side is over MAX_SIDE pixels into a JPEG beside it;
     * urls and smaller images are kept as they are.
     */
    public static class CompressTask implements Runnable {
        private final ArrayList<String> paths;
        private final Handler handler;

        public CompressTask(ArrayList<String> paths, Handler handler) {
            this.paths = paths;
            this.handler = handler;
        }

        @Override
        public void run() {
            ArrayList<String> result = new ArrayList<>();
            for (String path : paths) {
                result.add(Util.isValidPath(path) ? scale(path) : path);
            }
            handler.sendMessage(handler.obtainMessage(0, result));
        }

        private static String scale(String path) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            int side = Math.max(bounds.outWidth, bounds.outHeight);
            if (side <= MAX_SIDE) {
                return path;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = (side + MAX_SIDE - 1) / MAX_SIDE;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return path;
            }
            File out = new File(path + ".scaled.jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                return out.getAbsolutePath();
            } catch (Exception e) {
                return path;
            } finally {
                bitmap.recycle();
            }
        }
    }
}
