/*
 * Tests SMS-code login reached from the password screen, which passes on the phone typed there.
 * requestCode types either the real captcha answer or a given wrong one and asks for a code. The
 * tests then type the code the server sent, or one sure to be wrong. Success closes the screen,
 * logs the user in and stores the phone as last_login_account. The last test walks the local
 * checks in order, and none of them reaches the server.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.preference.PreferenceManager;

import com.cyrivel.lmps.driver.activity.user.LoginActivity;
import com.cyrivel.lmps.driver.activity.user.LoginBySMSActivity;

import org.junit.Test;

/** J04: log in by SMS code (LoginBySMSActivity through LoginPresenter2: captcha, SMS code, loginbycode). */
public class SmsLoginTest extends AppTest {

    private static final String PHONE = "13800000002";

    /** The SMS screen as the password screen opens it, with the phone typed there. */
    private static LoginBySMSActivity openFromLogin(String phone) {
        // The phone typed on LoginActivity is carried over to the SMS screen, as the first test
        // checks.
        LoginActivity login = AppHost.launch(LoginActivity.class);
        AppHost.type(login, R.id.editPhone, phone);
        AppHost.click(login, R.id.txtLoginBySMS);
        return AppHost.follow(LoginBySMSActivity.class);
    }

    /** Types the letters the captcha image shows and asks for the SMS code. */
    private static void requestCode(LoginBySMSActivity sms, String captcha) {
        // Passing null types the real captcha answer; any other value is typed as given.
        String shown = AppHost.captcha(sms, "verifyToken");
        AppHost.type(sms, R.id.editVerifyImg, captcha == null ? shown : captcha);
        AppHost.click(sms, R.id.btnObtainCode);
    }

    @Test
    public void driverLogsInWithTheCodeSentToTheirPhone() {
        LoginBySMSActivity sms = openFromLogin(PHONE);
        assertEquals(PHONE, AppHost.text(sms, R.id.editPhone));
        requestCode(sms, null);
        AppHost.waitForToast(sms.getString(R.string.verify_code_sent));
        // Once sent, the button is disabled and shows the x_second_retry countdown starting at 60.
        assertFalse(sms.findViewById(R.id.btnObtainCode).isEnabled());
        assertEquals(sms.getString(R.string.x_second_retry, 60), AppHost.text(sms, R.id.btnObtainCode));

        AppHost.type(sms, R.id.editVerifyCode, AppHost.SERVER.lastSmsCode(PHONE));
        ((CheckBox) sms.findViewById(R.id.checkbox)).setChecked(true);
        // The agreement box must be ticked, or the login stops at please_check_agreement, as the
        // last test shows.
        AppHost.click(sms, R.id.btnLogin);
        AppHost.waitUntil("the log-in", sms::isFinishing);

        assertTrue(AppHost.app().isLoggedIn());
        assertEquals(PHONE, AppHost.app().getUser().getAccount());
        // The account is kept in the default preferences as the last login.
        assertEquals(PHONE, PreferenceManager.getDefaultSharedPreferences(sms).getString("last_login_account", null));
    }

    @Test
    public void wrongCaptchaOrWrongSmsCodeIsRefused() {
        LoginBySMSActivity sms = openFromLogin(PHONE);
        // The server refuses the wrong captcha: the button stays enabled and no SMS code is
        // recorded for the phone.
        requestCode(sms, "1111");
        AppHost.waitForToast("图形验证码错误，请重新输入");
        assertTrue(sms.findViewById(R.id.btnObtainCode).isEnabled());
        assertNull(AppHost.SERVER.lastSmsCode(PHONE));

        // Requests a new captcha and waits until the server knows the text for the new token, so
        // requestCode can read it.
        AppHost.click(sms, R.id.imgVerifyCode);
        AppHost.waitUntil("a new captcha", () -> AppHost.SERVER.captchaText(sms.getVerifyToken()) != null);
        requestCode(sms, null);
        AppHost.waitForToast(sms.getString(R.string.verify_code_sent));
        String sent = AppHost.SERVER.lastSmsCode(PHONE);
        // Picks a code certain to differ from the one sent: 000000, or 111111 if 000000 was sent.
        AppHost.type(sms, R.id.editVerifyCode, sent.equals("000000") ? "111111" : "000000");
        ((CheckBox) sms.findViewById(R.id.checkbox)).setChecked(true);
        AppHost.click(sms, R.id.btnLogin);
        AppHost.waitForToast("验证码错误");
        assertFalse(AppHost.app().isLoggedIn());
        assertFalse(sms.isFinishing());
    }

    @Test
    public void formChecksStopBeforeTheServer() {
        // A seven-digit phone fails the format check; waiting for the captcha token first ensures
        // the image has loaded.
        LoginBySMSActivity sms = openFromLogin("1380000");
        AppHost.waitUntil("the captcha image", () -> sms.getVerifyToken() != null);
        AppHost.click(sms, R.id.btnObtainCode);
        assertEquals(sms.getString(R.string.error_mobile_phone_format), AppHost.toast());

        AppHost.type(sms, R.id.editPhone, PHONE);
        // A two-letter captcha is refused locally with plz_input_verify_img.
        AppHost.type(sms, R.id.editVerifyImg, "AB");
        AppHost.click(sms, R.id.btnObtainCode);
        assertEquals(sms.getString(R.string.plz_input_verify_img), AppHost.toast());

        AppHost.click(sms, R.id.btnLogin);
        assertEquals(sms.getString(R.string.please_input_verify_code_first), AppHost.toast());
        AppHost.type(sms, R.id.editVerifyCode, "123456");
        AppHost.click(sms, R.id.btnLogin);
        assertEquals(sms.getString(R.string.please_check_agreement), AppHost.toast());
        // None of the steps reached the server: no SMS code was recorded and nobody is logged in.
        assertNull(AppHost.SERVER.lastSmsCode(PHONE));
        assertFalse(AppHost.app().isLoggedIn());
    }
}
