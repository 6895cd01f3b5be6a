/*
 * Tests the gas card recharge form and what the cashier does with the amount. Every test starts
 * from rechargeSinopecCard, which logs in, waits for the card list and taps recharge on the first
 * row. The amount then decides the outcome: below the minimum it is refused, 200.00 fits the
 * wallet balance, and 1000.00 does not.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.activity.user.CheckPaidActivity;
import com.cyrivel.lmps.driver.activity.user.PayActivity;
import com.cyrivel.lmps.driver.activity.user.RechargeActivity;
import com.cyrivel.lmps.driver.activity.user.card.MyGasCardActivity;

import org.junit.Test;

/** J27: recharge a gas card (RechargeActivity through GasCardRechargePresenter) and pay at the cashier, which stays unpaid. */
public class RechargeTest extends AppTest {

    /** Opens the recharge screen of the driver's Sinopec card from the card list, as the driver does. */
    private static RechargeActivity rechargeSinopecCard() {
        AppHost.login("13800000001", "123456");
        MyGasCardActivity cards = AppHost.launch(MyGasCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        // The holder is looked up again after the wait, since findViewHolderForAdapterPosition
        // gives null until the list has laid that row out.
        AppHost.waitUntil("the card list", () -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardRecharge) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The card number confirms that the first row is the expected card before its recharge
        // button is tapped.
        assertEquals("1000113200012345678", ((TextView) row.findViewById(R.id.cardDescOrCardNo)).getText().toString());
        row.findViewById(R.id.cardRecharge).performClick();
        return AppHost.follow(RechargeActivity.class);
    }

    @Test
    public void cardRechargeGoesToTheCashierWhereWechatPayIsMissing() {
        RechargeActivity recharge = rechargeSinopecCard();
        assertEquals("苏A12345", AppHost.text(recharge, R.id.txtPlateNumber));
        AppHost.type(recharge, R.id.editMoneyAmount, "1000");
        // 1000 reaches the 1000 threshold, so the 1.0% rebate line appears.
        AppHost.waitUntil("the rebate preview", () -> AppHost.texts(recharge).contains("充值满1000元返1.0%"));
        AppHost.click(recharge, R.id.btnNextStep);

        PayActivity pay = AppHost.follow(PayActivity.class);
        assertEquals("¥1000.00", AppHost.text(pay, R.id.txtPayAmount));
        AppHost.waitUntil("the payment types", () -> pay.findViewById(R.id.lytPayment).getVisibility() == View.VISIBLE);
        // 520.00 in the wallet does not cover 1000.00: the wallet is not offered
        assertEquals(View.GONE, pay.findViewById(R.id.lytWallet).getVisibility());
        AppHost.click(pay, R.id.lytWechat);
        AppHost.click(pay, R.id.btnPay);
        // With the wallet hidden WeChat is what is left, and it is not installed here, so the
        // cashier only shows a toast and stays open.
        assertEquals(pay.getString(R.string.please_install_wechat_first), AppHost.toast());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void walletPaymentIsCheckedAndShownAsNotPaid() {
        RechargeActivity recharge = rechargeSinopecCard();
        AppHost.type(recharge, R.id.editMoneyAmount, "200");
        AppHost.click(recharge, R.id.btnNextStep);
        PayActivity pay = AppHost.follow(PayActivity.class);
        // 200.00 fits the 520.00 balance, so the wallet ends up preselected.
        AppHost.waitUntil("the wallet", () -> ((android.widget.CheckBox) pay.findViewById(R.id.checkboxWallet)).isChecked());
        AppHost.click(pay, R.id.btnPay);
        AppHost.typePayPassword("112233");

        CheckPaidActivity check = AppHost.follow(CheckPaidActivity.class);
        // The check is repeated for 5 seconds, then the order is reported as not (yet) paid
        AppHost.waitUntil("the payment check", () -> check.getString(R.string.order_not_found).equals(AppHost.text(check, R.id.txtPayStatusName)));
        assertEquals(View.VISIBLE, check.findViewById(R.id.btnReCheck).getVisibility());
    }

    @Test
    public void amountsBelowTheMinimumAreRefused() {
        RechargeActivity recharge = rechargeSinopecCard();
        AppHost.type(recharge, R.id.editMoneyAmount, "0");
        AppHost.click(recharge, R.id.btnNextStep);
        // Zero is refused by a toast right after the click.
        assertEquals(recharge.getString(R.string.recharge_money_must_larger_than_zero), AppHost.toast());

        AppHost.type(recharge, R.id.editMoneyAmount, "50");
        AppHost.click(recharge, R.id.btnNextStep);
        // 50 is above zero but below the 100 minimum; its refusal text is waited for rather than
        // read at once.
        AppHost.waitUntil("the refusal", () -> AppHost.texts(recharge).contains("充值金额不能少于100元"));
        // Another screen may start after the refusal, but it must not be the cashier.
        assertTrue(AppHost.nextStarted() == null || !PayActivity.class.getName().equals(AppHost.nextStarted().getComponent().getClassName()));
    }
}
