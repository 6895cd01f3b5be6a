/*
 * Checks what the home tab of MainActivity shows and what MainActivity asks when it opens, for a
 * verified driver and for an account that has not signed the agreement. homeTab taps the home
 * button and waits until the fragment tagged fragment0 has a view, and pager walks a view tree to
 * find the banner's ViewPager. placeRefuelOrder creates an order directly on the backend with the
 * app's token, so the home tab has an unpaid order to show when it next loads. The last test
 * back-dates the stored close time in shared preferences to get past the seven-day reminder
 * without waiting.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.cyrivel.lmps.driver.activity.main.MainActivity;
import com.cyrivel.lmps.driver.activity.main.WebActivity;
import com.cyrivel.lmps.driver.activity.user.SettingActivity;
import com.cyrivel.lmps.driver.activity.user.card.EOrderDetailActivity;
import com.cyrivel.lmps.driver.activity.user.station.GasStationListActivity;
import com.cyrivel.lmps.driver.activity.user.station.SignContractActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** J02: the home tab (HomeFragment, HomePresenter) and the checks MainActivity makes when it opens (MainPresenter). */
public class HomeTest extends AppTest {

    /**
     * Tapping the bottom button shows the home fragment even if another tab opened first. It is
     * polled until the fragment is added and has created its view.
     */
    private static Fragment homeTab(MainActivity main) {
        AppHost.click(main, R.id.lytHomePage);
        AppHost.waitUntil("the home tab", () -> main.getSupportFragmentManager().findFragmentByTag("fragment0") != null
                && main.getSupportFragmentManager().findFragmentByTag("fragment0").getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag("fragment0");
    }

    private static MainActivity main() {
        return AppHost.launch(MainActivity.class);
    }

    /**
     * Depth-first search that returns the first ViewPager at or below view, or null when there is
     * none. The banner id names a wrapper, so the pager is searched for inside it.
     */
    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Places an order as the refuel screen would, straight on the backend, under the app's session. */
    private static void placeRefuelOrder() throws Exception {
        // Posts JSON to the create endpoint, built on the app's base URL.
        HttpURLConnection http = (HttpURLConnection) new URL(LMApplication.baseUrl + "GasCard/EGasCardOrder/create").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            // The token is read from the app, so this only works after AppHost.login, and the
            // order belongs to that driver.
            out.write(("{\"id\":1,\"token\":\"" + AppHost.app().getToken() + "\",\"params\":{\"gc_card_no\":\"9000000000000001\","
                    + "\"gas_station_uuid\":\"GS0001\",\"oil_gun_no\":1,\"amount\":10000}}").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream sends the request and waits for the reply. A body without code
        // 200 fails the test before the home tab opens.
        assertTrue(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":200"));
    }

    @Test
    public void homeShowsTheLatestNoticeTheBannersAndTheRemindWhoseLinksOpen() {
        AppHost.login("13800000001", "123456");
        Fragment home = homeTab(main());
        View root = home.requireView();
        AppHost.waitUntil("the latest notice", () -> "端午节服务安排".contentEquals(((TextView) root.findViewById(R.id.txtMessage)).getText()));
        AppHost.waitUntil("the remind pop-up", () -> {
            DialogFragment remind = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("remind_tag");
            return remind != null && remind.getDialog() != null && remind.getDialog().isShowing()
                    && ((ImageView) remind.getDialog().findViewById(R.id.imgAd)).getDrawable() != null;
        });
        // The pager is searched for again on each poll, and once its adapter is set it must hold
        // exactly two banners.
        AppHost.waitUntil("the banners", () -> pager(root.findViewById(R.id.ADBanner)).getAdapter() != null);
        assertEquals(2, pager(root.findViewById(R.id.ADBanner)).getAdapter().getCount());
        // The pay button stays hidden while the driver has no unpaid refuel order.
        assertEquals(View.GONE, root.findViewById(R.id.btnUnPayOrder).getVisibility());

        // The remind dialog belongs to the home fragment's child fragment manager, and tapping its
        // image opens the gas-station list.
        Dialog remind = ((DialogFragment) home.getChildFragmentManager().findFragmentByTag("remind_tag")).getDialog();
        remind.findViewById(R.id.imgAd).performClick();
        AppHost.started(GasStationListActivity.class);

        // findViewById returns the first imgItem under the banner, and its link is the FAQ url
        // from the config.
        root.findViewById(R.id.ADBanner).findViewById(R.id.imgItem).performClick();
        Intent web = AppHost.started(WebActivity.class);
        assertEquals(AppHost.config().getUrlSet().getFaqUrl(), web.getStringExtra("url"));
    }

    @Test
    public void unpaidRefuelOrderShowsThePayButton() throws Exception {
        AppHost.login("13800000001", "123456");
        // Placed before main opens, so the home tab's first load already finds the order.
        placeRefuelOrder();
        View button = homeTab(main()).requireView().findViewById(R.id.btnUnPayOrder);
        AppHost.waitUntil("the unpaid order button", () -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        AppHost.started(EOrderDetailActivity.class);
    }

    @Test
    public void openingAsksToSignTheAgreementAndAfterSevenDaysToReopenOrders() {
        AppHost.login("13800000003", "qwe12345");
        MainActivity first = main();
        AppHost.waitUntil("the sign prompt", () -> AppHost.texts(first).contains("请先签署物流运输协议"));
        // Confirms every platform AlertDialog that is open, which accepts the sign prompt. Other
        // dialog types are left alone.
        for (Dialog dialog : AppHost.dialogs()) {
            if (dialog instanceof android.app.AlertDialog) {
                ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        AppHost.started(SignContractActivity.class);
        // Orders closed: the first look only notes the time.
        assertNull(first.getSupportFragmentManager().findFragmentByTag("tag_accept_order_dialog"));
        // Entries are keyed by account, so the logged-in account's number has to appear in the
        // stored value.
        String noted = PreferenceManager.getDefaultSharedPreferences(first).getString("close_accept_order_time", "");
        assertTrue(noted.contains("13800000003"));

        // Eight days back is 8 × 24 × 3600 × 1000 = 691,200,000 ms, past the seven-day limit. The
        // L on the last factor makes the product a long.
        long eightDaysAgo = System.currentTimeMillis() - 8 * 24 * 3600 * 1000L;
        // commit writes synchronously, so the next MainActivity reads the back-dated time.
        PreferenceManager.getDefaultSharedPreferences(first).edit()
                .putString("close_accept_order_time", "[{\"account\":\"13800000003\",\"time\":" + eightDaysAgo + "}]").commit();
        MainActivity later = main();
        AppHost.waitUntil("the reopen reminder", () -> AppHost.texts(later).contains(later.getString(R.string.open_accept_order_tip)));
        DialogFragment reminder = (DialogFragment) later.getSupportFragmentManager().findFragmentByTag("tag_accept_order_dialog");
        // The go_open button is found by its label inside the reminder's window.
        AppHost.findView(reminder.getDialog().getWindow().getDecorView(), 0, later.getString(R.string.go_open)).performClick();
        AppHost.started(SettingActivity.class);
    }

}
