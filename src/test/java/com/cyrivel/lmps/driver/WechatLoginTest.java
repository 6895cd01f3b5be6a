package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyrivel.lmps.driver.activity.user.LoginActivity;
import com.cyrivel.lmps.driver.activity.user.VerifyPhoneActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import app.event.BaseRespHolder;

/**
 * J05: log in with WeChat and bind a phone (LoginActivity through LoginPresenter3, VerifyPhoneActivity through
 * LoginPresenter4). The WeChat sign-in service is a stand-in that knows no code, so the tests follow the app up to
 * its answer.
 */
public class WechatLoginTest extends AppTest {

    private static final String PHONE = "13800000002";

    /** What WeChat's callback screen posts when the driver comes back from WeChat. */
    private static void wechatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        EventBus.getDefault().post(new BaseRespHolder(resp));
    }

    @Test
    public void wechatButtonAsksToOpenWechatAndTheAuthCodeGoesToTheServer() {
        LoginActivity login = AppHost.launch(LoginActivity.class);
        AppHost.click(login, R.id.btnLoginByWechat);
        assertEquals(login.getString(R.string.please_check_agreement), AppHost.toast());
        assertTrue(AppHost.dialogs().isEmpty());

        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        AppHost.click(login, R.id.btnLoginByWechat);
        AppHost.waitUntil("the prompt", () -> !AppHost.dialogs().isEmpty());
        Dialog prompt = AppHost.dialogs().get(0);
        assertEquals(login.getString(R.string.open_wechat), ((TextView) prompt.findViewById(R.id.txtPrompt)).getText().toString());
        prompt.findViewById(R.id.btnPositive).performClick();
        assertEquals(login.getString(R.string.please_install_wechat_first), AppHost.toast());

        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        AppHost.waitForToast(login.getString(R.string.bind_fail));

        wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-auth-code");
        AppHost.waitForToast("微信授权已失效，请重新授权");
        assertFalse(AppHost.app().isLoggedIn());
        assertFalse(login.isFinishing());
        assertNull(AppHost.nextStarted());
    }

    @Test
    public void bindingAPhoneSendsTheSmsCodeWithTheWechatLogin() throws Exception {
        VerifyPhoneActivity verify = AppHost.launch(VerifyPhoneActivity.class);
        assertEquals(verify.getString(R.string.verify_phone), AppHost.text(verify, R.id.txtTitle));
        AppHost.type(verify, R.id.editPhone, "1380000000");
        AppHost.click(verify, R.id.btnGetVerifyCode);
        assertEquals(verify.getString(R.string.plz_input_ill_phone), AppHost.toast());

        AppHost.type(verify, R.id.editPhone, PHONE);
        AppHost.type(verify, R.id.editVerifyImg, AppHost.captcha(verify, "token"));
        AppHost.click(verify, R.id.btnGetVerifyCode);
        AppHost.waitForToast(verify.getString(R.string.verify_code_sent));
        assertFalse(verify.findViewById(R.id.btnGetVerifyCode).isEnabled());

        AppHost.type(verify, R.id.editVerifyCode, "12345");
        AppHost.click(verify, R.id.btnConfirm);
        assertEquals(verify.getString(R.string.plz_input_ill_code), AppHost.toast());

        AppHost.type(verify, R.id.editVerifyCode, AppHost.SERVER.lastSmsCode(PHONE));
        AppHost.click(verify, R.id.btnConfirm);
        AppHost.waitForToast("微信授权已失效，请重新授权");
        assertFalse(AppHost.app().isLoggedIn());
        assertFalse(verify.isFinishing());
    }
}
