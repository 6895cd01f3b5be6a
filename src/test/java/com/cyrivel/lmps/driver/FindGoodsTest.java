/*
 * Exercises the find-goods tab of MainActivity and the goods detail, return-trip and company
 * screens, with the phone's location fixed before each test. Helpers find a tab inside the child
 * fragment manager of the fragment tagged fragment1, wait until a tab's list adapter holds data,
 * and cut a goods description down to its name. The answered helper reads CompositeDisposable's
 * private set by reflection to tell when every request a presenter made has finished, so a test
 * can act without a late response overwriting the screen. The tests cover truck filtering, the
 * login and driver-auth gates in front of the detail, collection and company links, return-trip
 * offers, and a prompt that survives recreation.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.BasePresenter;
import app.ui.base.PresenterActivity;

import com.baidu.location.LocationClient;
import com.cyrivel.lmps.driver.activity.goods.BackGoodsActivity;
import com.cyrivel.lmps.driver.activity.goods.CompanyDetailActivity;
import com.cyrivel.lmps.driver.activity.goods.GoodsDetailActivity;
import com.cyrivel.lmps.driver.activity.main.MainActivity;
import com.cyrivel.lmps.driver.activity.user.LoginActivity;
import com.cyrivel.lmps.driver.adapter.AdapterGoodsList;
import com.cyrivel.lmps.driver.bean.Goods;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.OpenHashSet;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** J16: find goods (FindGoodsFragment with the whole, recommended and nearby lists; GoodsDetailActivity). */
public class FindGoodsTest extends AppTest {

    /**
     * Set before each test so every run sees goods around the same fix.
     */
    @Before
    public void standInSuzhou() {
        // The phone stands in Suzhou and lets the app locate it.
        AppHost.locateAt("31.2990,120.5853,江苏省,苏州市,苏州市姑苏区");
    }

    private static MainActivity main() {
        return AppHost.launch(MainActivity.class);
    }

    /**
     * Goods tabs are nested: whole, recommend and nearby live in the child fragment manager of
     * fragment1. The result is null while a tab is not added yet, which callers poll on.
     */
    private static Fragment tab(MainActivity main, String tag) {
        Fragment goods = main.getSupportFragmentManager().findFragmentByTag("fragment1");
        return goods.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** Waits until the screen's presenter has made this many requests and had the answers to all of them. */
    private static void answered(PresenterActivity screen, int requests) {
        // A request counts as answered once its Disposable is disposed. The set must also hold
        // exactly the expected number, so a presenter that has not yet made its last request keeps
        // the wait going.
        AppHost.waitUntil(requests + " answers", () -> {
            try {
                // resources is the private OpenHashSet inside RxJava 2's CompositeDisposable.
                Field resources = CompositeDisposable.class.getDeclaredField("resources");
                resources.setAccessible(true);
                // made is null until the composite first receives a disposable, which also keeps
                // the wait going.
                OpenHashSet<?> made = (OpenHashSet<?>) resources.get(((BasePresenter) screen.getPresenter()).disposables);
                // keys returns the hash table's backing array, whose empty slots are null, hence
                // the null test next to isDisposed.
                return made != null && made.size() == requests
                        && Arrays.stream(made.keys()).allMatch(request -> request == null || ((Disposable) request).isDisposed());
            } catch (ReflectiveOperationException e) {
                // A renamed or missing field fails the test at once instead of being retried until
                // the wait times out.
                throw new AssertionError(e);
            }
        });
    }

    /** The goods list of a tab once its first page is in. */
    private static AdapterGoodsList loaded(MainActivity main, String tag, int list) {
        // Both the adapter's item count and its data list must be non-empty before the first page
        // counts as in.
        AppHost.waitUntil("the " + tag + " goods", () -> {
            Fragment fragment = tab(main, tag);
            return fragment != null && fragment.getView() != null
                    && ((RecyclerView) fragment.requireView().findViewById(list)).getAdapter().getItemCount() > 0
                    && !((AdapterGoodsList) ((RecyclerView) fragment.requireView().findViewById(list)).getAdapter()).getData().isEmpty();
        });
        return (AdapterGoodsList) ((RecyclerView) tab(main, tag).requireView().findViewById(list)).getAdapter();
    }

    private static String goodsName(Goods goods) {
        // Descriptions are slash-separated with the name first, so a description starting with 钢材/
        // yields 钢材. One with no slash comes back whole.
        return goods.getGoodsDesc().split("/")[0];
    }

    @Test
    public void wholeListLoadsWhereTheDriverIsAndFiltersByTruck() {
        MainActivity main = main();
        AdapterGoodsList goods = loaded(main, "whole", R.id.recyclerViewGoods);
        // Before any filter the whole list holds five goods for this fix.
        assertEquals(5, goods.getData().size());
        View whole = tab(main, "whole").requireView();

        // Open the type-and-length panel, tap a truck type, wait separately for its lengths to
        // appear, tap one, then confirm.
        whole.findViewById(R.id.lytTypeAndLength).performClick();
        AppHost.waitUntil("the truck types", () -> AppHost.findView(whole, R.id.txtName, "平板车") != null);
        AppHost.findView(whole, R.id.txtName, "平板车").performClick();
        AppHost.waitUntil("the lengths", () -> AppHost.findView(whole, R.id.txtContent, "13米") != null);
        AppHost.findView(whole, R.id.txtContent, "13米").performClick();
        whole.findViewById(R.id.txtConfirmTypeAndLength).performClick();
        // Confirming refills the same adapter, so the goods reference captured earlier sees the
        // single filtered result.
        AppHost.waitUntil("the filtered goods", () -> goods.getData().size() == 1);
        assertEquals("钢材", goodsName(goods.getData().get(0)));
        assertEquals("平板车", ((TextView) whole.findViewById(R.id.txtTypeAndLength)).getText().toString());
        // After confirming, the label shows the chosen truck type and the filter panel is gone.
        assertEquals(View.GONE, whole.findViewById(R.id.lytFilter).getVisibility());
    }

    @Test
    public void goodsDetailNeedsALoginAndAPassedDriverAuthThenShowsTheGoods() {
        // Three sessions in turn: a visitor, an account whose driver auth has not passed, and a
        // verified driver.
        MainActivity visitor = main();
        loaded(visitor, "whole", R.id.recyclerViewGoods);
        RecyclerView list = tab(visitor, "whole").requireView().findViewById(R.id.recyclerViewGoods);
        AppHost.tapRow(list, 0);
        // Without a login, tapping a row starts LoginActivity instead of the detail.
        assertEquals(LoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());

        AppHost.login("13800000003", "qwe12345");
        MainActivity unverified = main();
        RecyclerView list3 = tab(unverified, "whole").requireView().findViewById(R.id.recyclerViewGoods);
        loaded(unverified, "whole", R.id.recyclerViewGoods);
        AppHost.tapRow(list3, 0);
        assertEquals(unverified.getString(R.string.your_driver_auth_have_not_pass), AppHost.toast());
        // Drains every queued start and checks that none is the goods detail, since the auth toast
        // alone does not prove that nothing opened.
        for (Intent next = AppHost.nextStarted(); next != null; next = AppHost.nextStarted()) {
            assertFalse(GoodsDetailActivity.class.getName().equals(next.getComponent().getClassName()));
        }

        // Logs the unverified account out before the verified login.
        AppHost.app().logout();
        AppHost.login("13800000001", "123456");
        MainActivity driver = main();
        AdapterGoodsList goods = loaded(driver, "whole", R.id.recyclerViewGoods);
        RecyclerView list1 = tab(driver, "whole").requireView().findViewById(R.id.recyclerViewGoods);
        // The first row's name is captured before the tap so the detail can be matched against it.
        String first = goodsName(goods.getData().get(0));
        AppHost.tapRow(list1, 0);
        GoodsDetailActivity detail = AppHost.follow(GoodsDetailActivity.class);
        AppHost.waitUntil("the goods and its company", () -> AppHost.text(detail, R.id.txtCargo).startsWith(first)
                && AppHost.text(detail, R.id.txtCompanyName).length() > 0);
        // The screen asks for its goods as it opens and again as it resumes, and each answer asks for the
        // company: a late answer would undo the tap below.
        answered(detail, 4);

        // Read only after all four requests are done, so the change waited on below comes from the
        // tap and not from a late reload.
        String collected = AppHost.text(detail, R.id.txtCollection);
        AppHost.click(detail, R.id.lytCollection);
        AppHost.waitUntil("the collection to flip", () -> !collected.equals(AppHost.text(detail, R.id.txtCollection)));
        // The company page's favourite label must match the detail's collection label as it stands
        // after the flip.
        AppHost.click(detail, R.id.lytCompanyInfo);
        CompanyDetailActivity company = AppHost.follow(CompanyDetailActivity.class);
        AppHost.waitUntil("the company", () -> AppHost.text(company, R.id.txtCompanyName).length() > 0);
        assertEquals(AppHost.text(detail, R.id.txtCollection), AppHost.text(company, R.id.txtFavorite));
    }

    @Test
    public void goodsWithReturnTripGoodsOffersThem() {
        AppHost.login("13800000001", "123456");
        // Goods 1 has no return-trip goods, so tapping its right menu starts nothing.
        GoodsDetailActivity noReturn = AppHost.launch(GoodsDetailActivity.class, GoodsDetailActivity.Companion.newIntent(AppHost.app(), 1));
        AppHost.waitUntil("the goods", () -> AppHost.text(noReturn, R.id.txtCargo).startsWith("电子元器件"));
        AppHost.click(noReturn, R.id.txtRightMenu);
        assertNull(AppHost.nextStarted());

        // Suzhou to Hangzhou: two goods leave Hangzhou.
        GoodsDetailActivity detail = AppHost.launch(GoodsDetailActivity.class, GoodsDetailActivity.Companion.newIntent(AppHost.app(), 2));
        // The right menu only takes the back_goods label once return-trip goods are known, so the
        // wait is on that label.
        AppHost.waitUntil("the return-trip offer", () -> detail.getString(R.string.back_goods).equals(AppHost.text(detail, R.id.txtRightMenu)));
        AppHost.click(detail, R.id.txtRightMenu);
        BackGoodsActivity back = AppHost.follow(BackGoodsActivity.class);
        // The adapter is set asynchronously, so it is checked for null before its data count.
        AppHost.waitUntil("the return-trip goods", () -> ((RecyclerView) back.findViewById(R.id.recyclerView)).getAdapter() != null
                && ((AdapterGoodsList) ((RecyclerView) back.findViewById(R.id.recyclerView)).getAdapter()).getData().size() == 2);
    }

    @Test
    public void theReturnTripGoodsKeepTheirLocationPromptWhenTheScreenTurns() {
        AppHost.login("13800000001", "123456");
        // the phone finds no fix, so the location stays out of date
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
        // Built through a controller rather than launch so the test can recreate it below.
        ActivityController<BackGoodsActivity> back = AppHost.screen(BackGoodsActivity.class,
                new Intent(AppHost.app(), BackGoodsActivity.class).putExtra("goods_id", 2L));
        // Without a fix the screen shows a prompt, and waiting for its negative button proves the
        // prompt is up before the turn.
        AppHost.dialogWith(R.id.btnNegative);
        // recreate destroys and rebuilds the activity as a rotation would, and the prompt has to
        // be back afterwards for the next click to find it.
        back.recreate();
        AppHost.clickInDialog(R.id.btnNegative);
        // Passes only once no open dialog holds that button, so a second prompt raised by the
        // rebuilt screen would also fail the test.
        AppHost.waitUntil("the prompt to close", () -> AppHost.dialogs().stream().noneMatch(d -> d.findViewById(R.id.btnNegative) != null));
    }

    @Test
    public void recommendedAndNearbyListsNeedALogin() {
        MainActivity visitor = main();
        tab(visitor, "whole");
        AppHost.waitUntil("the find goods tab", () -> tab(visitor, "whole") != null);
        View head = visitor.getSupportFragmentManager().findFragmentByTag("fragment1").requireView();
        head.findViewById(R.id.txtRecommend).performClick();
        assertEquals(LoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        // For a visitor the tap goes to login and the recommend tab is never added.
        assertNull(tab(visitor, "recommend"));

        AppHost.login("13800000001", "123456");
        MainActivity driver = main();
        AppHost.waitUntil("the find goods tab", () -> tab(driver, "whole") != null);
        View tabs = driver.getSupportFragmentManager().findFragmentByTag("fragment1").requireView();
        tabs.findViewById(R.id.txtRecommend).performClick();
        AdapterGoodsList recommended = loaded(driver, "recommend", R.id.recyclerView);
        // The driver's usual route runs from Suzhou to Nanjing.
        assertEquals(1, recommended.getData().size());
        assertEquals("电子元器件", goodsName(recommended.getData().get(0)));

        // The same tabs view switches to nearby, which loads five goods and marks its label
        // selected.
        tabs.findViewById(R.id.txtNearby).performClick();
        AdapterGoodsList nearby = loaded(driver, "nearby", R.id.recyclerView);
        assertEquals(5, nearby.getData().size());
        assertTrue(tabs.findViewById(R.id.txtNearby).isSelected());
    }
}
