/*
 * Drives driver registration end to end along two routes. The web route opens the register page
 * from LoginActivity, posts the page's forms straight to the test server with submit, and pulls
 * out the two arguments of the script call in the server's reply. It feeds them to the LMPS
 * JavaScript interface on WebActivity's WebView, then checks that the app is logged in. The other
 * route uses WechatLoginTest's helpers to sign in, goes through VerifyPhoneActivity and
 * OpenAreaActivity, and checks the new user's account, area and binding. The two refusal tests
 * check that a registration the server rejects leaves the app logged out and the screen open.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cyrivel.lmps.driver.activity.main.WebActivity;
import com.cyrivel.lmps.driver.activity.user.LoginActivity;
import com.cyrivel.lmps.driver.activity.user.OpenAreaActivity;
import com.cyrivel.lmps.driver.activity.user.VerifyPhoneActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import app.web.bridge.WebJsBridge;

/**
 * J06: register a new driver. The web path: LoginActivity opens the registration page in WebActivity; the page (served
 * by the stand-in, whose form the test fills in as the browser would) hands the new account to the app through the
 * LMPS bridge, and LoginPresenter logs in with it. The WeChat path: a WeChat user without a driver (the test plays
 * WeChat, see WechatLoginTest) verifies a new phone on VerifyPhoneActivity and registers on OpenAreaActivity
 * (RegisterPresenter).
 */
public class RegisterTest extends AppTest {

    /**
     * Used both as the phone the SMS code is sent to and as the account the registered user must
     * end up with.
     */
    private static final String NEW_PHONE = "13900000077";

    /** What the browser does with the page's form: sends it and returns the page that comes back. */
    private static String submit(String url, String form) throws IOException {
        // Posts the body url-encoded as an HTML form would, so the caller must already have
        // encoded each value, as enc does for the password; getInputStream throws IOException on
        // an error status, so a refused form fails the test instead of returning the error page.
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Form-encodes one value as UTF-8, so characters such as spaces or & cannot split the body
     * into extra fields.
     */
    private static String enc(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** The bridge the page's script calls as window.LMPS. */
    private static WebJsBridge lmps(WebActivity web) {
        // Reads back, through Robolectric's WebView shadow, the object registered as a JavaScript
        // interface under the name LMPS, so the test can call it as the page's script would; the
        // cast fails if anything other than a WebJsBridge sits there.
        return (WebJsBridge) shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("LMPS");
    }

    @Test
    public void newDriverRegistersOnTheWebPageAndIsLoggedIn() throws IOException {
        // The register link must open WebActivity on the server's h5/register page, which the
        // steps below post to.
        LoginActivity login = AppHost.launch(LoginActivity.class);
        AppHost.click(login, R.id.txtRegister);
        WebActivity web = AppHost.follow(WebActivity.class);
        String page = web.getIntent().getStringExtra("url");
        assertEquals(AppHost.SERVER.baseUrl() + "h5/register", page);

        // The code request must come first, because the next form reads the code back for the same
        // phone with lastSmsCode.
        assertTrue(submit(page + "/code", "phone=" + NEW_PHONE).contains("验证码已发送"));
        String done = submit(page, "phone=" + NEW_PHONE + "&code=" + AppHost.SERVER.lastSmsCode(NEW_PHONE)
                + "&password=" + enc("road2024") + "&oa_code=320000&invite_code=LM100001");
        // The reply must contain LMPS.loginByReg('digits','word'), and the two groups are the
        // arguments the page would hand the bridge; passing done as the message prints the page if
        // the call is missing.
        Matcher reg = Pattern.compile("LMPS\\.loginByReg\\('(\\d+)','(\\w+)'\\)").matcher(done);
        assertTrue(done, reg.find());

        // Calls the bridge as the page's script would; a successful log-in finishes both
        // WebActivity and the LoginActivity beneath it.
        lmps(web).loginByReg(reg.group(1), reg.group(2));
        AppHost.waitUntil("the log-in", web::isFinishing);
        assertTrue(AppHost.app().isLoggedIn());
        assertEquals(NEW_PHONE, AppHost.app().getUser().getAccount());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aStaleRegistrationIsNotLoggedIn() {
        LoginActivity login = AppHost.launch(LoginActivity.class);
        AppHost.click(login, R.id.txtRegister);
        WebActivity web = AppHost.follow(WebActivity.class);
        // Arguments the server did not issue for a registration must be turned down with a toast,
        // leaving the app logged out and the page open for another try.
        lmps(web).loginByReg("13800000003", "0123456789abcdef");
        AppHost.waitForToast("注册信息已失效，请重新注册");
        assertFalse(AppHost.app().isLoggedIn());
        assertFalse(web.isFinishing());
    }

    /** Picks 浙江省 in OpenAreaActivity's area list. */
    private static void chooseArea(OpenAreaActivity open) {
        // Waits for the activity's areas to load, opens the list dialog, taps row 1 of the first
        // open dialog, and checks that the pick is 浙江省 with code 330000.
        AppHost.waitUntil("the open areas", () -> open.getAreas() != null);
        AppHost.click(open, R.id.btnSelectArea);
        AppHost.waitUntil("the area list", () -> !AppHost.dialogs().isEmpty());
        assertTrue(AppHost.texts(open).containsAll(java.util.Arrays.asList("江苏省", "浙江省", "上海市")));
        AppHost.tapRow(AppHost.dialogs().get(0).findViewById(R.id.recyclerView), 1);
        assertEquals("浙江省", AppHost.text(open, R.id.txtArea));
        assertEquals("330000", open.selectedArea);
    }

    @Test
    public void newWechatUserRegistersWithTheirPhoneAndArea() {
        // Signs in as a user with no driver yet, which leads to phone verification rather than the
        // main screen.
        WechatLoginTest.logInWithWechat("wx-wang");
        VerifyPhoneActivity verify = AppHost.follow(VerifyPhoneActivity.class);
        WechatLoginTest.verifyPhone(verify, NEW_PHONE);
        AppHost.click(verify, R.id.btnConfirm);
        OpenAreaActivity open = AppHost.follow(OpenAreaActivity.class);
        // Confirming before any area is chosen only toasts please_choose_open_area.
        AppHost.click(open, R.id.btnConfirm);
        assertEquals(open.getString(R.string.please_choose_open_area), AppHost.toast());

        chooseArea(open);
        AppHost.click(open, R.id.btnConfirm);
        // Registration logs in and closes the screen; the user then carries the verified phone,
        // the chosen area's code and the binding flag.
        AppHost.waitUntil("the log-in", open::isFinishing);
        assertEquals(NEW_PHONE, AppHost.app().getUser().getAccount());
        assertEquals("330000", AppHost.app().getUser().getAreaCode());
        assertEquals(Boolean.TRUE, AppHost.app().getUser().isBoundWechat());
    }

    @Test
    public void wechatRegistrationWithoutAWechatSignInIsRefused() {
        // Supplies the phone and code extras directly, with no prior sign-in, so the server
        // refuses the registration with the authorization-expired toast and nothing is logged in.
        Intent intent = new Intent(AppHost.app(), OpenAreaActivity.class).putExtra("phone", NEW_PHONE).putExtra("code", "123456");
        OpenAreaActivity open = AppHost.launch(OpenAreaActivity.class, intent);
        chooseArea(open);
        AppHost.click(open, R.id.btnConfirm);
        AppHost.waitForToast("微信授权已失效，请重新授权");
        assertFalse(AppHost.app().isLoggedIn());
        assertFalse(open.isFinishing());
    }
}
