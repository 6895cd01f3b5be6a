/*
 * Robolectric tests of the fleet screens, each run for a driver with a known role on the test
 * server. Captain 13800000001 sees member 李卫东 in the member tab. From that member's detail he
 * starts a gas card recharge that ends unpaid on the pay screen, and he lists the member's orders.
 * He can also remove the member and invite the same driver again by phone number. The search
 * checks empty and malformed numbers locally and refuses a driver who is already invited. Driver
 * 13800000003 accepts a pending invitation and then sees the fleet in the joined tab. Tabs are
 * fragments found by tag, so helpers wait for them before reading their lists.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.activity.user.PayActivity;
import com.cyrivel.lmps.driver.activity.user.RechargeActivity;
import com.cyrivel.lmps.driver.activity.user.miroro.FindDriverActivity;
import com.cyrivel.lmps.driver.activity.user.miroro.InviteMessageActivity;
import com.cyrivel.lmps.driver.activity.user.miroro.MemberOrderRecordActivity;
import com.cyrivel.lmps.driver.activity.user.miroro.MiroroMemberDetailActivity;
import com.cyrivel.lmps.driver.activity.user.miroro.MyMiroroActivity;

import org.junit.Test;

/**
 * J41: the fleet (MyMiroroActivity with MiroroMemberFragment and JoinedMiroroFragment): the captain's members
 * (MiroroMemberPresenter2), a member's detail (MiroroMemberDetailActivity, MiroroMemberPresenter), recharging their
 * gas card (GasCardDialog, RechargeActivity through GasCardRechargePresenter; the order stays unpaid) and its record
 * (MemberOrderRecordActivity), finding and inviting a driver (FindDriverActivity, DriverInvitePresenter), and the
 * invitations a driver gets (InviteMessageActivity, MiroroInvitePresenter).
 */
public class MiroroTest extends AppTest {

    /**
     * Each call launches a new fleet screen, which loads its tabs from the server.
     */
    private static MyMiroroActivity fleet() {
        return AppHost.launch(MyMiroroActivity.class);
    }

    /** The list of the fleet's tab whose fragment has this tag. */
    private static RecyclerView tab(MyMiroroActivity fleet, String tag) {
        // Both the fragment and its view must exist, because the list is read from the view and
        // the fragment can be added before its view is created.
        AppHost.waitUntil("the tab " + tag, () -> fleet.getSupportFragmentManager().findFragmentByTag(tag) != null
                && fleet.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return fleet.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recyclerView);
    }

    /** The captain's member 李卫东, opened from the fleet's member list. */
    private static MiroroMemberDetailActivity member(MyMiroroActivity fleet) {
        // This taps the member's row in the captain's member tab and follows the detail screen
        // that the tap starts.
        AppHost.tap(AppHost.row(tab(fleet, "myMiroroMemberFragment"), "李卫东"));
        MiroroMemberDetailActivity member = AppHost.follow(MiroroMemberDetailActivity.class);
        // The recharge button becomes visible only once the member's cards have loaded, so it
        // marks the detail as ready.
        AppHost.waitUntil("the member's cards", () -> member.findViewById(R.id.btnGasCardRecharge).getVisibility() == View.VISIBLE);
        return member;
    }

    @Test
    public void captainRechargesAMembersGasCardAndTheOrderStaysUnpaid() {
        AppHost.login("13800000001", "123456");
        MiroroMemberDetailActivity member = member(fleet());
        AppHost.click(member, R.id.btnGasCardRecharge);
        // The recharge button opens a dialog that lists the member's cards. Tapping the card's row
        // starts RechargeActivity for that card.
        AppHost.tap(AppHost.row(AppHost.dialogWith(R.id.recyclerView).findViewById(R.id.recyclerView), "1000113300055556666"));

        RechargeActivity recharge = AppHost.follow(RechargeActivity.class);
        assertEquals("1000113300055556666", AppHost.text(recharge, R.id.txtCardNumber));
        AppHost.type(recharge, R.id.editMoneyAmount, "200");
        AppHost.click(recharge, R.id.btnNextStep);
        PayActivity pay = AppHost.follow(PayActivity.class);
        // An amount typed as 200 shows on the pay screen formatted as ¥200.00. The test stops
        // there, so the order is never paid.
        assertEquals("¥200.00", AppHost.text(pay, R.id.txtPayAmount));

        // The member detail stays open under the pay screen, so its record button is tapped on the
        // same instance.
        AppHost.click(member, R.id.btnReadRecord);
        MemberOrderRecordActivity records = AppHost.follow(MemberOrderRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        View order = AppHost.row(list, "200.00");
        // The new 200.00 order shows as awaiting payment. Another row in the same list shows an
        // order already credited.
        assertEquals("待支付", ((TextView) order.findViewById(R.id.txtStatus)).getText().toString());
        assertNotNull(AppHost.row(list, "已到账"));
    }

    @Test
    public void captainRemovesAMemberAndInvitesThemAgain() {
        AppHost.login("13800000001", "123456");
        MyMiroroActivity fleet = fleet();
        MiroroMemberDetailActivity member = member(fleet);
        // The right menu removes the member after the dialog's positive button is pressed. The
        // toast confirms the removal, and the detail finishes.
        AppHost.click(member, R.id.txtRightMenu);
        AppHost.clickInDialog(R.id.btnPositive);
        AppHost.waitForToast("已移出车队");
        assertTrue(member.isFinishing());
        // The member tab is read again from the fleet screen, and the removed member's row must
        // disappear from it.
        RecyclerView members = tab(fleet, "myMiroroMemberFragment");
        AppHost.waitUntil("the member to be gone", () -> AppHost.findRow(members, "李卫东") == null);

        // The invite button sits inside the member fragment's view, not in the activity layout, so
        // it is reached through the fragment.
        fleet.getSupportFragmentManager().findFragmentByTag("myMiroroMemberFragment").getView().findViewById(R.id.btnInvite).performClick();
        FindDriverActivity find = AppHost.follow(FindDriverActivity.class);
        AppHost.type(find, R.id.editPhone, "13800000002");
        AppHost.click(find, R.id.txtSearch);
        // The search result is polled, and it must show the removed driver's name and truck plate
        // before the invite is sent.
        AppHost.waitUntil("the driver found", () -> "李卫东".equals(AppHost.text(find, R.id.txtName)));
        assertNotNull(AppHost.findRow(find.findViewById(R.id.recyclerViewTruck), "浙A54321"));
        AppHost.click(find, R.id.btnInvite);
        AppHost.waitForToast("邀请已发送");
        // A successful invite shows a toast and finishes the search screen.
        assertTrue(find.isFinishing());
    }

    @Test
    public void findDriverChecksTheNumberAndRefusesADriverAlreadyInvited() {
        AppHost.login("13800000001", "123456");
        FindDriverActivity find = AppHost.launch(FindDriverActivity.class);
        // An empty number is refused with a toast before any search.
        AppHost.click(find, R.id.txtSearch);
        assertEquals(find.getString(R.string.phone_number_cant_be_empty), AppHost.toast());
        AppHost.type(find, R.id.editPhone, "2380000000");
        AppHost.click(find, R.id.txtSearch);
        assertEquals(find.getString(R.string.error_mobile_phone_format), AppHost.toast());
        // A malformed number is refused the same way, and no result layout appears.
        assertEquals(View.GONE, find.findViewById(R.id.lytResult).getVisibility());

        AppHost.type(find, R.id.editPhone, "13800000003");
        AppHost.click(find, R.id.txtSearch);
        AppHost.waitUntil("the driver found", () -> find.findViewById(R.id.lytResult).getVisibility() == View.VISIBLE);
        AppHost.click(find, R.id.btnInvite);
        // This number belongs to a driver who already has an invitation. The refusal toast shows,
        // and the search screen stays open.
        AppHost.waitForToast("已邀请该司机，请等待对方回复");
        assertFalse(find.isFinishing());
    }

    @Test
    public void invitedDriverAcceptsAndTheFleetShowsAsJoined() {
        // The driver invited by the captain logs in, so the invitation list holds a pending row
        // for them.
        AppHost.login("13800000003", "qwe12345");
        MyMiroroActivity fleet = fleet();
        AppHost.click(fleet, R.id.imgInviteMsg);
        InviteMessageActivity invitations = AppHost.follow(InviteMessageActivity.class);
        View invitation = AppHost.row(invitations.findViewById(R.id.recyclerView), "待处理");
        // Accepting needs the dialog's confirmation. Afterwards the row reads as agreed and no row
        // offers the accept text any more.
        invitation.findViewById(R.id.btnAccept).performClick();
        AppHost.clickInDialog(R.id.btnPositive);
        AppHost.waitForToast("已加入车队");
        AppHost.row(invitations.findViewById(R.id.recyclerView), "已同意");
        assertNull(AppHost.findRow(invitations.findViewById(R.id.recyclerView), "接受"));

        // After joining, the joined tab lists the captain's fleet by its name.
        AppHost.click(fleet, R.id.radioJoinedMiroro);
        assertNotNull(AppHost.row(tab(fleet, "myJoinedMiroroFragment"), "建国车队"));
    }
}
