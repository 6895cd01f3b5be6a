/*
 * Robolectric tests of moving gas-card balance and of claiming incoming transfers.
 * transferFromCompanyCard opens the company card list, expands the first row's more bar and opens
 * its transfer screen, waiting for the balance of 3000.00. The first two tests start from there. A
 * transfer goes through a confirm dialog naming the receiver's phone and then a pay-password
 * entry. A right password opens the result screen and finishes the transfer screen; a wrong one
 * leaves it open with a toast. The third test claims a pending incoming transfer from the trade
 * list.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.activity.user.card.CompanyGasCardActivity;
import com.cyrivel.lmps.driver.activity.user.card.TradeOrderListActivity;
import com.cyrivel.lmps.driver.activity.user.card.TransferActivity;
import com.cyrivel.lmps.driver.activity.user.card.TransferResultActivity;

import org.junit.Test;

/** J31: gas card transfers (TransferActivity through GasCardPresenter5, TradeOrderListActivity through GasCardTradePresenter). */
public class CardTransferTest extends AppTest {

    /** Opens the transfer of the company card from the company card list, as the driver does. */
    private static TransferActivity transferFromCompanyCard() {
        AppHost.login("13800000001", "123456");
        CompanyGasCardActivity cards = AppHost.launch(CompanyGasCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        AppHost.waitUntil("the company card", () -> AppHost.texts(cards).contains("9100000000000002"));
        // The first laid-out row is the company card. Its transfer button can only be clicked
        // after the more bar has become visible, so the wait sits between the two clicks.
        list.getChildAt(0).findViewById(R.id.btnMoreFunc).performClick();
        AppHost.waitUntil("the more bar", () -> list.getChildAt(0).findViewById(R.id.lytFuncBar).getVisibility() == View.VISIBLE);
        list.getChildAt(0).findViewById(R.id.btnTransfer).performClick();
        TransferActivity transfer = AppHost.follow(TransferActivity.class);
        AppHost.waitUntil("the card balance", () -> "3000.00".equals(AppHost.text(transfer, R.id.txtBalance)));
        return transfer;
    }

    @Test
    public void companyCardBalanceIsTransferredToAnotherDriver() {
        TransferActivity transfer = transferFromCompanyCard();
        AppHost.type(transfer, R.id.etAmount, "100");
        AppHost.type(transfer, R.id.etPhone, "13800000002");
        AppHost.click(transfer, R.id.btnTransfer);
        // The confirm dialog names the receiving phone before the password is asked for.
        assertTrue(((TextView) AppHost.topDialog().findViewById(R.id.txtPrompt)).getText().toString().contains("13800000002"));
        AppHost.topDialog().findViewById(R.id.btnPositive).performClick();
        // With the right password, the result screen must show both the amount and the receiver,
        // and the transfer screen must be finishing.
        AppHost.typePayPassword("112233");

        TransferResultActivity result = AppHost.follow(TransferResultActivity.class);
        AppHost.waitUntil("the transfer", () -> AppHost.texts(result).stream().anyMatch(t -> t.contains("100.00")));
        assertTrue(AppHost.texts(result).stream().anyMatch(t -> t.contains("13800000002")));
        assertTrue(transfer.isFinishing());
    }

    @Test
    public void transferInputIsCheckedAndAWrongPasswordIsRefused() {
        TransferActivity transfer = transferFromCompanyCard();
        // The checks come in order: empty amount, then zero, then a missing phone. Each toast is
        // read at once, without waiting.
        AppHost.click(transfer, R.id.btnTransfer);
        assertEquals(transfer.getString(R.string.input_amount_plz), AppHost.toast());
        AppHost.type(transfer, R.id.etAmount, "0");
        AppHost.click(transfer, R.id.btnTransfer);
        assertEquals(transfer.getString(R.string.input_right_amount_plz), AppHost.toast());
        AppHost.type(transfer, R.id.etAmount, "100");
        AppHost.click(transfer, R.id.btnTransfer);
        assertEquals(transfer.getString(R.string.input_receiver_phone_plz), AppHost.toast());

        AppHost.type(transfer, R.id.etPhone, "13800000002");
        AppHost.click(transfer, R.id.btnTransfer);
        AppHost.topDialog().findViewById(R.id.btnPositive).performClick();
        // A wrong password gives a toast mentioning the password, and the screen stays open.
        AppHost.typePayPassword("000000");
        AppHost.waitUntil("the refusal", () -> AppHost.toast() != null && AppHost.toast().contains("密码"));
        assertFalse(transfer.isFinishing());
    }

    @Test
    public void aPendingTransferIsReceivedIntoTheOwnECard() {
        AppHost.login("13800000001", "123456");
        TradeOrderListActivity trades = AppHost.launch(TradeOrderListActivity.class);
        AppHost.waitUntil("the pending transfer", () -> AppHost.texts(trades).contains("付款方：李卫东"));
        assertTrue(AppHost.texts(trades).contains("¥100.00"));
        // The claim button is found among the window's touchables by its text; if several match,
        // the last one wins.
        View receive = null;
        for (View v : trades.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "待领取".contentEquals(((TextView) v).getText())) {
                receive = v;
            }
        }
        receive.performClick();
        // After the claim succeeds, the pending row disappears from the list.
        AppHost.waitUntil("the claim", () -> trades.getString(R.string.claim_success).equals(AppHost.toast()));
        AppHost.waitUntil("the emptied list", () -> !AppHost.texts(trades).contains("付款方：李卫东"));
    }
}
