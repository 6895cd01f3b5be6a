/*
 * Walks an ETC card and a gas card through reporting a loss and starting a reissue, ending on
 * PayActivity. Each test logs in as the same driver, finds the card's row by its number, confirms
 * the loss in a dialog, waits for the row to show 已挂失, and presses that row's reissue button.
 * ReissueCardActivity then loads its terms, and the tests check that the fee on its next-step
 * button reaches PayActivity as the amount and description.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.activity.user.PayActivity;
import com.cyrivel.lmps.driver.activity.user.card.MyETCCardActivity;
import com.cyrivel.lmps.driver.activity.user.card.MyGasCardActivity;
import com.cyrivel.lmps.driver.activity.user.card.ReissueCardActivity;

import org.junit.Test;

/** J32: report a card lost and apply for a new one (ReissueCardActivity through CardReissuePresenter to the backend). */
public class ReissueCardTest extends AppTest {

    @Test
    public void aLostEtcCardIsReissuedForTheFeeAtTheBranch() {
        AppHost.login("13800000001", "123456");
        MyETCCardActivity cards = AppHost.launch(MyETCCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        // Rows are looked up by visible text, so waiting for the card number covers the list's
        // load from the server.
        AppHost.waitUntil("the ETC card", () -> AppHost.shownRow(list, "3201180000123456") != null);
        AppHost.shownRow(list, "3201180000123456").findViewById(R.id.btnReportLoss).performClick();
        AppHost.answer(cards.getString(R.string.confirm));
        // The row is found again by the status text it now shows, which proves the loss was
        // recorded before the reissue button is used.
        AppHost.waitUntil("the reissue button", () -> AppHost.shownRow(list, "已挂失") != null);
        AppHost.shownRow(list, "已挂失").findViewById(R.id.btnReissue).performClick();

        ReissueCardActivity reissue = AppHost.follow(ReissueCardActivity.class);
        // The tip arrives with the reissue terms, so this wait puts the loaded terms on screen
        // before the branch address and fee are checked.
        AppHost.waitUntil("the reissue terms", () -> "补办ETC卡需支付工本费".equals(AppHost.text(reissue, R.id.txtTip)));
        assertEquals("南京市玄武区中山路88号", AppHost.text(reissue, R.id.txtBranchAddress));
        // The button uses the confirm_pay_float_yuan format with the fee as a double, 30.0 here,
        // which PayActivity shows as ¥30.00.
        assertEquals(reissue.getString(R.string.confirm_pay_float_yuan, 30.0), AppHost.text(reissue, R.id.btnNextStep));

        AppHost.click(reissue, R.id.btnNextStep);
        PayActivity pay = AppHost.follow(PayActivity.class);
        assertEquals("¥30.00", AppHost.text(pay, R.id.txtPayAmount));
        assertEquals(reissue.getString(R.string.reissue_etc_card_fee), AppHost.text(pay, R.id.txtPayDesc));
    }

    @Test
    public void aLostGasCardIsReissuedFromTheCardList() {
        AppHost.login("13800000001", "123456");
        MyGasCardActivity cards = AppHost.launch(MyGasCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        AppHost.waitUntil("the gas card", () -> AppHost.shownRow(list, "1000113200012345678") != null);
        // On the gas card list, report-loss and reissue sit in a bar opened by btnMoreFunc;
        // waiting for the 挂失 text makes sure the bar is open before its button is pressed.
        AppHost.shownRow(list, "1000113200012345678").findViewById(R.id.btnMoreFunc).performClick();
        AppHost.waitUntil("the more bar", () -> AppHost.shownRow(list, "挂失") != null);
        AppHost.shownRow(list, "1000113200012345678").findViewById(R.id.btnReportLoss).performClick();
        AppHost.answer(cards.getString(R.string.confirm));
        AppHost.waitUntil("the lost card", () -> AppHost.shownRow(list, "已挂失") != null);
        // The bar must be opened again on the refreshed row before the 补卡 button shows.
        AppHost.shownRow(list, "已挂失").findViewById(R.id.btnMoreFunc).performClick();
        AppHost.waitUntil("the reissue button", () -> AppHost.shownRow(list, "补卡") != null);
        AppHost.shownRow(list, "已挂失").findViewById(R.id.btnReissue).performClick();

        ReissueCardActivity reissue = AppHost.follow(ReissueCardActivity.class);
        // The gas card fee is 20.0, so the button must read confirm_pay_float_yuan with 20.0
        // before the form is filled.
        AppHost.waitUntil("the reissue terms", () -> AppHost.text(reissue, R.id.btnNextStep).equals(reissue.getString(R.string.confirm_pay_float_yuan, 20.0)));
        // Express delivery with a recipient and phone but no area is refused by a toast, and the
        // screen stays open.
        AppHost.click(reissue, R.id.lytExpress);
        AppHost.type(reissue, R.id.editRecipient, "张建国");
        AppHost.type(reissue, R.id.editContactPhone, "13800000001");
        AppHost.click(reissue, R.id.btnNextStep);
        assertEquals(reissue.getString(R.string.please_choose_recipients_area_first), AppHost.toast());
        assertFalse(reissue.isFinishing());

        // Collection in person needs no area, so the same next step now reaches PayActivity with
        // ¥20.00.
        AppHost.click(reissue, R.id.lytClaimBySelf);
        AppHost.click(reissue, R.id.btnNextStep);
        PayActivity pay = AppHost.follow(PayActivity.class);
        assertEquals("¥20.00", AppHost.text(pay, R.id.txtPayAmount));
        assertEquals(reissue.getString(R.string.reissue_gas_card_fee), AppHost.text(pay, R.id.txtPayDesc));
    }
}
