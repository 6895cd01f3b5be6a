package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cyrivel.lmps.driver.activity.user.LoginActivity;
import com.cyrivel.lmps.driver.activity.user.ResetPasswordActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J07: reset a forgotten login password (ResetPasswordActivity through ForgotPasswordPresenter). */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    private static final String PHONE = "13800000002";

    @BeforeClass
    public static void startServer() {
        AppHost.init();
    }

    @Before
    public void newProcess() {
        AppHost.newProcess();
    }

    private static void waitForToast(String text) {
        AppHost.waitUntil("the message " + text, () -> text.equals(AppHost.toast()));
    }

    /** The letters of the captcha image the screen shows (its token names it on the server). */
    private static String captcha(Activity screen) {
        String[] token = new String[1];
        AppHost.waitUntil("the captcha image", () -> (token[0] = field(screen, "verifyToken")) != null
                && AppHost.SERVER.captchaText(token[0]) != null);
        return AppHost.SERVER.captchaText(token[0]);
    }

    private static String field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (String) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static ResetPasswordActivity openFromLogin() {
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent(AppHost.app(), LoginActivity.class));
        AppHost.click(login, R.id.txtForgetPassword);
        return AppHost.follow(ResetPasswordActivity.class);
    }

    private static void requestCode(ResetPasswordActivity reset, String phone) {
        AppHost.type(reset, R.id.editPhone, phone);
        AppHost.type(reset, R.id.editVerifyImg, captcha(reset));
        AppHost.click(reset, R.id.btnObtainCode);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndTheNewOneLogsIn() {
        ResetPasswordActivity reset = openFromLogin();
        requestCode(reset, PHONE);
        waitForToast(reset.getString(R.string.verify_code_sent));
        assertFalse(reset.findViewById(R.id.btnObtainCode).isEnabled());

        AppHost.type(reset, R.id.editVerifyCode, AppHost.SERVER.lastSmsCode(PHONE));
        AppHost.type(reset, R.id.editPassword, "road2024");
        AppHost.click(reset, R.id.btnReset);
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
        waitForToast("该手机号尚未注册");
        assertNull(AppHost.SERVER.lastSmsCode("13900000000"));

        AppHost.click(reset, R.id.imgVerifyCode);
        requestCode(reset, PHONE);
        waitForToast(reset.getString(R.string.verify_code_sent));
        String sent = AppHost.SERVER.lastSmsCode(PHONE);
        AppHost.type(reset, R.id.editVerifyCode, sent.equals("000000") ? "111111" : "000000");
        AppHost.type(reset, R.id.editPassword, "road2024");
        AppHost.click(reset, R.id.btnReset);
        waitForToast("验证码错误");
        assertFalse(reset.isFinishing());
        AppHost.login(PHONE, "abc12345");
        assertTrue(AppHost.app().isLoggedIn());
    }

    @Test
    public void formChecksStopBeforeTheServer() {
        ResetPasswordActivity reset = openFromLogin();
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
