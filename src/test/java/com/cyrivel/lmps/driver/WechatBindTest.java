package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.cyrivel.lmps.driver.activity.user.AccountSecurityActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import app.event.BaseRespHolder;

/**
 * J09: bind / unbind WeChat (AccountSecurityActivity through WechatBindPresenter). Binding needs the WeChat
 * sign-in service, whose stand-in knows no code.
 */
public class WechatBindTest extends AppTest {

    private static AccountSecurityActivity openAs(String phone, String password) {
        AppHost.login(phone, password);
        return AppHost.launch(AccountSecurityActivity.class);
    }

    private static void waitForStatus(AccountSecurityActivity security, int status) {
        String text = security.getString(status);
        AppHost.waitUntil("the WeChat status " + text, () -> text.equals(AppHost.text(security, R.id.txtStatusName)));
    }

    /** Taps the WeChat row, checks that the dialog it shows asks question, and confirms. */
    private static void tapWechatAndConfirm(AccountSecurityActivity security, int question) {
        AppHost.click(security, R.id.bindWechat);
        Dialog prompt = AppHost.topDialog();
        assertTrue(AppHost.texts(security).contains(security.getString(question)));
        prompt.findViewById(R.id.btnPositive).performClick();
    }

    @Test
    public void boundDriverUnbindsAndTheRowThenOffersBinding() {
        AccountSecurityActivity security = openAs("13800000001", "123456");
        waitForStatus(security, R.string.bound);

        tapWechatAndConfirm(security, R.string.unbind_wechat_confirm);
        waitForStatus(security, R.string.go_bind);
        assertEquals(Boolean.FALSE, AppHost.app().getUser().isBoundWechat());

        tapWechatAndConfirm(security, R.string.open_wechat);
        assertEquals(security.getString(R.string.please_install_wechat_first), AppHost.toast());
    }

    @Test
    public void bindingSendsWechatsCodeAndACancelledAuthIsReported() {
        AccountSecurityActivity security = openAs("13800000002", "abc12345");
        waitForStatus(security, R.string.go_bind);

        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        EventBus.getDefault().post(new BaseRespHolder(cancelled));
        assertEquals(security.getString(R.string.bind_fail), AppHost.toast());

        SendAuth.Resp authorised = new SendAuth.Resp();
        authorised.errCode = BaseResp.ErrCode.ERR_OK;
        authorised.code = "wx-auth-code";
        EventBus.getDefault().post(new BaseRespHolder(authorised));
        AppHost.waitForToast("微信授权已失效，请重新授权");
        assertEquals(Boolean.FALSE, AppHost.app().getUser().isBoundWechat());
        assertEquals(security.getString(R.string.go_bind), AppHost.text(security, R.id.txtStatusName));
    }
}
