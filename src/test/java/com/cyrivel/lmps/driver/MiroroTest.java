package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.activity.user.PayActivity;
import com.cyrivel.lmps.driver.activity.user.RechargeActivity;
import com.cyrivel.lmps.driver.activity.user.miroro.FindDriverActivity;
import com.cyrivel.lmps.driver.activity.user.miroro.InviteMessageActivity;
import com.cyrivel.lmps.driver.activity.user.miroro.MemberOrderRecordActivity;
import com.cyrivel.lmps.driver.activity.user.miroro.MiroroMemberDetailActivity;
import com.cyrivel.lmps.driver.activity.user.miroro.MyMiroroActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J41: the fleet (MyMiroroActivity with MiroroMemberFragment and JoinedMiroroFragment): the captain's members
 * (MiroroMemberPresenter2), a member's detail (MiroroMemberDetailActivity, MiroroMemberPresenter), recharging their
 * gas card (GasCardDialog, RechargeActivity through GasCardRechargePresenter; the order stays unpaid) and its record
 * (MemberOrderRecordActivity), finding and inviting a driver (FindDriverActivity, DriverInvitePresenter), and the
 * invitations a driver gets (InviteMessageActivity, MiroroInvitePresenter).
 */
@RunWith(RobolectricTestRunner.class)
public class MiroroTest {

    @BeforeClass
    public static void startServer() {
        AppHost.init();
    }

    @Before
    public void newProcess() {
        AppHost.newProcess();
    }

    private static MyMiroroActivity fleet() {
        return AppHost.launch(MyMiroroActivity.class, new Intent(AppHost.app(), MyMiroroActivity.class));
    }

    /** The list of the fleet's tab whose fragment has this tag. */
    private static RecyclerView tab(MyMiroroActivity fleet, String tag) {
        AppHost.waitUntil("the tab " + tag, () -> fleet.getSupportFragmentManager().findFragmentByTag(tag) != null
                && fleet.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return fleet.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recyclerView);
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

    /** A finger tap on a row (lists that listen for item touches). */
    private static void tap(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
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

    private static void waitForToast(String text) {
        AppHost.waitUntil("the toast " + text + " (last: " + AppHost.toast() + ")", () -> text.equals(AppHost.toast()));
    }

    /** The captain's member 李卫东, opened from the fleet's member list. */
    private static MiroroMemberDetailActivity member(MyMiroroActivity fleet) {
        tap(row(tab(fleet, "myMiroroMemberFragment"), "李卫东"));
        MiroroMemberDetailActivity member = AppHost.follow(MiroroMemberDetailActivity.class);
        AppHost.waitUntil("the member's cards", () -> member.findViewById(R.id.btnGasCardRecharge).getVisibility() == View.VISIBLE);
        return member;
    }

    @Test
    public void captainRechargesAMembersGasCardAndTheOrderStaysUnpaid() {
        AppHost.login("13800000001", "123456");
        MiroroMemberDetailActivity member = member(fleet());
        AppHost.click(member, R.id.btnGasCardRecharge);
        tap(row(dialog(R.id.recyclerView).findViewById(R.id.recyclerView), "1000113300055556666"));

        RechargeActivity recharge = AppHost.follow(RechargeActivity.class);
        assertEquals("1000113300055556666", AppHost.text(recharge, R.id.txtCardNumber));
        AppHost.type(recharge, R.id.editMoneyAmount, "200");
        AppHost.click(recharge, R.id.btnNextStep);
        PayActivity pay = AppHost.follow(PayActivity.class);
        assertEquals("¥200.00", AppHost.text(pay, R.id.txtPayAmount));

        AppHost.click(member, R.id.btnReadRecord);
        MemberOrderRecordActivity records = AppHost.follow(MemberOrderRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        View order = row(list, "200.00");
        assertEquals("待支付", ((TextView) order.findViewById(R.id.txtStatus)).getText().toString());
        assertNotNull(row(list, "已到账"));
    }

    @Test
    public void captainRemovesAMemberAndInvitesThemAgain() {
        AppHost.login("13800000001", "123456");
        MyMiroroActivity fleet = fleet();
        MiroroMemberDetailActivity member = member(fleet);
        AppHost.click(member, R.id.txtRightMenu);
        dialog(R.id.btnPositive).findViewById(R.id.btnPositive).performClick();
        waitForToast("已移出车队");
        assertTrue(member.isFinishing());
        RecyclerView members = tab(fleet, "myMiroroMemberFragment");
        AppHost.waitUntil("the member to be gone", () -> findRow(members, "李卫东") == null);

        fleet.getSupportFragmentManager().findFragmentByTag("myMiroroMemberFragment").getView().findViewById(R.id.btnInvite).performClick();
        FindDriverActivity find = AppHost.follow(FindDriverActivity.class);
        AppHost.type(find, R.id.editPhone, "13800000002");
        AppHost.click(find, R.id.txtSearch);
        AppHost.waitUntil("the driver found", () -> "李卫东".equals(AppHost.text(find, R.id.txtName)));
        assertNotNull(findRow(find.findViewById(R.id.recyclerViewTruck), "浙A54321"));
        AppHost.click(find, R.id.btnInvite);
        waitForToast("邀请已发送");
        assertTrue(find.isFinishing());
    }

    @Test
    public void findDriverChecksTheNumberAndRefusesADriverAlreadyInvited() {
        AppHost.login("13800000001", "123456");
        FindDriverActivity find = AppHost.launch(FindDriverActivity.class, new Intent(AppHost.app(), FindDriverActivity.class));
        AppHost.click(find, R.id.txtSearch);
        assertEquals(find.getString(R.string.phone_number_cant_be_empty), AppHost.toast());
        AppHost.type(find, R.id.editPhone, "2380000000");
        AppHost.click(find, R.id.txtSearch);
        assertEquals(find.getString(R.string.error_mobile_phone_format), AppHost.toast());
        assertEquals(View.GONE, find.findViewById(R.id.lytResult).getVisibility());

        AppHost.type(find, R.id.editPhone, "13800000003");
        AppHost.click(find, R.id.txtSearch);
        AppHost.waitUntil("the driver found", () -> find.findViewById(R.id.lytResult).getVisibility() == View.VISIBLE);
        AppHost.click(find, R.id.btnInvite);
        waitForToast("已邀请该司机，请等待对方回复");
        assertFalse(find.isFinishing());
    }

    @Test
    public void invitedDriverAcceptsAndTheFleetShowsAsJoined() {
        AppHost.login("13800000003", "qwe12345");
        MyMiroroActivity fleet = fleet();
        AppHost.click(fleet, R.id.imgInviteMsg);
        InviteMessageActivity invitations = AppHost.follow(InviteMessageActivity.class);
        View invitation = row(invitations.findViewById(R.id.recyclerView), "待处理");
        invitation.findViewById(R.id.btnAccept).performClick();
        dialog(R.id.btnPositive).findViewById(R.id.btnPositive).performClick();
        waitForToast("已加入车队");
        row(invitations.findViewById(R.id.recyclerView), "已同意");
        assertNull(findRow(invitations.findViewById(R.id.recyclerView), "接受"));

        AppHost.click(fleet, R.id.radioJoinedMiroro);
        assertNotNull(row(tab(fleet, "myJoinedMiroroFragment"), "建国车队"));
    }
}
