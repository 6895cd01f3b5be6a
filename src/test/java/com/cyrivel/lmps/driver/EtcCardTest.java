/*
 * Tests the driver's ETC card screens: opening a card for a truck that has none, viewing and
 * topping up an active card, reporting it lost, and confirming a card received by mail. Three
 * tests start from myEtcCards as driver 13800000001; the fourth logs in as a driver whose card is
 * in the post. Rows are found by plate or card number and read through texts, which gathers every
 * text of one row so status and button labels are checked together. The open and recharge paths
 * both end at PayActivity, where only the amount and description are checked.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.activity.user.PayActivity;
import com.cyrivel.lmps.driver.activity.user.RechargeActivity;
import com.cyrivel.lmps.driver.activity.user.card.ConfirmReceivedCardActivity;
import com.cyrivel.lmps.driver.activity.user.card.ETCCardRecordActivity;
import com.cyrivel.lmps.driver.activity.user.card.MyETCCardActivity;
import com.cyrivel.lmps.driver.activity.user.card.OpenETCCardActivity;

import java.util.List;

import org.junit.Test;

/** J33: ETC cards (MyETCCardActivity through ETCCardPresenter, EtcCardPresenter, EtcRechargeRecordPresenter to the backend). */
public class EtcCardTest extends AppTest {

    private static MyETCCardActivity myEtcCards() {
        AppHost.login("13800000001", "123456");
        MyETCCardActivity cards = AppHost.launch(MyETCCardActivity.class);
        // The row for 苏E67890 shows only once the list has loaded, so waiting on it gates every
        // test that uses this helper.
        AppHost.waitUntil("the ETC cards", () -> AppHost.texts(cards).contains("苏E67890"));
        return cards;
    }

    /** The texts of the row of the list that shows text. */
    private static List<String> texts(RecyclerView list, String text) {
        // Button labels are among the texts collected, so callers can check which actions a row
        // offers.
        return AppHost.texts(AppHost.shownRow(list, text));
    }

    @Test
    public void openingAnEtcCardForTheSecondTruckEndsAtTheCashier() {
        MyETCCardActivity cards = myEtcCards();
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        // 未办理 marks this truck as having no card yet.
        assertTrue(texts(list, "苏E67890").contains("未办理"));
        AppHost.shownRow(list, "苏E67890").findViewById(R.id.btnOpenCard).performClick();

        OpenETCCardActivity open = AppHost.follow(OpenETCCardActivity.class);
        assertEquals("苏E67890", AppHost.text(open, R.id.txtPlateNumber));
        assertEquals("苏通卡", AppHost.text(open, R.id.txtCardName));
        AppHost.click(open, R.id.btnSubmit);
        // Submitting with no amount is refused before anything else is checked.
        assertEquals(open.getString(R.string.deposited_money_must_larger_than_zero), AppHost.toast());

        AppHost.type(open, R.id.editAmount, "500");
        AppHost.click(open, R.id.lytExpress);
        // With express delivery chosen, an emptied recipient is refused.
        AppHost.type(open, R.id.editRecipient, "");
        AppHost.click(open, R.id.btnSubmit);
        assertEquals(open.getString(R.string.please_input_recipient_first), AppHost.toast());

        // Switching to pick-up removes the recipient requirement, and submit goes on to the
        // cashier.
        AppHost.click(open, R.id.lytClaimBySelf);
        AppHost.click(open, R.id.btnSubmit);
        PayActivity pay = AppHost.follow(PayActivity.class);
        // the 50.00 card fee and the 500.00 deposit
        assertEquals("¥550.00", AppHost.text(pay, R.id.txtPayAmount));
        // The payment is described as an ETC card application.
        assertEquals(open.getString(R.string.apply_etc_card), AppHost.text(pay, R.id.txtPayDesc));
    }

    @Test
    public void anActiveCardShowsItsRechargesAndIsRechargedAtTheCashier() {
        MyETCCardActivity cards = myEtcCards();
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        // 正常 marks the card as active.
        assertTrue(texts(list, "3201180000123456").contains("正常"));

        AppHost.shownRow(list, "3201180000123456").findViewById(R.id.btnDetail).performClick();
        ETCCardRecordActivity records = AppHost.follow(ETCCardRecordActivity.class);
        // Exactly two texts are expected to mention 500.00 or 300.00, one for each recharge
        // record.
        AppHost.waitUntil("the recharges", () -> AppHost.texts(records).stream().filter(t -> t.contains("500.00") || t.contains("300.00")).count() == 2);

        // The card list is still alive under the records screen, so its recharge button is clicked
        // directly.
        AppHost.shownRow(list, "3201180000123456").findViewById(R.id.btnRecharge).performClick();
        RechargeActivity recharge = AppHost.follow(RechargeActivity.class);
        assertEquals("3201180000123456", AppHost.text(recharge, R.id.txtCardNumber));
        AppHost.type(recharge, R.id.editMoneyAmount, "300");
        AppHost.click(recharge, R.id.btnNextStep);
        PayActivity pay = AppHost.follow(PayActivity.class);
        // The cashier shows the typed 300 formatted as ¥300.00.
        assertEquals("¥300.00", AppHost.text(pay, R.id.txtPayAmount));
    }

    @Test
    public void aCardReportedLostOffersOnlyTheReissue() {
        MyETCCardActivity cards = myEtcCards();
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        AppHost.shownRow(list, "3201180000123456").findViewById(R.id.btnReportLoss).performClick();
        AppHost.waitUntil("the loss prompt", () -> !AppHost.dialogs().isEmpty());
        Dialog prompt = AppHost.dialogs().get(0);
        // Reporting a loss first asks for confirmation with the loss_report_tip text.
        assertEquals(cards.getString(R.string.loss_report_tip), ((TextView) prompt.findViewById(R.id.txtPrompt)).getText().toString());
        prompt.findViewById(R.id.btnPositive).performClick();

        AppHost.waitUntil("the lost card", () -> texts(list, "3201180000123456").contains("已挂失"));
        List<String> lost = texts(list, "3201180000123456");
        assertTrue(lost.contains("补卡"));
        // A lost card's row offers 补卡 and no longer offers 充值 or 挂失.
        assertTrue(!lost.contains("充值") && !lost.contains("挂失"));
    }

    @Test
    public void aMailedCardIsConfirmedWithItsNumberAndBecomesActive() {
        AppHost.login("13800000004", "zxc12345");
        MyETCCardActivity cards = AppHost.launch(MyETCCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        AppHost.waitUntil("the mailed card", () -> AppHost.shownRow(list, "3201180000246801") != null);
        // This driver's card awaits pickup, shown as 待领取.
        assertTrue(texts(list, "3201180000246801").contains("待领取"));
        AppHost.shownRow(list, "3201180000246801").findViewById(R.id.btnConfirmReceive).performClick();

        ConfirmReceivedCardActivity confirm = AppHost.follow(ConfirmReceivedCardActivity.class);
        // The number typed is the card's own number; after confirming, the list must show the card
        // as 正常.
        AppHost.type(confirm, R.id.editCardNo, "3201180000246801");
        AppHost.click(confirm, R.id.btnConfirm);
        AppHost.waitUntil("the confirmation", confirm::isFinishing);
        AppHost.waitUntil("the active card", () -> texts(list, "3201180000246801").contains("正常"));
    }
}
