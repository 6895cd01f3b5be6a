/*
 * Converts bitmaps to PNG bytes and loads images from a content Uri, downscaling large ones and
 * applying their EXIF rotation. loadBitmap opens the Uri three times: once to read the bounds,
 * once to decode the pixels and once to read EXIF, because each pass consumes its stream.
 */
package app.links;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import androidx.exifinterface.media.ExifInterface;
import kotlin.jvm.internal.Intrinsics;

public final class ImageUtils {

    public static final ImageUtils INSTANCE = new ImageUtils();

    public static byte[] compressToPng(ImageUtils utils, android.graphics.Bitmap bmp, boolean recycled, int mask) {
        // 未传recycled时默认为true
        if ((mask & 2) != 0) {
            recycled = true;
        }
        Intrinsics.checkNotNullParameter(bmp, "bmp");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect. When recycled is true, the
        // caller's bitmap can no longer be drawn or read after this call.
        bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, baos);
        // 回收Bitmap
        if (recycled) {
            bmp.recycle();
        }
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intrinsics.checkNotNullExpressionValue(result, "result");
        return result;
    }


    public final android.graphics.Bitmap loadBitmap(Context context, Uri uri) throws IOException {
        Intrinsics.checkNotNullParameter(context, "context");
        Bitmap bitmap = null;

        InputStream inputStream = context.getContentResolver().openInputStream(uri);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        if (inputStream != null) {
            inputStream.close();
        }

        options.inJustDecodeBounds = false;

        // An image no larger than 1080 on both sides keeps the default inSampleSize and decodes at
        // full size.
        if (options.outWidth > 1080 || options.outHeight > 1080) {
            float wRatio = options.outWidth / 1080.0f;
            float hRatio = options.outHeight / 1080.0f;
            // Example: a 4000x3000 image gives ratios 3.70 and 2.78, and the larger one truncates
            // to 3. The decoder may round this down to a power of two, giving 2.
            options.inSampleSize = (int) (wRatio < hRatio ? hRatio : wRatio);
        }


        InputStream stream = context.getContentResolver().openInputStream(uri);
        bitmap = BitmapFactory.decodeStream(stream, null, options);

        if (stream != null) {
            stream.close();
        }

        InputStream exifInputStream = context.getContentResolver().openInputStream(uri);
        ExifInterface exifInterface = null;
        try {
            if (exifInputStream != null) {
                exifInterface = new ExifInterface(exifInputStream);
            }
        } finally {
            if (exifInputStream != null) {
                exifInputStream.close();
            }
        }


        // Only a positive EXIF rotation produces a rotated copy. If decoding returned null, null
        // is returned unchanged.
        if (exifInterface != null && exifInterface.getRotationDegrees() > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(exifInterface.getRotationDegrees());
            if (bitmap != null) {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }

        return bitmap;
    }
}
