/*
 * Detects the soft keyboard on each global layout pass. It measures how much of the root view lies
 * below the visible frame and compares that with the gap between the real and usable display
 * heights. It then calls the host listener's shown or hidden method on every pass, not only when
 * the state changes.
 */
package app.links;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewTreeObserver;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final KeyboardHelper host;

    public KeyboardLayoutListener(KeyboardHelper host) {
        this.host = host;
    }



    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        host.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // 窗口底部被遮挡的高度
        int heightDifference = host.activity.getWindow().getDecorView().getRootView().getHeight() - r.bottom;

        // 通过反射获取屏幕真实尺寸
        int[] realSize = new int[2];
        Display defaultDisplay = host.activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        try {
            Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class)
                    .invoke(defaultDisplay, realMetrics);
            realSize[0] = realMetrics.widthPixels;
            realSize[1] = realMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        int realHeight = realSize[1];
        DisplayMetrics metrics = new DisplayMetrics();
        // Example: a real height of 2340 and a usable height of 2200 give a threshold of 140. A
        // keyboard that leaves the visible bottom at 1400 on a 2340 root gives 940, which is
        // reported as shown.
        host.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // 遮挡高度超过虚拟按键栏高度时认为软键盘已弹出
        if (heightDifference > realHeight - metrics.heightPixels) {
            host.listener.onKeyboardShown();
        } else {
            host.listener.onKeyboardHidden();
        }

    }
}
