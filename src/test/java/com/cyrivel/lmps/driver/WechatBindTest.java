/*
 * Tests the WeChat row of AccountSecurityActivity, which shows bound or go-bind and switches
 * between them through a confirm dialog. openAs logs a driver in and opens the screen.
 * waitForStatus waits for the row's status text, and tapWechatAndConfirm taps the row, checks the
 * dialog's question and accepts it. For binding, WeChat's reply is delivered to WXEntryActivity,
 * built with WechatLoginTest.signIn.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.cyrivel.lmps.driver.activity.user.AccountSecurityActivity;
import com.cyrivel.lmps.driver.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;

/**
 * J09: bind / unbind WeChat (AccountSecurityActivity through WechatBindPresenter). For binding the test plays WeChat
 * (see WechatLoginTest): wx-zhang is 13800000001's WeChat user, wx-li has no driver.
 */
public class WechatBindTest extends AppTest {

    private static AccountSecurityActivity openAs(String phone, String password) {
        AppHost.login(phone, password);
        return AppHost.launch(AccountSecurityActivity.class);
    }

    private static void waitForStatus(AccountSecurityActivity security, int status) {
        String text = security.getString(status);
        // The status is filled in after the screen loads, so reading it at once could give a stale
        // value.
        AppHost.waitUntil("the WeChat status " + text, () -> text.equals(AppHost.text(security, R.id.txtStatusName)));
    }

    /** Taps the WeChat row, checks that the dialog it shows asks question, and confirms. */
    private static void tapWechatAndConfirm(AccountSecurityActivity security, int question) {
        AppHost.click(security, R.id.bindWechat);
        // The top dialog is captured before the text check, so the positive click goes to this
        // prompt.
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
        // Unbinding also updates the logged-in user that the app holds.
        assertEquals(Boolean.FALSE, AppHost.app().getUser().isBoundWechat());

        tapWechatAndConfirm(security, R.string.open_wechat);
        // WeChat is not installed yet in this test, so choosing to bind only shows a toast.
        assertEquals(security.getString(R.string.please_install_wechat_first), AppHost.toast());
    }

    @Test
    public void driverBindsTheirWechatUserAndTheBindingIsKept() {
        AccountSecurityActivity security = openAs("13800000002", "abc12345");
        waitForStatus(security, R.string.go_bind);
        AppHost.installWechat();

        tapWechatAndConfirm(security, R.string.open_wechat);
        AppHost.wechatAsked();
        // A cancelled sign-in has no code and ends in the bind-failed toast.
        AppHost.wechatAnswers(WXEntryActivity.class, WechatLoginTest.signIn(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertEquals(security.getString(R.string.bind_fail), AppHost.toast());

        tapWechatAndConfirm(security, R.string.open_wechat);
        AppHost.wechatAsked();
        // A WeChat user already tied to another driver is refused, and the row stays on go-bind.
        AppHost.wechatAnswers(WXEntryActivity.class, WechatLoginTest.signIn(BaseResp.ErrCode.ERR_OK, "wx-zhang"));
        AppHost.waitForToast("该微信已绑定其他账号");
        assertEquals(security.getString(R.string.go_bind), AppHost.text(security, R.id.txtStatusName));

        tapWechatAndConfirm(security, R.string.open_wechat);
        AppHost.wechatAsked();
        AppHost.wechatAnswers(WXEntryActivity.class, WechatLoginTest.signIn(BaseResp.ErrCode.ERR_OK, "wx-li"));
        waitForStatus(security, R.string.bound);

        // Logging out and back in still shows bound, so the binding outlasts the session.
        AppHost.app().logout();
        waitForStatus(openAs("13800000002", "abc12345"), R.string.bound);
    }
}
