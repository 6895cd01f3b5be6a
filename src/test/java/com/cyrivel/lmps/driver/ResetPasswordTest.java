/*
 * Exercises the forgotten-password screen reached from LoginActivity. requestCode types the phone
 * and the captcha answer the server holds for the screen's verifyToken, then asks for an SMS code.
 * The tests read that code back from the server, either to complete the reset or to type one sure
 * to be wrong. The last test walks the form's local checks, each of which toasts before any
 * request. 13800000002 still logs in with abc12345 after the failed reset.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyrivel.lmps.driver.activity.user.LoginActivity;
import com.cyrivel.lmps.driver.activity.user.ResetPasswordActivity;

import org.junit.Test;

/** J07: reset a forgotten login password (ResetPasswordActivity through ForgotPasswordPresenter). */
public class ResetPasswordTest extends AppTest {

    private static final String PHONE = "13800000002";

    /**
     * Opens the screen the way a user does, through the forgot-password link.
     */
    private static ResetPasswordActivity openFromLogin() {
        LoginActivity login = AppHost.launch(LoginActivity.class);
        AppHost.click(login, R.id.txtForgetPassword);
        return AppHost.follow(ResetPasswordActivity.class);
    }

    private static void requestCode(ResetPasswordActivity reset, String phone) {
        AppHost.type(reset, R.id.editPhone, phone);
        // AppHost.captcha gives the answer for the captcha tied to verifyToken, so the code
        // request passes the image check.
        AppHost.type(reset, R.id.editVerifyImg, AppHost.captcha(reset, "verifyToken"));
        AppHost.click(reset, R.id.btnObtainCode);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndTheNewOneLogsIn() {
        ResetPasswordActivity reset = openFromLogin();
        requestCode(reset, PHONE);
        AppHost.waitForToast(reset.getString(R.string.verify_code_sent));
        // Once the code is sent, the obtain-code button is disabled, so a second request cannot
        // follow at once.
        assertFalse(reset.findViewById(R.id.btnObtainCode).isEnabled());

        AppHost.type(reset, R.id.editVerifyCode, AppHost.SERVER.lastSmsCode(PHONE));
        AppHost.type(reset, R.id.editPassword, "road2024");
        AppHost.click(reset, R.id.btnReset);
        // A successful reset closes the screen and toasts have_reset_password; logging in with
        // road2024 then proves the server stored the new password.
        AppHost.waitUntil("the reset", reset::isFinishing);
        assertEquals(reset.getString(R.string.have_reset_password), AppHost.toast());

        AppHost.login(PHONE, "road2024");
        assertTrue(AppHost.app().isLoggedIn());
        assertEquals(PHONE, AppHost.app().getUser().getAccount());
    }

    @Test
    public void unknownPhoneGetsNoCodeAndAWrongCodeChangesNothing() {
        ResetPasswordActivity reset = openFromLogin();
        requestCode(reset, "13900000000");
        // An unregistered phone is refused with a toast, and the server records no code for it.
        AppHost.waitForToast("该手机号尚未注册");
        assertNull(AppHost.SERVER.lastSmsCode("13900000000"));

        // Fetches a fresh captcha before the second request; requestCode reads its answer again.
        AppHost.click(reset, R.id.imgVerifyCode);
        requestCode(reset, PHONE);
        AppHost.waitForToast(reset.getString(R.string.verify_code_sent));
        String sent = AppHost.SERVER.lastSmsCode(PHONE);
        // Picks a code certain to differ from the one sent: 000000, or 111111 if 000000 was sent.
        AppHost.type(reset, R.id.editVerifyCode, sent.equals("000000") ? "111111" : "000000");
        AppHost.type(reset, R.id.editPassword, "road2024");
        AppHost.click(reset, R.id.btnReset);
        AppHost.waitForToast("验证码错误");
        assertFalse(reset.isFinishing());
        // The old password still works, which shows the wrong code left the account unchanged.
        AppHost.login(PHONE, "abc12345");
        assertTrue(AppHost.app().isLoggedIn());
    }

    @Test
    public void formChecksStopBeforeTheServer() {
        ResetPasswordActivity reset = openFromLogin();
        // Each check toasts and stops in turn: an empty phone when a code is requested, then a
        // missing code, then a missing password at reset.
        AppHost.type(reset, R.id.editPhone, "");
        AppHost.click(reset, R.id.btnObtainCode);
        assertEquals(reset.getString(R.string.phone_number_cant_be_empty), AppHost.toast());
        AppHost.type(reset, R.id.editPhone, PHONE);
        AppHost.click(reset, R.id.btnReset);
        assertEquals(reset.getString(R.string.please_input_verify_code_first), AppHost.toast());
        AppHost.type(reset, R.id.editVerifyCode, "123456");
        AppHost.click(reset, R.id.btnReset);
        assertEquals(reset.getString(R.string.please_input_password_first), AppHost.toast());
    }
}
