/*
 * Robolectric tests of the coupon screens, each starting logged in through the @Before method. The
 * list screen keeps one fragment per tab, found by tag. tab waits for that fragment's view and for
 * its refresh spinner to stop before returning the list. The tests cover exchanging a code and
 * seeing the new coupon among the unused ones once the list resumes, and the refusals of empty,
 * unknown and used codes. They also cover how coupons are split across the unused, used and
 * expired tabs. The last test chooses a coupon for a refuel: coupons that don't apply are marked,
 * and the chosen one comes back as the activity result.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.activity.user.CouponActivity;
import com.cyrivel.lmps.driver.activity.user.ExchangeCouponActivity;
import com.cyrivel.lmps.driver.activity.user.SelectCouponActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * J38: coupons (CouponActivity with a CouponListFragment per tab through CouponPresenter3), exchanging a code
 * (ExchangeCouponActivity, CouponPresenter2) and choosing one when paying a refuel (SelectCouponActivity,
 * CouponPresenter).
 */
public class CouponTest extends AppTest {

    @Before
    public void logIn() {
        AppHost.login("13800000001", "123456");
    }

    /** The list of the tab whose fragment has this tag, once it stopped loading. */
    private static RecyclerView tab(CouponActivity coupons, String tag) {
        // The fragment can be found before its view exists, so the wait covers both.
        AppHost.waitUntil("the tab " + tag, () -> coupons.getSupportFragmentManager().findFragmentByTag(tag) != null
                && coupons.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        View page = coupons.getSupportFragmentManager().findFragmentByTag(tag).getView();
        // The refresh spinner stopping marks the end of loading, and the list is read only after
        // that.
        AppHost.waitUntil("the coupons", () -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) page.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        return page.findViewById(R.id.recyclerView);
    }

    private static void exchange(ExchangeCouponActivity screen, String code) {
        AppHost.type(screen, R.id.editCode, code);
        AppHost.click(screen, R.id.btnExchange);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void driverExchangesACodeAndTheNewCouponIsListedUnused() {
        ActivityController<CouponActivity> coupons = AppHost.screen(CouponActivity.class, new Intent(AppHost.app(), CouponActivity.class));
        assertNull(AppHost.findRow(tab(coupons.get(), "tag_coupon_unused"), "兑换券满300减20"));
        AppHost.click(coupons.get(), R.id.btnExchange);
        ExchangeCouponActivity screen = AppHost.follow(ExchangeCouponActivity.class);
        // The list is paused while the exchange screen is in front and resumed after that screen
        // closes.
        coupons.pause();

        exchange(screen, "LMFX2024");
        // After the exchange a dialog appears, and tapping its negative button finishes the
        // exchange screen.
        AppHost.clickInDialog(R.id.btnNegative);
        assertTrue(screen.isFinishing());

        coupons.resume();
        AppHost.waitUntil("the new coupon", () -> AppHost.findRow(tab(coupons.get(), "tag_coupon_unused"), "兑换券满300减20") != null);
        // The exchanged coupon applies at every station.
        assertEquals("全部油站可用", text(AppHost.findRow(tab(coupons.get(), "tag_coupon_unused"), "兑换券满300减20"), R.id.txtStationCount));
    }

    @Test
    public void exchangeRefusesAnEmptyAnUnknownAndAnUsedCode() {
        ExchangeCouponActivity screen = AppHost.launch(ExchangeCouponActivity.class);
        // The empty code is refused at once on the client. The unknown and used codes give awaited
        // toasts, and no dialog opens for them.
        exchange(screen, "");
        assertEquals(screen.getString(R.string.plz_input_exchange_code), AppHost.toast());
        exchange(screen, "NOPE2024");
        AppHost.waitForToast("兑换码无效");
        exchange(screen, "USED0001");
        AppHost.waitForToast("兑换码已被使用");
        assertTrue(AppHost.dialogs().isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void eachTabListsTheCouponsOfItsState() {
        CouponActivity coupons = AppHost.launch(CouponActivity.class);
        assertNotNull(AppHost.findRow(tab(coupons, "tag_coupon_unused"), "吴中站专享满200减15"));
        assertNull(AppHost.findRow(tab(coupons, "tag_coupon_unused"), "新年加油券"));
        TabLayout tabs = coupons.findViewById(R.id.tabLayout);

        // Tab 1 holds the used coupons and tab 2 the expired ones; each lists exactly one coupon
        // here.
        tabs.getTabAt(1).select();
        RecyclerView used = tab(coupons, "tag_coupon_used");
        assertEquals(1, used.getAdapter().getItemCount());
        assertNotNull(AppHost.findRow(used, "加油满100减5"));

        tabs.getTabAt(2).select();
        RecyclerView expired = tab(coupons, "tag_coupon_expired");
        assertEquals(1, expired.getAdapter().getItemCount());
        assertNotNull(AppHost.findRow(expired, "新年加油券"));
    }

    @Test
    public void choosingACouponForARefuelOffersOnlyThoseThatApply() {
        // The amount is 15000. The coupon that needs 200 is refused as not reaching 200.00, which
        // fits an amount of 150.00 held in hundredths, while the coupon that needs 100 applies.
        Intent intent = new Intent(AppHost.app(), SelectCouponActivity.class).putExtra("amount", 15000)
                .putExtra("gasStationUuid", "GS0002").putExtra("gcCardNo", "9000000000000001").putExtra("oilGunNo", 1);
        SelectCouponActivity select = AppHost.launch(SelectCouponActivity.class, intent);
        RecyclerView list = select.findViewById(R.id.recyclerView);
        AppHost.waitUntil("the coupons", () -> AppHost.findRow(list, "吴中站专享满200减15") != null);
        View restricted = AppHost.findRow(list, "吴中站专享满200减15");
        assertEquals("1个油站可用", text(restricted, R.id.txtStationCount));
        // A coupon that doesn't apply shows a disabled tag, and tapping the tag shows why.
        assertEquals(View.VISIBLE, restricted.findViewById(R.id.tagDisable).getVisibility());
        restricted.findViewById(R.id.tagDisable).performClick();
        AppHost.waitUntil("the reason", () -> AppHost.texts(select).contains("加油金额未满200.00元"));

        // Tapping an applicable row marks it selected. Confirming returns RESULT_OK with the
        // coupon's id under selected_coupon.
        AppHost.findRow(list, "加油满100减5").performClick();
        assertEquals(View.VISIBLE, AppHost.findRow(list, "加油满100减5").findViewById(R.id.tagSelected).getVisibility());
        AppHost.click(select, R.id.btnConfirm);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(select).getResultCode());
        assertEquals("CP20240501000001", Shadows.shadowOf(select).getResultIntent().getStringExtra("selected_coupon"));
    }
}
