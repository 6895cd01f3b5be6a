/*
 * Draws an anti-aliased filled oval in one colour, inscribed in the drawable's bounds. setBounds
 * records the rectangle that draw uses, so nothing is drawn until bounds have been set.
 */
package b.a.a.a.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class ColorSwatchDrawable extends Drawable {
    public final Paint paint;

    public RectF bounds;

    public ColorSwatchDrawable(int color) {
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        RectF r = bounds;
        if (r != null) {
            canvas.drawOval(r, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Drawable.setBounds(Rect) forwards to this overload, so both paths refresh the cached
        // oval rectangle.
        bounds = new RectF(left, top, right, bottom);
    }

    @Override
    public int getOpacity() {
        // The drawable is translucent because the corners outside the oval stay transparent and
        // its alpha can be lowered.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
