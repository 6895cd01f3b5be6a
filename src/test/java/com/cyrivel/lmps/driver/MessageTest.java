package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.activity.delivery.DeliveryDetailActivity;
import com.cyrivel.lmps.driver.activity.main.MessageActivity;
import com.cyrivel.lmps.driver.activity.main.MessageDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J39: messages, personal and system (MessageActivity, MessageFragment through MessageListPresenter), and a message's detail with its button. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @BeforeClass
    public static void startServer() {
        AppHost.init();
    }

    @Before
    public void newProcess() {
        AppHost.newProcess();
        AppHost.login("13800000001", "123456");
    }

    /** Waits for the row of the list that shows text (scrolling the list to each item in turn) and returns it. */
    private static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        AppHost.waitUntil("a row with " + text, () -> (found[0] = findRow(list, text)) != null);
        return found[0];
    }

    private static View findRow(RecyclerView list, String text) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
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

    /** A finger tap on a row (lists that listen for item touches). */
    private static void tap(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.waitUntil("the tap", () -> true);
    }

    private static RecyclerView page(MessageActivity screen, String tag) {
        AppHost.waitUntil("the " + tag, () -> {
            Fragment page = screen.getSupportFragmentManager().findFragmentByTag(tag);
            return page != null && page.isVisible();
        });
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recyclerView);
    }

    private static MessageActivity messages() {
        return AppHost.launch(MessageActivity.class, new Intent(AppHost.app(), MessageActivity.class).putExtra("showSystem", true));
    }

    @Test
    public void personalMessageIsReadAndItsButtonOpensTheDelivery() {
        MessageActivity screen = messages();
        screen.findViewById(R.id.radioPersonalMsg).performClick();
        View unread = row(page(screen, "personalMsgFragment"), "请确认装货");
        assertFalse(unread.findViewById(R.id.lytMsg).isSelected());
        tap(unread);

        MessageDetailActivity detail = AppHost.follow(MessageDetailActivity.class);
        AppHost.waitUntil("the message", () -> "上海安运物流有限公司已登记装货20件，请确认".equals(AppHost.text(detail, R.id.txtContent)));
        assertEquals(detail.getString(R.string.read_delivery), AppHost.text(detail, R.id.txtType));
        AppHost.click(detail, R.id.lytType);
        DeliveryDetailActivity delivery = AppHost.follow(DeliveryDetailActivity.class);
        AppHost.waitUntil("the delivery", () -> "待确认装货".equals(AppHost.text(delivery, R.id.txtStatus)));

        MessageActivity again = messages();
        again.findViewById(R.id.radioPersonalMsg).performClick();
        assertTrue(row(page(again, "personalMsgFragment"), "请确认装货").findViewById(R.id.lytMsg).isSelected());
    }

    @Test
    public void systemMessageShowsWithoutAButton() {
        MessageActivity screen = messages();
        tap(row(page(screen, "systemMsgFragment"), "电子油卡上线"));
        MessageDetailActivity detail = AppHost.follow(MessageDetailActivity.class);
        assertEquals("电子油卡已在江苏、浙江合作油站上线，扫码即可加油。", AppHost.text(detail, R.id.txtContent));
        assertEquals(View.GONE, detail.findViewById(R.id.lytType).getVisibility());
    }
}
