/*
 * Tests WebActivity's page loading and the calls a page's script can make into the app through
 * WebJsBridge. open() launches the activity for a URL, with a flag for whether the driver's access
 * token is added, and loaded() reads the URL the shadow WebView last loaded. The shadow fetches
 * nothing, so fetch() requests a URL over HTTP to see what the page would contain. The bridge is
 * built directly on the activity and called as the page's script would call it.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cyrivel.lmps.driver.activity.main.WebActivity;
import com.cyrivel.lmps.driver.activity.user.AuthDriverActivity;
import com.cyrivel.lmps.driver.activity.user.UserInfoAuthActivity;
import com.cyrivel.lmps.driver.activity.user.card.ElectronicFuelCardActivity;
import com.cyrivel.lmps.driver.activity.user.wallet.MyWalletActivity;
import com.cyrivel.lmps.driver.bean.AuthInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.web.bridge.WebJsBridge;

import org.junit.Test;

/** J43: web pages (WebActivity, LoginPresenter) and what their script may ask of the app (WebJsBridge, object "LMPS"). */
public class WebTest extends AppTest {

    private static WebActivity open(String url, boolean needsAuth) {
        return AppHost.launch(WebActivity.class, WebActivity.Launcher.createIntent(AppHost.app(), url, needsAuth, false));
    }

    private static String loaded(WebActivity web) {
        return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** What the web view would get for a page: a GET, or a form POST. */
    private static String fetch(String url, String form) throws Exception {
        // A null form sends a plain GET. A form is written as the UTF-8 body of a POST, so callers
        // pass it already encoded as name=value pairs joined by &.
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reading the input stream sends the request. An error status throws an IOException here
        // instead of returning a body.
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void pageThatNeedsAuthIsOpenedWithTheDriversAccessToken() throws Exception {
        AppHost.login("13800000001", "123456");
        String faq = AppHost.config().getUrlSet().getFaqUrl();
        assertEquals(faq, loaded(open(faq, false)));

        WebActivity web = open(faq, true);
        // With needsAuth the URL is loaded only after a wait, and it then carries access_token as
        // its first query parameter.
        AppHost.waitUntil("the page with a token", () -> loaded(web) != null);
        assertTrue(loaded(web).startsWith(faq + "?access_token="));
        // Fetching the token URL shows that the page recognises this driver's account.
        assertTrue(fetch(loaded(web), null).contains("当前账号：13800000001"));
    }

    @Test
    public void registrationPageLogsTheNewDriverInThroughTheBridge() throws Exception {
        String register = AppHost.config().getUrlSet().getRegisterUrl();
        WebActivity web = open(register, false);
        WebJsBridge page = new WebJsBridge(web);
        // An account and token the server never issued are refused with a toast, and the app stays
        // logged out.
        page.loginByReg("13900000009", "0000");
        AppHost.waitUntil("the refusal", () -> "注册信息已失效，请重新注册".equals(AppHost.toast()));
        assertFalse(AppHost.app().isLoggedIn());

        // Registration goes through the server's own forms: first the SMS code request, then the
        // form carrying that code and a password.
        fetch(register + "/code", "phone=13900000009");
        String done = fetch(register, "phone=13900000009&code=" + AppHost.SERVER.lastSmsCode("13900000009") + "&password=abc12345&oa_code=320000");
        // The finished page carries the new account and its token in data-account and data-token
        // attributes. These are passed to loginByReg as the page's script would pass them.
        Matcher reg = Pattern.compile("data-account='(\\d+)' data-token='(\\w+)'").matcher(done);
        assertTrue(done, reg.find());
        page.loginByReg(reg.group(1), reg.group(2));
        AppHost.waitUntil("the log-in", web::isFinishing);
        assertTrue(AppHost.app().isLoggedIn());
        assertEquals("13900000009", AppHost.app().getUser().getAccount());
    }

    @Test
    public void bridgeOpensTheWalletAndTheAuthScreens() {
        AppHost.login("13800000001", "123456");
        WebActivity web = open(AppHost.config().getUrlSet().getFaqUrl(), false);
        WebJsBridge page = new WebJsBridge(web);

        page.goWallet();
        assertEquals(MyWalletActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        page.goAuth("name");
        Intent name = AppHost.nextStarted();
        assertEquals(UserInfoAuthActivity.class.getName(), name.getComponent().getClassName());
        // The name screen is started with show_tip false. A missing extra would default to true
        // and fail this check.
        assertFalse(name.getBooleanExtra("show_tip", true));
        page.goAuth("driver");
        assertEquals(AuthDriverActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        page.goAuth("other");
        // An unrecognised kind starts nothing.
        assertNull(AppHost.nextStarted());

        page.goAuth("gc_owner");
        Intent[] owner = new Intent[1];
        // The owner screen starts asynchronously, so the intent is captured inside the wait. The
        // one-slot array lets the lambda store it.
        AppHost.waitUntil("the e-card owner screen", () -> (owner[0] = AppHost.nextStarted()) != null);
        assertEquals(ElectronicFuelCardActivity.class.getName(), owner[0].getComponent().getClassName());
        assertEquals(99, owner[0].getIntExtra("applyType", 0));
        assertTrue(owner[0].getParcelableExtra("info") instanceof AuthInfo);

        page.shareWeChat("{}");
        // WeChat is not installed in this test, so sharing only shows a toast.
        assertEquals(web.getString(R.string.please_install_wechat_first), AppHost.toast());
    }
}
