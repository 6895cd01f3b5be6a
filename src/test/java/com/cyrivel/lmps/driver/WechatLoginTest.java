package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import com.cyrivel.lmps.driver.activity.user.LoginActivity;
import com.cyrivel.lmps.driver.activity.user.VerifyPhoneActivity;
import com.cyrivel.lmps.driver.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;

/**
 * J05: log in with WeChat (LoginActivity through LoginPresenter3) and, for a WeChat user without a driver, bind a
 * phone (VerifyPhoneActivity through LoginPresenter4). The test plays WeChat: it is on the phone, is asked to sign
 * the driver in, and answers to WXEntryActivity. WeChat's users in the stand-in: wx-zhang (13800000001's), wx-li and
 * wx-wang.
 */
public class WechatLoginTest extends AppTest {

    /** WeChat's answer to a sign-in request: the user's code, or an error without one. */
    static SendAuth.Resp signIn(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    /** Taps the WeChat button, confirms the prompt and checks that WeChat is asked to sign the driver in. */
    static void askWechat(LoginActivity login) {
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.click(login, R.id.btnLoginByWechat);
        AppHost.topDialog().findViewById(R.id.btnPositive).performClick();
        assertEquals("snsapi_userinfo", AppHost.wechatAsked().getStringExtra("_wxapi_sendauth_req_scope"));
    }

    /** With WeChat on the phone, the driver taps log-in by WeChat and WeChat answers with the user code; gives the screen. */
    static LoginActivity logInWithWechat(String code) {
        AppHost.installWechat();
        LoginActivity login = AppHost.launch(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        askWechat(login);
        AppHost.wechatAnswers(WXEntryActivity.class, signIn(BaseResp.ErrCode.ERR_OK, code));
        return login;
    }

    /** Types the phone and the captcha on VerifyPhoneActivity, has the SMS code sent and types it. */
    static void verifyPhone(VerifyPhoneActivity verify, String phone) {
        AppHost.type(verify, R.id.editPhone, phone);
        AppHost.type(verify, R.id.editVerifyImg, AppHost.captcha(verify, "token"));
        AppHost.click(verify, R.id.btnGetVerifyCode);
        AppHost.waitForToast(verify.getString(R.string.verify_code_sent));
        AppHost.type(verify, R.id.editVerifyCode, AppHost.SERVER.lastSmsCode(phone));
    }

    @Test
    public void wechatUserOfADriverIsLoggedInAsThatDriver() {
        LoginActivity login = AppHost.launch(LoginActivity.class);
        AppHost.click(login, R.id.btnLoginByWechat);
        assertEquals(login.getString(R.string.please_check_agreement), AppHost.toast());
        assertTrue(AppHost.dialogs().isEmpty());

        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        AppHost.click(login, R.id.btnLoginByWechat);
        AppHost.topDialog().findViewById(R.id.btnPositive).performClick();
        assertEquals(login.getString(R.string.please_install_wechat_first), AppHost.toast());

        AppHost.installWechat();
        askWechat(login);
        AppHost.wechatAnswers(WXEntryActivity.class, signIn(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertEquals(login.getString(R.string.bind_fail), AppHost.toast());
        assertFalse(AppHost.app().isLoggedIn());

        askWechat(login);
        AppHost.wechatAnswers(WXEntryActivity.class, signIn(BaseResp.ErrCode.ERR_OK, "wx-zhang"));
        AppHost.waitUntil("the log-in", login::isFinishing);
        assertEquals("13800000001", AppHost.app().getUser().getAccount());
    }

    @Test
    public void newWechatUserBindsTheDriversPhoneAndIsThenLoggedInByWechat() {
        LoginActivity login = logInWithWechat("wx-wang");
        VerifyPhoneActivity verify = AppHost.follow(VerifyPhoneActivity.class);
        assertFalse(AppHost.app().isLoggedIn());
        AppHost.type(verify, R.id.editPhone, "1380000000");
        AppHost.click(verify, R.id.btnGetVerifyCode);
        assertEquals(verify.getString(R.string.plz_input_ill_phone), AppHost.toast());

        verifyPhone(verify, "13800000002");
        AppHost.click(verify, R.id.btnConfirm);
        AppHost.waitUntil("the log-in", verify::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals("13800000002", AppHost.app().getUser().getAccount());
        assertEquals(Boolean.TRUE, AppHost.app().getUser().isBoundWechat());

        AppHost.app().logout();
        AppHost.waitUntil("the log-in by WeChat", logInWithWechat("wx-wang")::isFinishing);
        assertEquals("13800000002", AppHost.app().getUser().getAccount());
    }

    @Test
    public void phoneOfADriverWithAnotherWechatIsRefused() {
        logInWithWechat("wx-wang");
        VerifyPhoneActivity verify = AppHost.follow(VerifyPhoneActivity.class);
        verifyPhone(verify, "13800000001");
        AppHost.type(verify, R.id.editVerifyCode, "12345");
        AppHost.click(verify, R.id.btnConfirm);
        assertEquals(verify.getString(R.string.plz_input_ill_code), AppHost.toast());

        AppHost.type(verify, R.id.editVerifyCode, AppHost.SERVER.lastSmsCode("13800000001"));
        AppHost.click(verify, R.id.btnConfirm);
        AppHost.waitForToast("该手机号已绑定其他微信");
        assertFalse(AppHost.app().isLoggedIn());
        assertFalse(verify.isFinishing());
    }
}
