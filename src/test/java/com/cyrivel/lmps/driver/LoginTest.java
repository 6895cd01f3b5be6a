/*
 * Robolectric tests of logging in with a phone number and password, run against the test backend.
 * A correct password finishes LoginActivity, marks the app as logged in and lets MainActivity's
 * Mine tab load the driver's name. A wrong password or a malformed number leaves the app logged
 * out and shows a toast. The last test follows the agreement text's second link into WebActivity
 * and checks the URL it loads.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrivel.lmps.driver.activity.main.MainActivity;
import com.cyrivel.lmps.driver.activity.main.WebActivity;
import com.cyrivel.lmps.driver.activity.user.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J03: log in with phone and password (LoginActivity through LoginPresenter3 to the backend), then the Mine tab. */
public class LoginTest extends AppTest {

    /**
     * Shorthand for the application under test, which holds the log-in state that the tests assert
     * on.
     */
    private static LMApplication app() {
        return AppHost.app();
    }

    @Test
    public void driverLogsInAndTheMineTabReadsTheirInfoWithTheToken() {
        LoginActivity login = AppHost.typeLogin("13800000001", "123456");
        // A successful log-in shows as LoginActivity finishing. The wait is needed because the
        // request is asynchronous.
        AppHost.waitUntil("the log-in", login::isFinishing);
        assertTrue(app().isLoggedIn());
        assertEquals("13800000001", app().getUser().getAccount());

        MainActivity main = AppHost.launch(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomBar).getVisibility());
        main.findViewById(R.id.lytMine).performClick();
        // The Mine tab's view may not exist yet, so this polls until txtName is present and shows
        // the name that the server returns for this account.
        AppHost.waitUntil("the driver's name", () -> {
            TextView name = main.findViewById(R.id.txtName);
            return name != null && "张建国".contentEquals(name.getText());
        });
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = AppHost.typeLogin("13800000001", "654321");
        // A refusal arrives as a toast after the server answers, so the test waits for any toast
        // and then only checks that it has text.
        AppHost.waitUntil("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(app().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void badPhoneNumberNeverReachesTheServer() {
        AppHost.typeLogin("2380000000", "123456");
        // The toast is read right after typing, with no wait, so the format error is produced
        // before any request could be answered.
        assertEquals(app().getString(R.string.error_mobile_phone_format), ShadowToast.getTextOfLatestToast());
        assertFalse(app().isLoggedIn());
    }

    @Test
    public void agreementLinkOpensItsPageOnTheServer() {
        AppHost.config();
        LoginActivity login = AppHost.launch(LoginActivity.class);
        TextView agreements = login.findViewById(R.id.txtAgreement);
        assertEquals("《用户服务协议》、《隐私政策》", agreements.getText().toString());
        // The agreement text carries ClickableSpans. links[1] is the second span, and the test
        // expects it to open the privacy policy page.
        ClickableSpan[] links = ((Spanned) agreements.getText()).getSpans(0, agreements.length(), ClickableSpan.class);
        links[1].onClick(agreements);
        WebActivity web = AppHost.follow(WebActivity.class);
        AppHost.waitUntil("the page", () -> shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        // The loaded URL must be the test server's base URL with "h5/privacy_policy" appended.
        assertEquals(AppHost.SERVER.baseUrl() + "h5/privacy_policy", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
