/*
 * Exercises the wallet for two drivers: one with a pay password, who withdraws, and one without,
 * who must set a password first. wallet() opens MyWalletActivity through a controller and waits
 * for the total to fill in. withdraw() goes from the wallet to the withdraw screen, types the
 * amount, then types the SMS code taken from AppHost.SERVER. The controller's pause and resume
 * stand for leaving the wallet and returning, after which the changed balances are awaited.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.cyrivel.lmps.driver.activity.user.SetPayPasswordActivity;
import com.cyrivel.lmps.driver.activity.user.wallet.BillActivity;
import com.cyrivel.lmps.driver.activity.user.wallet.MyWalletActivity;
import com.cyrivel.lmps.driver.activity.user.wallet.WithdrawActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * J34: the wallet (MyWalletActivity through WithdrawPresenter2): its balances, activating it with a pay password,
 * withdrawing to a bank card (WithdrawActivity, WithdrawPresenter) and the bill (BillActivity).
 */
public class WalletTest extends AppTest {

    /** The wallet as the Mine tab opens it, once its balances are in; its controller takes it to the back and returns. */
    private static ActivityController<MyWalletActivity> wallet() {
        // It is kept as an ActivityController rather than a bare activity, so tests can pause and
        // resume the same wallet instance.
        ActivityController<MyWalletActivity> wallet = AppHost.screen(MyWalletActivity.class, new Intent(AppHost.app(), MyWalletActivity.class));
        // An empty total means the balances have not come in yet.
        AppHost.waitUntil("the balances", () -> !AppHost.text(wallet.get(), R.id.txtTotalMoney).isEmpty());
        return wallet;
    }

    /** From the wallet to the withdraw screen, with the amount typed and the SMS code asked for and typed in. */
    private static WithdrawActivity withdraw(MyWalletActivity wallet, String amount) {
        AppHost.click(wallet, R.id.lytWithdraw);
        WithdrawActivity withdraw = AppHost.follow(WithdrawActivity.class);
        AppHost.type(withdraw, R.id.editAmount, amount);
        AppHost.click(withdraw, R.id.btnGetVerifyCode);
        // The code request is confirmed in a dialog before the toast naming the phone appears.
        AppHost.clickInDialog(R.id.btnPositive);
        AppHost.waitForToast("验证码已发送至13800000001");
        // The code is read from the server's record of the last SMS to this phone, so it must have
        // been requested before it is typed.
        AppHost.type(withdraw, R.id.editVerifyCode, AppHost.SERVER.lastSmsCode("13800000001"));
        return withdraw;
    }

    @Test
    public void driverWithdrawsToTheirBankCardAndTheWalletAndBillShowItPending() {
        AppHost.login("13800000001", "123456");
        ActivityController<MyWalletActivity> wallet = wallet();
        // Withdrawable money starts at 520.00. After withdrawing 100 it becomes 420.00, with
        // 100.00 frozen.
        assertEquals("520.00", AppHost.text(wallet.get(), R.id.txtWithdrawableMoney));

        WithdrawActivity withdraw = withdraw(wallet.get(), "100");
        // The wallet is paused while the withdraw screen is on top. The resume() below is followed
        // by a wait for the new frozen amount.
        wallet.pause();
        assertEquals("中国工商银行(尾号6789)", AppHost.text(withdraw, R.id.txtBankCard));
        assertEquals("免手续费", AppHost.text(withdraw, R.id.txtExtraCharge));
        AppHost.click(withdraw, R.id.btnNextStep);
        AppHost.typePayPassword("112233");
        AppHost.clickInDialog(R.id.btnNotice);
        assertTrue(withdraw.isFinishing());

        wallet.resume();
        AppHost.waitUntil("the frozen money", () -> "100.00".equals(AppHost.text(wallet.get(), R.id.txtFrozenMoney)));
        assertEquals("420.00", AppHost.text(wallet.get(), R.id.txtWithdrawableMoney));
        AppHost.click(wallet.get(), R.id.lytDetail);
        BillActivity bill = AppHost.follow(BillActivity.class);
        AppHost.waitUntil("the withdrawal in the bill", () -> AppHost.texts(bill).contains("提现至中国工商银行(6789)"));
        assertTrue(AppHost.texts(bill).contains("处理中"));
    }

    @Test
    public void withdrawShowsTheFeeAndRefusesTooMuchOrAWrongPayPassword() {
        AppHost.login("13800000001", "123456");
        MyWalletActivity wallet = wallet().get();
        WithdrawActivity withdraw = withdraw(wallet, "50");
        // A 50 withdrawal shows a fee of 2, whereas the 100 withdrawal in the test above showed no
        // fee.
        assertEquals("提现手续费：¥2", AppHost.text(withdraw, R.id.txtExtraCharge));

        AppHost.click(withdraw, R.id.btnNextStep);
        AppHost.typePayPassword("123456");
        AppHost.waitForToast("支付密码错误");
        assertFalse(withdraw.isFinishing());

        // Typing 600, which is above the 520.00 withdrawable, replaces the fee text with the
        // over-limit message and disables the next-step button.
        AppHost.type(withdraw, R.id.editAmount, "600");
        assertEquals("输入金额超出可提现金额", AppHost.text(withdraw, R.id.txtExtraCharge));
        assertFalse(((Button) withdraw.findViewById(R.id.btnNextStep)).isEnabled());
    }

    @Test
    public void driverWithoutAPayPasswordActivatesTheWalletFirst() {
        AppHost.login("13800000002", "abc12345");
        ActivityController<MyWalletActivity> wallet = wallet();
        // Without a pay password, the wallet hides its action rows and shows a dialog whose button
        // leads to SetPayPasswordActivity.
        assertEquals(View.GONE, wallet.get().findViewById(R.id.lytHandle).getVisibility());

        AppHost.clickInDialog(R.id.btnNotice);
        SetPayPasswordActivity set = AppHost.follow(SetPayPasswordActivity.class);
        wallet.pause();
        AppHost.press(set.findViewById(R.id.recyclerView), "224466224466");
        AppHost.click(set, R.id.btnComplete);
        AppHost.waitUntil("the password to be set", set::isFinishing);

        wallet.resume();
        AppHost.waitUntil("the wallet's rows", () -> wallet.get().findViewById(R.id.lytHandle).getVisibility() == View.VISIBLE);
        // Once the driver is back, the activation dialog is gone and the withdraw row is visible.
        assertTrue(AppHost.dialogs().isEmpty());
        assertEquals(View.VISIBLE, wallet.get().findViewById(R.id.lytWithdraw).getVisibility());
    }
}
