/*
 * Robolectric tests of the message screen for a logged-in driver. MessageActivity is launched with
 * showSystem true, and its personal and system lists live in fragments found by tag. Reading an
 * unread personal message opens MessageDetailActivity, whose button leads to the delivery the
 * message is about. When the message screen is reopened, the row shows as selected. A system
 * message's detail hides that button.
 */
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
import org.junit.Test;

/** J39: messages, personal and system (MessageActivity, MessageFragment through MessageListPresenter), and a message's detail with its button. */
public class MessageTest extends AppTest {

    /**
     * Every test needs a session, so a known driver logs in before each one.
     */
    @Before
    public void logIn() {
        AppHost.login("13800000001", "123456");
    }

    /**
     * This polls until the fragment with the tag is added and visible, then returns the
     * RecyclerView inside its view. Reading the view earlier could give null.
     */
    private static RecyclerView page(MessageActivity screen, String tag) {
        AppHost.waitUntil("the " + tag, () -> {
            Fragment page = screen.getSupportFragmentManager().findFragmentByTag(tag);
            return page != null && page.isVisible();
        });
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recyclerView);
    }

    private static MessageActivity messages() {
        // Each call starts a new MessageActivity with showSystem true. The system test reads
        // systemMsgFragment without tapping a radio button.
        return AppHost.launch(MessageActivity.class, new Intent(AppHost.app(), MessageActivity.class).putExtra("showSystem", true));
    }

    @Test
    public void personalMessageIsReadAndItsButtonOpensTheDelivery() {
        MessageActivity screen = messages();
        screen.findViewById(R.id.radioPersonalMsg).performClick();
        View unread = AppHost.row(page(screen, "personalMsgFragment"), "请确认装货");
        // An unread message's lytMsg is not selected. At the end of the first test, the same row
        // is expected to be selected once the message is read.
        assertFalse(unread.findViewById(R.id.lytMsg).isSelected());
        AppHost.tap(unread);

        MessageDetailActivity detail = AppHost.follow(MessageDetailActivity.class);
        AppHost.waitUntil("the message", () -> "上海安运物流有限公司已登记装货20件，请确认".equals(AppHost.text(detail, R.id.txtContent)));
        // The detail's button is labelled with the read_delivery string, and tapping lytType
        // follows it to DeliveryDetailActivity.
        assertEquals(detail.getString(R.string.read_delivery), AppHost.text(detail, R.id.txtType));
        AppHost.click(detail, R.id.lytType);
        DeliveryDetailActivity delivery = AppHost.follow(DeliveryDetailActivity.class);
        AppHost.waitUntil("the delivery", () -> "待确认装货".equals(AppHost.text(delivery, R.id.txtStatus)));

        // A second screen reloads the list, so the selected state comes from a fresh load and not
        // from the first screen.
        MessageActivity again = messages();
        again.findViewById(R.id.radioPersonalMsg).performClick();
        assertTrue(AppHost.row(page(again, "personalMsgFragment"), "请确认装货").findViewById(R.id.lytMsg).isSelected());
    }

    @Test
    public void systemMessageShowsWithoutAButton() {
        MessageActivity screen = messages();
        AppHost.tap(AppHost.row(page(screen, "systemMsgFragment"), "电子油卡上线"));
        MessageDetailActivity detail = AppHost.follow(MessageDetailActivity.class);
        assertEquals("电子油卡已在江苏、浙江合作油站上线，扫码即可加油。", AppHost.text(detail, R.id.txtContent));
        // A system message carries no action, so lytType is GONE on its detail.
        assertEquals(View.GONE, detail.findViewById(R.id.lytType).getVisibility());
    }
}
