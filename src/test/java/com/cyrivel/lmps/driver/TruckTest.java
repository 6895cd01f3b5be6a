package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.activity.user.truck.MyTruckActivity;
import com.cyrivel.lmps.driver.activity.user.truck.TruckDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J42: the driver's trucks (MyTruckActivity through TruckListPresenter) and a truck's detail (TruckDetailActivity, TruckDetailPresenter). */
@RunWith(RobolectricTestRunner.class)
public class TruckTest {

    @BeforeClass
    public static void startServer() {
        AppHost.init();
    }

    @Before
    public void newProcess() {
        AppHost.newProcess();
    }

    private static MyTruckActivity trucks() {
        return AppHost.launch(MyTruckActivity.class, new Intent(AppHost.app(), MyTruckActivity.class));
    }

    /** Waits for the row of the list that shows text (scrolling the list to each item in turn) and returns it. */
    private static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        AppHost.waitUntil("a row with " + text, () -> (found[0] = findRow(list, text)) != null);
        return found[0];
    }

    private static View findRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            for (int c = 0; c < list.getChildCount(); c++) {
                if (shows(list.getChildAt(c), text)) {
                    return list.getChildAt(c);
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A finger tap on a row (the list listens for item touches). */
    private static void tap(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void driverOpensOneOfTheirTrucks() {
        AppHost.login("13800000001", "123456");
        RecyclerView list = trucks().findViewById(R.id.recyclerView);
        assertNotNull(row(list, "苏A12345"));
        tap(row(list, "苏E67890"));

        TruckDetailActivity truck = AppHost.follow(TruckDetailActivity.class);
        AppHost.waitUntil("the truck", () -> "苏E67890".equals(AppHost.text(truck, R.id.txtPlateNumber)));
        assertEquals("平板车 13米", AppHost.text(truck, R.id.txtTypeAndLength));
        assertEquals("黄牌", AppHost.text(truck, R.id.txtColor));
        assertNotNull(row(truck.findViewById(R.id.recyclerView), "行驶证"));
    }

    @Test
    public void aDriverWithoutTrucksIsToldSo() {
        AppHost.login("13800000003", "qwe12345");
        MyTruckActivity trucks = trucks();
        AppHost.waitUntil("the empty list", () -> AppHost.texts(trucks).contains(trucks.getString(R.string.you_have_not_add_truck)));
    }
}
