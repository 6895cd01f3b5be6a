/*
 * Follows a logged-in driver through inviting others: the invitation code and QR image, sharing to
 * each target, the list of invited drivers and one driver's rebates, then the rebate screen
 * filtered by month and pay state. share opens the sheet, taps a target and waits for the sheet's
 * fragment to be removed, so each share starts with the sheet closed. The rebate test sets the
 * system clock first, so the screen's default month matches the backend data.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.cyrivel.lmps.driver.activity.main.InviteActivity;
import com.cyrivel.lmps.driver.activity.user.InvitedDriverDetailActivity;
import com.cyrivel.lmps.driver.activity.user.InvitedDriverListActivity;
import com.cyrivel.lmps.driver.activity.user.wallet.InviteRebateActivity;

import org.junit.Before;
import org.junit.Test;

/**
 * J40: inviting drivers (InviteActivity through InvitePresenter, its ShareDialog; WeChat and QQ are not on the
 * phone), the drivers invited (InvitedDriverListActivity, InvitedDriverPresenter) with their rebates
 * (InvitedDriverDetailActivity, InvitedRebatePresenter), and all rebates by month and pay state
 * (InviteRebateActivity, RebatePresenter).
 */
public class InviteTest extends AppTest {

    @Before
    public void logIn() {
        AppHost.login("13800000001", "123456");
    }

    /** Opens the share sheet and taps one of its targets. */
    private static void share(InviteActivity invite, int target) {
        // The share sheet is a dialog fragment tagged tag_share_dialog, and its removal shows the
        // tap was handled.
        AppHost.click(invite, R.id.btnInvite);
        AppHost.dialogWith(target).findViewById(target).performClick();
        AppHost.waitUntil("the share sheet to close", () -> invite.getSupportFragmentManager().findFragmentByTag("tag_share_dialog") == null);
    }

    @Test
    public void driverSharesTheirInviteAndFollowsTheRebatesOfADriverTheyInvited() {
        InviteActivity invite = AppHost.launch(InviteActivity.class);
        AppHost.waitUntil("the invitation", () -> "LM100001".equals(AppHost.text(invite, R.id.txtCode)));
        assertNotNull(((ImageView) invite.findViewById(R.id.imgQrcode)).getDrawable());
        share(invite, R.id.lytWechat);
        // With WeChat absent its target ends in a toast, while QQ ends with no dialog open at all.
        assertEquals(invite.getString(R.string.please_install_wechat_first), AppHost.toast());
        share(invite, R.id.lytQQ);
        assertTrue(AppHost.dialogs().isEmpty());

        AppHost.click(invite, R.id.btnReadMyInvitedDriver);
        InvitedDriverListActivity drivers = AppHost.follow(InvitedDriverListActivity.class);
        RecyclerView list = drivers.findViewById(R.id.recyclerView);
        // Rows are matched by text. A second row showing only the number in brackets covers a
        // driver listed without a name.
        AppHost.waitUntil("the drivers invited", () -> AppHost.findRow(list, "李卫东(13800000002)") != null);
        assertNotNull(AppHost.findRow(list, "(13800000003)"));
        // Only the row's lytRecord part opens that driver's rebates.
        AppHost.findRow(list, "李卫东(13800000002)").findViewById(R.id.lytRecord).performClick();

        InvitedDriverDetailActivity detail = AppHost.follow(InvitedDriverDetailActivity.class);
        RecyclerView rebates = detail.findViewById(R.id.recyclerView);
        // Both a paid and a pending rebate must be listed for that driver.
        AppHost.waitUntil("the rebates", () -> AppHost.findRow(rebates, "已到账") != null);
        assertNotNull(AppHost.findRow(rebates, "待到账"));
        assertEquals("李卫东", AppHost.text(detail, R.id.txtDriverName));
    }

    @Test
    public void rebatesFollowTheMonthAndThePayStateChosen() {
        // The phone's date: mid June 2024, when data.json's rebates are recent.
        SystemClock.setCurrentTimeMillis(1718409600000L);
        // Opens on the current month of the clock set above.
        InviteRebateActivity screen = AppHost.launch(InviteRebateActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        AppHost.waitUntil("June's rebates", () -> "累计返利5.00元".equals(AppHost.text(screen, R.id.tvRebateTips)));
        assertEquals("2024年06月", AppHost.text(screen, R.id.tvMonth));
        // Under the initial filter this month has no rows, so the empty-result text shows even
        // though its total is non-zero.
        AppHost.waitUntil("no paid rebate in June", () -> AppHost.texts(screen).contains(screen.getString(R.string.result_no_data)));

        AppHost.click(screen, R.id.llMonthSelectContainer);
        Dialog months = AppHost.dialogWith(R.id.wheel_date_picker_month);
        ((WheelPicker) months.findViewById(R.id.wheel_date_picker_month)).setSelectedItemPosition(4);
        // Wheel position 4 is the fifth month, shown afterwards as 05, and the choice only applies
        // on confirm.
        months.findViewById(R.id.imgConfirm).performClick();
        // the month's rebates and its total come in separate answers
        AppHost.waitUntil("May's paid rebate and total", () -> AppHost.findRow(list, "¥8.00") != null
                && "累计返利8.00元".equals(AppHost.text(screen, R.id.tvRebateTips)));
        assertEquals("2024年05月", AppHost.text(screen, R.id.tvMonth));

        ((Spinner) screen.findViewById(R.id.sp_filter)).setSelection(2);
        // Spinner position 2 is the third pay state. May's one rebate does not match it, so its
        // row goes away.
        AppHost.waitUntil("no unpaid rebate in May", () -> AppHost.findRow(list, "¥8.00") == null);
    }
}
