/*
 * Covers the settings screen for a logged-in driver. The first test turns order taking off and
 * checks that a preference keyed by close_accept_order_time mentions the account. It then checks
 * that the switch is still off after logging out and back in. The second reads the FAQ and
 * about-us addresses from the loaded config and checks the intents the screen starts, including
 * after the config is cleared. The third declines the logout dialog and then accepts it.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;

import androidx.preference.PreferenceManager;

import com.cyrivel.lmps.driver.activity.main.WebActivity;
import com.cyrivel.lmps.driver.activity.user.SettingActivity;

import org.junit.Test;

/** J11: settings (SettingActivity, AcceptOrderPresenter): the accept-orders switch, the FAQ and about-us pages, log out. */
public class SettingTest extends AppTest {

    /**
     * Each call launches a new SettingActivity, so the screen opened after re-login reads the
     * switch state afresh.
     */
    private static SettingActivity settings() {
        return AppHost.launch(SettingActivity.class);
    }

    @Test
    public void closingOrdersIsKeptByTheServerAndTheDriverIsTold() {
        AppHost.login("13800000001", "123456");
        SettingActivity setting = settings();
        CompoundButton acceptOrders = setting.findViewById(R.id.switchReceiveOrder);
        // This driver starts with order taking on.
        assertTrue(acceptOrders.isChecked());

        // Clicking the switch asks the server to close order taking; the prompt appears once it
        // answers and the switch ends up unchecked.
        acceptOrders.performClick();
        AppHost.waitUntil("the prompt", () -> AppHost.texts(setting).contains("已关闭接单"));
        assertFalse(acceptOrders.isChecked());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(setting).getString("close_accept_order_time", "").contains("13800000001"));

        // The reopened screen after logging out and in again must still show order taking off.
        AppHost.app().logout();
        AppHost.login("13800000001", "123456");
        assertFalse(((CompoundButton) settings().findViewById(R.id.switchReceiveOrder)).isChecked());
    }

    @Test
    public void faqAndAboutUsOpenTheirPagesAlsoBeforeTheConfigIsLoaded() {
        AppHost.login("13800000001", "123456");
        // Both addresses are read while the config is loaded; the FAQ one is compared after
        // setConfig(null) clears it.
        String faq = AppHost.config().getUrlSet().getFaqUrl();
        String aboutUs = AppHost.config().getUrlSet().getAboutUs();
        SettingActivity setting = settings();

        AppHost.click(setting, R.id.lytAbout);
        Intent about = AppHost.nextStarted();
        assertEquals(WebActivity.class.getName(), about.getComponent().getClassName());
        // About us opens with the app version appended as a query and with isNeedAuth set to true.
        assertEquals(aboutUs + "?app_version=" + AppHost.app().getVersionName(), about.getStringExtra("url"));
        assertTrue(about.getBooleanExtra("isNeedAuth", false));

        // With no config the FAQ page may start only later, so the wait polls started intents
        // until one carries the same FAQ address with isNeedAuth false.
        AppHost.app().setConfig(null);
        AppHost.click(setting, R.id.lytFaq);
        AppHost.waitUntil("the FAQ page", () -> {
            Intent page = AppHost.nextStarted();
            return page != null && faq.equals(page.getStringExtra("url")) && !page.getBooleanExtra("isNeedAuth", true);
        });
    }

    @Test
    public void logOutAfterConfirmingEndsTheSession() {
        AppHost.login("13800000001", "123456");
        SettingActivity setting = settings();
        AppHost.click(setting, R.id.txtLogout);
        // The negative button closes the dialog tagged tag_logout_dialog and keeps the session.
        AppHost.clickInDialog(R.id.btnNegative);
        AppHost.waitUntil("the prompt to close", () -> setting.getSupportFragmentManager().findFragmentByTag("tag_logout_dialog") == null);
        assertTrue(AppHost.app().isLoggedIn());

        AppHost.click(setting, R.id.txtLogout);
        // The positive button logs out and finishes the settings screen.
        AppHost.clickInDialog(R.id.btnPositive);
        AppHost.waitUntil("the settings to close", setting::isFinishing);
        assertFalse(AppHost.app().isLoggedIn());
    }
}
