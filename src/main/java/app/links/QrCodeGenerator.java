/*
 * Renders text as a QR code bitmap of the requested size using ZXing. It returns null for empty
 * text or when encoding fails.
 */
package app.links;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.Hashtable;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import kotlin.jvm.internal.Intrinsics;

/**
 * 二维码生成器
 */
public final class QrCodeGenerator {

    public static final Bitmap createQrBitmap(String text, int width, int height) {
        Intrinsics.checkNotNullParameter(text, "text");
        // checkNotNullParameter already rejects null, so this check only catches an empty string.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // 设置参数
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // 字符转码格式设置
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 容错级别设置
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 空白边距设置
            hints.put(EncodeHintType.MARGIN, 0);

            // 生成矩阵
            BitMatrix m = new QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, width, height, hints);

            // Holds one ARGB int per pixel, stored row by row at index y*width+x. A 200x200
            // request needs 40,000 entries.
            int[] pixels = new int[width * height];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (m.get(x, y)) {
                        // Set modules become opaque black, and all other pixels get the fixed
                        // background colour.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xfffff9e3;
                    }
                }
            }
            // 生成二维码图片的格式
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            // RGB_565 stores no alpha channel, which these opaque colours do not need, and uses
            // two bytes per pixel.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

}
