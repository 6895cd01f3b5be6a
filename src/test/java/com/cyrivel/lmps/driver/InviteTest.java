package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.cyrivel.lmps.driver.activity.main.InviteActivity;
import com.cyrivel.lmps.driver.activity.user.InvitedDriverDetailActivity;
import com.cyrivel.lmps.driver.activity.user.InvitedDriverListActivity;
import com.cyrivel.lmps.driver.activity.user.wallet.InviteRebateActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J40: inviting drivers (InviteActivity through InvitePresenter, its ShareDialog; WeChat and QQ are not on the
 * phone), the drivers invited (InvitedDriverListActivity, InvitedDriverPresenter) with their rebates
 * (InvitedDriverDetailActivity, InvitedRebatePresenter), and all rebates by month and pay state
 * (InviteRebateActivity, RebatePresenter).
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @BeforeClass
    public static void startServer() {
        AppHost.init();
    }

    @Before
    public void newProcess() {
        AppHost.newProcess();
        AppHost.login("13800000001", "123456");
    }

    /** The row of the list that shows text (scrolling the list to each item in turn), or null. */
    private static View row(RecyclerView list, String text) {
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

    /** The showing dialog that holds the view with this id. */
    private static Dialog dialog(int id) {
        Dialog[] found = new Dialog[1];
        AppHost.waitUntil("a dialog", () -> {
            for (Dialog dialog : AppHost.dialogs()) {
                if (dialog.findViewById(id) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens the share sheet and taps one of its targets. */
    private static void share(InviteActivity invite, int target) {
        AppHost.click(invite, R.id.btnInvite);
        dialog(target).findViewById(target).performClick();
        AppHost.waitUntil("the share sheet to close", () -> invite.getSupportFragmentManager().findFragmentByTag("tag_share_dialog") == null);
    }

    @Test
    public void driverSharesTheirInviteAndFollowsTheRebatesOfADriverTheyInvited() {
        InviteActivity invite = AppHost.launch(InviteActivity.class, new Intent(AppHost.app(), InviteActivity.class));
        AppHost.waitUntil("the invitation", () -> "LM100001".equals(AppHost.text(invite, R.id.txtCode)));
        assertNotNull(((ImageView) invite.findViewById(R.id.imgQrcode)).getDrawable());
        share(invite, R.id.lytWechat);
        assertEquals(invite.getString(R.string.please_install_wechat_first), AppHost.toast());
        share(invite, R.id.lytQQ);
        assertTrue(AppHost.dialogs().isEmpty());

        AppHost.click(invite, R.id.btnReadMyInvitedDriver);
        InvitedDriverListActivity drivers = AppHost.follow(InvitedDriverListActivity.class);
        RecyclerView list = drivers.findViewById(R.id.recyclerView);
        AppHost.waitUntil("the drivers invited", () -> row(list, "李卫东(13800000002)") != null);
        assertNotNull(row(list, "(13800000003)"));
        row(list, "李卫东(13800000002)").findViewById(R.id.lytRecord).performClick();

        InvitedDriverDetailActivity detail = AppHost.follow(InvitedDriverDetailActivity.class);
        RecyclerView rebates = detail.findViewById(R.id.recyclerView);
        AppHost.waitUntil("the rebates", () -> row(rebates, "已到账") != null);
        assertNotNull(row(rebates, "待到账"));
        assertEquals("李卫东", AppHost.text(detail, R.id.txtDriverName));
    }

    @Test
    public void rebatesFollowTheMonthAndThePayStateChosen() {
        // The phone's date: mid June 2024, when data.json's rebates are recent.
        SystemClock.setCurrentTimeMillis(1718409600000L);
        InviteRebateActivity screen = AppHost.launch(InviteRebateActivity.class, new Intent(AppHost.app(), InviteRebateActivity.class));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        AppHost.waitUntil("June's rebates", () -> "累计返利5.00元".equals(AppHost.text(screen, R.id.tvRebateTips)));
        assertEquals("2024年06月", AppHost.text(screen, R.id.tvMonth));
        AppHost.waitUntil("no paid rebate in June", () -> AppHost.texts(screen).contains(screen.getString(R.string.result_no_data)));

        AppHost.click(screen, R.id.llMonthSelectContainer);
        Dialog months = dialog(R.id.wheel_date_picker_month);
        ((WheelPicker) months.findViewById(R.id.wheel_date_picker_month)).setSelectedItemPosition(4);
        months.findViewById(R.id.imgConfirm).performClick();
        AppHost.waitUntil("May's paid rebate", () -> row(list, "¥8.00") != null);
        assertEquals("累计返利8.00元", AppHost.text(screen, R.id.tvRebateTips));
        assertEquals("2024年05月", AppHost.text(screen, R.id.tvMonth));

        ((Spinner) screen.findViewById(R.id.sp_filter)).setSelection(2);
        AppHost.waitUntil("no unpaid rebate in May", () -> row(list, "¥8.00") == null);
    }
}
