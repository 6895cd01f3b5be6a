/*
 * Drives the payment-password screens through AppHost: each test logs in, opens screens, enters
 * digits on the keypad list and checks the titles, tips, toasts and dialogs that come back. The
 * helpers chain together. openVerify reaches the verify screen, verify feeds it a password and
 * returns the set screen that only an accepted password opens, and setTwice enters a new password
 * twice and completes. The tests that set a password end by calling verify with the new one, so
 * reaching the set screen shows the server now holds it.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cyrivel.lmps.driver.activity.user.AccountSecurityActivity;
import com.cyrivel.lmps.driver.activity.user.ForgetPayPasswordActivity;
import com.cyrivel.lmps.driver.activity.user.SetPayPasswordActivity;
import com.cyrivel.lmps.driver.activity.user.VerifyPayPasswordActivity;
import com.cyrivel.lmps.driver.activity.user.wallet.MyWalletActivity;

import org.junit.Test;

/**
 * J10: the payment password. Activating the wallet sets it (SetPayPasswordActivity, PayPasswordPresenter); changing it
 * starts with the old one (AccountSecurityActivity -> VerifyPayPasswordActivity, PasswordPresenter2); a forgotten one
 * is replaced after the ID card number and an SMS code (ForgetPayPasswordActivity, ResetPayPwdPresenter).
 */
public class PayPasswordTest extends AppTest {

    /**
     * Goes through the reset row on the account security screen rather than launching the verify
     * screen directly, so it starts as a user would start it.
     */
    private static VerifyPayPasswordActivity openVerify() {
        AccountSecurityActivity security = AppHost.launch(AccountSecurityActivity.class);
        AppHost.click(security, R.id.lytResetPayPassword);
        return AppHost.follow(VerifyPayPasswordActivity.class);
    }

    /** Verifies the pay password on the verify screen and returns the set screen it leads to. */
    private static SetPayPasswordActivity verify(String payPassword) {
        VerifyPayPasswordActivity verify = openVerify();
        // The six digits go through the keypad list rather than a text field, and next step is
        // pressed only after all of them are in.
        AppHost.press(verify.findViewById(R.id.recyclerView), payPassword);
        AppHost.click(verify, R.id.btnNextStep);
        // This follow succeeds only if the password was accepted; a wrong one leaves the verify
        // screen open with a toast, as the second test shows.
        return AppHost.follow(SetPayPasswordActivity.class);
    }

    /** Types the new password twice and completes. */
    private static void setTwice(SetPayPasswordActivity set, String payPassword) {
        AppHost.press(set.findViewById(R.id.recyclerView), payPassword);
        // After the first entry the tip turns into a request to confirm, and Complete stays
        // disabled until the second entry.
        assertEquals(set.getString(R.string.please_input_again_to_confirm), AppHost.text(set, R.id.txtTip));
        assertFalse(set.findViewById(R.id.btnComplete).isEnabled());
        AppHost.press(set.findViewById(R.id.recyclerView), payPassword);
        assertTrue(set.findViewById(R.id.btnComplete).isEnabled());
        AppHost.click(set, R.id.btnComplete);
    }

    @Test
    public void activatedWalletsPasswordCanThenBeChangedWithTheOldOne() {
        AppHost.login("13800000002", "abc12345");
        // This account has no activated wallet (the last test gets the activate prompt for it), so
        // setting a password here is what activates the wallet.
        SetPayPasswordActivity activate = AppHost.launch(SetPayPasswordActivity.class,
                SetPayPasswordActivity.Companion.createIntent(AppHost.app(), 1, null));
        assertEquals(activate.getString(R.string.set_pay_password), AppHost.text(activate, R.id.txtTitle));
        setTwice(activate, "246810");
        AppHost.waitForToast("钱包激活成功");
        assertTrue(activate.isFinishing());

        // Changing needs the old password: verifying with 246810 opens the set screen, now titled
        // as a reset.
        SetPayPasswordActivity modify = verify("246810");
        assertEquals(modify.getString(R.string.reset_pay_password), AppHost.text(modify, R.id.txtTitle));
        setTwice(modify, "135790");
        AppHost.waitForToast("支付密码修改成功");
        assertTrue(modify.isFinishing());

        // Passing the verify step with 135790 shows that the change was stored.
        verify("135790");
    }

    @Test
    public void wrongPayPasswordIsRefusedAndAMismatchedConfirmationStartsOver() {
        AppHost.login("13800000001", "123456");
        VerifyPayPasswordActivity verify = openVerify();
        // Five digits leave next step disabled; the sixth makes 112234, which enables it, and the
        // server refuses 112234 for this account.
        AppHost.press(verify.findViewById(R.id.recyclerView), "11223");
        assertFalse(verify.findViewById(R.id.btnNextStep).isEnabled());
        AppHost.press(verify.findViewById(R.id.recyclerView), "4");
        assertTrue(verify.findViewById(R.id.btnNextStep).isEnabled());
        AppHost.click(verify, R.id.btnNextStep);
        AppHost.waitForToast("支付密码错误");
        assertFalse(verify.isFinishing());

        SetPayPasswordActivity set = AppHost.launch(SetPayPasswordActivity.class,
                SetPayPasswordActivity.Companion.createIntent(AppHost.app(), 1, null));
        // Two different entries (123456, then 654321) raise the mismatch dialog instead of
        // enabling Complete; dismissing it brings the tip back to asking for six digits, with
        // Complete hidden.
        AppHost.press(set.findViewById(R.id.recyclerView), "123456");
        AppHost.press(set.findViewById(R.id.recyclerView), "654321");
        Dialog prompt = AppHost.topDialog();
        assertEquals(set.getString(R.string.the_two_password_is_different), ((TextView) prompt.findViewById(R.id.txtPrompt)).getText().toString());
        prompt.findViewById(R.id.btnPositive).performClick();
        assertEquals(set.getString(R.string.set_six_digit_pay_password), AppHost.text(set, R.id.txtTip));
        assertEquals(View.GONE, set.findViewById(R.id.btnComplete).getVisibility());
    }

    @Test
    public void forgottenPayPasswordIsReplacedAfterIdCardAndSmsCode() {
        AppHost.login("13800000001", "123456");
        VerifyPayPasswordActivity verify = openVerify();
        AppHost.click(verify, R.id.lytForgetPassword);
        ForgetPayPasswordActivity forget = AppHost.follow(ForgetPayPasswordActivity.class);
        assertEquals("张建国", AppHost.text(forget, R.id.txtName));
        // The SMS send needs the image captcha typed first, and AppHost.captcha supplies its
        // answer.
        AppHost.type(forget, R.id.editVerifyCode, AppHost.captcha(forget, "verifyToken"));
        AppHost.click(forget, R.id.btnSend);
        AppHost.waitForToast(forget.getString(R.string.verify_code_sent));
        assertEquals(forget.getString(R.string.please_input_x_check_code, "13800000001"), AppHost.text(forget, R.id.txtCodeHint));
        // The SMS code is read back from the test server instead of from a phone.
        String code = AppHost.SERVER.lastSmsCode("13800000001");

        // This ID number differs from the real-name record in its last digit, so the server
        // refuses it even with a valid SMS code.
        AppHost.type(forget, R.id.editIDCardNo, "320102198501011235");
        AppHost.type(forget, R.id.editCheckCode, code);
        AppHost.click(forget, R.id.btnNextStep);
        AppHost.waitForToast("身份证号与实名认证信息不一致");

        // Only the ID is retyped; the SMS code typed before stays in its field and is reused.
        AppHost.type(forget, R.id.editIDCardNo, "320102198501011234");
        AppHost.click(forget, R.id.btnNextStep);
        SetPayPasswordActivity set = AppHost.follow(SetPayPasswordActivity.class);
        setTwice(set, "778899");
        AppHost.waitForToast("支付密码重置成功");

        verify("778899");
    }

    @Test
    public void forgettingWithoutAnActivatedWalletLeadsToTheWallet() {
        AppHost.login("13800000002", "abc12345");
        VerifyPayPasswordActivity verify = openVerify();
        AppHost.click(verify, R.id.lytForgetPassword);
        // Without an activated wallet there is no password to reset, so a prompt offers activation
        // instead, and its positive button leads to the wallet.
        Dialog prompt = AppHost.dialogWith(R.id.txtPrompt);
        assertEquals("请先激活钱包，设置支付密码", ((TextView) prompt.findViewById(R.id.txtPrompt)).getText().toString());
        assertEquals("去激活", ((TextView) prompt.findViewById(R.id.btnPositive)).getText().toString());
        prompt.findViewById(R.id.btnPositive).performClick();
        AppHost.follow(MyWalletActivity.class);
    }
}
