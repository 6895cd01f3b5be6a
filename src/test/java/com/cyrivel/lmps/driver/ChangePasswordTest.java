/*
 * Robolectric tests of changing the login password while logged in. openModify logs in the fixed
 * account and walks from the account security screen to the change form; fill types the three
 * fields and submits. A successful change ends the session, whether it is made with the old
 * password or with an SMS code on the forgotten-password path, and the new password then logs in.
 * Refused inputs leave both the session and the form open.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrivel.lmps.driver.activity.user.AccountSecurityActivity;
import com.cyrivel.lmps.driver.activity.user.ModifyPasswordActivity;
import com.cyrivel.lmps.driver.activity.user.ResetPasswordActivity2;

import org.junit.Test;

/**
 * J08: change the login password while logged in (AccountSecurityActivity -> ModifyPasswordActivity through
 * PasswordPresenter; "forgot the old one" -> ResetPasswordActivity2 through ForgotPasswordPresenter).
 */
public class ChangePasswordTest extends AppTest {

    /**
     * The account used by every test here; PASSWORD is its starting password.
     */
    private static final String PHONE = "13800000002";
    private static final String PASSWORD = "abc12345";

    private static ModifyPasswordActivity openModify() {
        AppHost.login(PHONE, PASSWORD);
        AccountSecurityActivity security = AppHost.launch(AccountSecurityActivity.class);
        AppHost.click(security, R.id.lytResetLoginPassword);
        return AppHost.follow(ModifyPasswordActivity.class);
    }

    private static void fill(ModifyPasswordActivity modify, String original, String newPassword, String again) {
        AppHost.type(modify, R.id.editOriginalPassword, original);
        AppHost.type(modify, R.id.editNewPassword, newPassword);
        AppHost.type(modify, R.id.editNewPasswordAgain, again);
        AppHost.click(modify, R.id.btnSubmit);
    }

    @Test
    public void newPasswordEndsTheSessionAndLogsInNextTime() {
        ModifyPasswordActivity modify = openModify();
        // The tip on the form names the phone of the logged-in account.
        assertEquals(modify.getString(R.string.plz_input_code, PHONE), AppHost.text(modify, R.id.txtPswTips));
        fill(modify, PASSWORD, "road2024", "road2024");
        AppHost.waitForToast(modify.getString(R.string.password_modified_and_login_again));
        assertFalse(AppHost.app().isLoggedIn());
        assertTrue(modify.isFinishing());

        AppHost.login(PHONE, "road2024");
        assertTrue(AppHost.app().isLoggedIn());
    }

    @Test
    public void wrongOriginalShortOrUnequalPasswordsAreRefused() {
        ModifyPasswordActivity modify = openModify();
        // "road2" has five characters, below the six-character minimum, and the unequal pair fails
        // next; both toasts are read at once. Only the wrong original password, one digit off, is
        // awaited.
        fill(modify, PASSWORD, "road2", "road2");
        assertEquals(modify.getString(R.string.password_cannot_less_than_six), AppHost.toast());
        fill(modify, PASSWORD, "road2024", "road2025");
        assertEquals(modify.getString(R.string.the_two_password_is_different), AppHost.toast());

        fill(modify, "abc12346", "road2024", "road2024");
        AppHost.waitForToast("原密码错误");
        assertTrue(AppHost.app().isLoggedIn());
        assertFalse(modify.isFinishing());
    }

    @Test
    public void forgottenOldPasswordIsReplacedWithAnSmsCodeToTheOwnPhone() {
        ModifyPasswordActivity modify = openModify();
        AppHost.click(modify, R.id.lytForgetPassword);
        ResetPasswordActivity2 reset = AppHost.follow(ResetPasswordActivity2.class);
        // The image code is obtained through AppHost.captcha with the screen's verifyToken and
        // typed before the SMS is requested.
        AppHost.type(reset, R.id.editVerifyCode, AppHost.captcha(reset, "verifyToken"));
        AppHost.click(reset, R.id.btnSend);
        AppHost.waitForToast(reset.getString(R.string.verify_code_sent));
        assertEquals(reset.getString(R.string.please_input_x_check_code, PHONE), AppHost.text(reset, R.id.txtCodeHint));

        // The SMS code is read from the test server's record of the last code sent to this phone.
        AppHost.type(reset, R.id.editCheckCode, AppHost.SERVER.lastSmsCode(PHONE));
        AppHost.type(reset, R.id.editNewPassword, "road2024");
        AppHost.type(reset, R.id.editNewPasswordAgain, "road2024");
        AppHost.click(reset, R.id.btnSubmit);
        // Resetting the password also ends the session, and the new password then logs in.
        AppHost.waitForToast(reset.getString(R.string.have_reset_password_and_login_again));
        assertFalse(AppHost.app().isLoggedIn());

        AppHost.login(PHONE, "road2024");
        assertTrue(AppHost.app().isLoggedIn());
    }
}
