/*
 * Exercises the cashier and the payment check that follows it, for a logged-in driver, starting
 * from a gas card fee and from a wallet recharge. The cashier is used only after the wallet
 * balance has loaded. Wallet payments then go through the pay-password keypad to the check screen,
 * while WeChat payments go out as an intent to WeChat and come back through WXPayEntryActivity.
 * Each path ends either with the order still unpaid or with no further screen started.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.cyrivel.lmps.driver.activity.user.CheckPaidActivity;
import com.cyrivel.lmps.driver.activity.user.PayActivity;
import com.cyrivel.lmps.driver.activity.user.RechargeActivity;
import com.cyrivel.lmps.driver.activity.user.wallet.MyWalletActivity;
import com.cyrivel.lmps.driver.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;

/**
 * J37: the cashier (PayActivity through PayPresenter) and the payment check (CheckPaidActivity through
 * PayCheckPresenter). Payments are billing and stay unpaid: the wallet payment is only submitted, WeChat (missing, or
 * played by the test) does not pay, and the check never finds the order paid.
 */
public class PayTest extends AppTest {

    /**
     * Runs before each test, so every cashier opens for the same logged-in driver.
     */
    @Before
    public void logIn() {
        AppHost.login("13800000001", "123456");
    }

    /** The cashier for the driver's unpaid gas card fee (data.json order GC20240000006, 20.00), as the card screens start it. */
    private static PayActivity cashier() {
        // The amount goes in cents: 2000 is the 20.00 fee.
        Intent intent = PayActivity.Companion.createIntent(AppHost.app(), "gas_card", "GC20240000006", 2000, "油卡工本费",
                R.drawable.icon_card5, true, "applyGasCard", null);
        PayActivity pay = AppHost.launch(PayActivity.class, intent);
        // Waiting for the balance text keeps the tests from acting before the cashier has loaded;
        // 520.00 covers the 20.00 fee, so the wallet can pay.
        AppHost.waitUntil("the wallet's balance", () -> "可用余额：¥520.00".equals(AppHost.text(pay, R.id.txtBalance)));
        return pay;
    }

    @Test
    public void walletPaymentIsOnlySubmittedAndTheCheckNeverFindsItPaid() {
        PayActivity pay = cashier();
        // With a balance large enough, the wallet is the preselected payment type.
        assertTrue(((CheckBox) pay.findViewById(R.id.checkboxWallet)).isChecked());
        AppHost.click(pay, R.id.btnPay);
        AppHost.typePayPassword("112233");

        CheckPaidActivity check = AppHost.follow(CheckPaidActivity.class);
        assertTrue(pay.isFinishing());
        String notFound = check.getString(R.string.order_not_found);
        // The first check gives up with order-not-found and offers a re-check; the re-check ends
        // with a different status, shows Not Paid and hides Check Order.
        AppHost.waitUntil("the check to give up", () -> notFound.equals(AppHost.text(check, R.id.txtPayStatusName)));
        assertEquals(View.VISIBLE, check.findViewById(R.id.btnReCheck).getVisibility());

        AppHost.click(check, R.id.btnReCheck);
        String unconfirmed = check.getString(R.string.solution_pay);
        AppHost.waitUntil("the second check to give up", () -> unconfirmed.equals(AppHost.text(check, R.id.txtPayStatusName)));
        assertEquals(View.VISIBLE, check.findViewById(R.id.btnNotPay).getVisibility());
        assertEquals(View.GONE, check.findViewById(R.id.btnCheckOrder).getVisibility());
    }

    @Test
    public void aWrongPayPasswordIsRefused() {
        PayActivity pay = cashier();
        AppHost.click(pay, R.id.btnPay);
        AppHost.typePayPassword("654321");
        // The refusal is a toast; the cashier stays open and no next screen starts.
        AppHost.waitUntil("the refusal", () -> "支付密码错误".equals(AppHost.toast()));
        assertFalse(pay.isFinishing());
        assertNull(AppHost.nextStarted());
    }

    @Test
    public void wechatPaymentCancelledInWechatStaysUnpaid() {
        AppHost.installWechat();
        PayActivity pay = cashier();
        AppHost.click(pay, R.id.lytWechat);
        AppHost.click(pay, R.id.btnPay);
        // The request handed to WeChat carries the fixed package value that WeChat pay requests
        // use.
        assertEquals("Sign=WXPay", AppHost.wechatAsked().getStringExtra("_wxapi_payreq_packagevalue"));

        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The test plays WeChat's answer: a user-cancel response delivered through the entry
        // activity, which must end in the canceled toast without leaving the cashier.
        AppHost.wechatAnswers(WXPayEntryActivity.class, cancelled);
        assertEquals(pay.getString(R.string.pay_canceled), AppHost.toast());
        assertFalse(pay.isFinishing());
        assertNull(AppHost.nextStarted());
    }

    @Test
    public void walletRechargeIsNotPaidFromTheWalletAndWechatIsMissing() {
        MyWalletActivity wallet = AppHost.launch(MyWalletActivity.class);
        // The wallet rows appear only after the wallet loads, so the recharge row is waited for
        // before the tap.
        AppHost.waitUntil("the wallet's rows", () -> wallet.findViewById(R.id.lytRecharge).isShown());
        AppHost.click(wallet, R.id.lytRecharge);
        RechargeActivity recharge = AppHost.follow(RechargeActivity.class);
        AppHost.type(recharge, R.id.editMoneyAmount, "100");
        AppHost.click(recharge, R.id.btnNextStep);

        PayActivity pay = AppHost.follow(PayActivity.class);
        AppHost.waitUntil("the payment types", () -> pay.findViewById(R.id.lytPayment).getVisibility() == View.VISIBLE);
        assertEquals("¥100.00", AppHost.text(pay, R.id.txtPayAmount));
        // Recharging the wallet hides the wallet as a payment type even though 520.00 would cover
        // 100.00; Alipay is hidden as well, which leaves WeChat checked.
        assertEquals(View.GONE, pay.findViewById(R.id.lytWallet).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.lytAlipay).getVisibility());
        assertTrue(((CheckBox) pay.findViewById(R.id.checkboxWechat)).isChecked());
        AppHost.click(pay, R.id.btnPay);
        // WeChat is not installed in this test, so paying only shows a toast.
        assertEquals(pay.getString(R.string.please_install_wechat_first), AppHost.toast());
        assertNull(AppHost.nextStarted());
    }
}
