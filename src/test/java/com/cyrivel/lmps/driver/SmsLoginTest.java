package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.preference.PreferenceManager;

import com.cyrivel.lmps.driver.activity.user.LoginActivity;
import com.cyrivel.lmps.driver.activity.user.LoginBySMSActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J04: log in by SMS code (LoginBySMSActivity through LoginPresenter2: captcha, SMS code, loginbycode). */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    private static final String PHONE = "13800000002";

    @BeforeClass
    public static void startServer() {
        AppHost.init();
    }

    @Before
    public void newProcess() {
        AppHost.newProcess();
    }

    /** The SMS screen as the password screen opens it, with the phone typed there. */
    private static LoginBySMSActivity openFromLogin(String phone) {
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent(AppHost.app(), LoginActivity.class));
        AppHost.type(login, R.id.editPhone, phone);
        AppHost.click(login, R.id.txtLoginBySMS);
        return AppHost.follow(LoginBySMSActivity.class);
    }

    /** Types the letters the captcha image shows and asks for the SMS code. */
    private static void requestCode(LoginBySMSActivity sms, String captcha) {
        AppHost.waitUntil("the captcha image", () -> sms.getVerifyToken() != null);
        AppHost.type(sms, R.id.editVerifyImg, captcha == null ? AppHost.SERVER.captchaText(sms.getVerifyToken()) : captcha);
        AppHost.click(sms, R.id.btnObtainCode);
    }

    private static void waitForToast(String text) {
        AppHost.waitUntil("the message " + text, () -> text.equals(AppHost.toast()));
    }

    @Test
    public void driverLogsInWithTheCodeSentToTheirPhone() {
        LoginBySMSActivity sms = openFromLogin(PHONE);
        assertEquals(PHONE, AppHost.text(sms, R.id.editPhone));
        requestCode(sms, null);
        waitForToast(sms.getString(R.string.verify_code_sent));
        assertFalse(sms.findViewById(R.id.btnObtainCode).isEnabled());
        assertEquals(sms.getString(R.string.x_second_retry, 60), AppHost.text(sms, R.id.btnObtainCode));

        AppHost.type(sms, R.id.editVerifyCode, AppHost.SERVER.lastSmsCode(PHONE));
        ((CheckBox) sms.findViewById(R.id.checkbox)).setChecked(true);
        AppHost.click(sms, R.id.btnLogin);
        AppHost.waitUntil("the log-in", sms::isFinishing);

        assertTrue(AppHost.app().isLoggedIn());
        assertEquals(PHONE, AppHost.app().getUser().getAccount());
        assertEquals(PHONE, PreferenceManager.getDefaultSharedPreferences(sms).getString("last_login_account", null));
    }

    @Test
    public void wrongCaptchaOrWrongSmsCodeIsRefused() {
        LoginBySMSActivity sms = openFromLogin(PHONE);
        requestCode(sms, "1111");
        waitForToast("图形验证码错误，请重新输入");
        assertTrue(sms.findViewById(R.id.btnObtainCode).isEnabled());
        assertNull(AppHost.SERVER.lastSmsCode(PHONE));

        AppHost.click(sms, R.id.imgVerifyCode);
        AppHost.waitUntil("a new captcha", () -> AppHost.SERVER.captchaText(sms.getVerifyToken()) != null);
        requestCode(sms, null);
        waitForToast(sms.getString(R.string.verify_code_sent));
        String sent = AppHost.SERVER.lastSmsCode(PHONE);
        AppHost.type(sms, R.id.editVerifyCode, sent.equals("000000") ? "111111" : "000000");
        ((CheckBox) sms.findViewById(R.id.checkbox)).setChecked(true);
        AppHost.click(sms, R.id.btnLogin);
        waitForToast("验证码错误");
        assertFalse(AppHost.app().isLoggedIn());
        assertFalse(sms.isFinishing());
    }

    @Test
    public void formChecksStopBeforeTheServer() {
        LoginBySMSActivity sms = openFromLogin("1380000");
        AppHost.waitUntil("the captcha image", () -> sms.getVerifyToken() != null);
        AppHost.click(sms, R.id.btnObtainCode);
        assertEquals(sms.getString(R.string.error_mobile_phone_format), AppHost.toast());

        AppHost.type(sms, R.id.editPhone, PHONE);
        AppHost.type(sms, R.id.editVerifyImg, "AB");
        AppHost.click(sms, R.id.btnObtainCode);
        assertEquals(sms.getString(R.string.plz_input_verify_img), AppHost.toast());

        AppHost.click(sms, R.id.btnLogin);
        assertEquals(sms.getString(R.string.please_input_verify_code_first), AppHost.toast());
        AppHost.type(sms, R.id.editVerifyCode, "123456");
        AppHost.click(sms, R.id.btnLogin);
        assertEquals(sms.getString(R.string.please_check_agreement), AppHost.toast());
        assertNull(AppHost.SERVER.lastSmsCode(PHONE));
        assertFalse(AppHost.app().isLoggedIn());
    }
}
