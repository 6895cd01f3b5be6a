/*
 * Robolectric tests of logistics company screens for a logged-in driver. The first test opens a
 * collected company from MyCollectionActivity and checks its details. It then opens the company's
 * goods, its evaluations and the evaluation totals, each from the screen before it. The second
 * test toggles the company's favorite state twice. After each toggle it reopens the collection
 * list, so the list shows what the server now holds rather than the detail screen's own state.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyrivel.lmps.driver.activity.goods.CompanyDetailActivity;
import com.cyrivel.lmps.driver.activity.goods.CompanyEvaluationActivity;
import com.cyrivel.lmps.driver.activity.goods.CompanyGoodsActivity;
import com.cyrivel.lmps.driver.activity.user.MyCollectionActivity;
import com.cyrivel.lmps.driver.activity.user.TotalEvaluationActivity;

import org.junit.Test;

/** J17: logistics companies (MyCollectionActivity, CompanyDetailActivity, their goods, evaluations and totals). */
public class LogisticsCompanyTest extends AppTest {

    /**
     * This launches a fresh collection list and waits until its SwipeRefreshLayout stops
     * refreshing, which marks the first load as done.
     */
    private static MyCollectionActivity collection() {
        MyCollectionActivity collection = AppHost.launch(MyCollectionActivity.class);
        AppHost.waitUntil("the collection", () -> !collection.<SwipeRefreshLayout>findViewById(R.id.swipeRefreshLayout).isRefreshing());
        return collection;
    }

    @Test
    public void collectedCompanyOpensWithItsGoodsAndEvaluations() {
        AppHost.login("13800000001", "123456");
        MyCollectionActivity collection = collection();
        assertTrue(AppHost.texts(collection).contains("苏州顺达物流有限公司"));
        // Tapping the first row opens that company's detail. The row is expected to be the only
        // collected company.
        AppHost.tap(collection.<RecyclerView>findViewById(R.id.recyclerView).getChildAt(0));
        CompanyDetailActivity company = AppHost.follow(CompanyDetailActivity.class);
        // The company name is polled because the detail loads asynchronously. The phone number and
        // favorite label are read only after the name is in.
        AppHost.waitUntil("the company", () -> "苏州顺达物流有限公司".equals(AppHost.text(company, R.id.txtCompanyName)));
        assertEquals("0512-65871234", AppHost.text(company, R.id.txtPhoneNo));
        assertEquals(company.getString(R.string.have_collected), AppHost.text(company, R.id.txtFavorite));

        // The company screen stays alive under the goods screen, so the same instance opens the
        // evaluations next.
        AppHost.click(company, R.id.lytGoods);
        CompanyGoodsActivity goods = AppHost.follow(CompanyGoodsActivity.class);
        AppHost.waitUntil("the company's goods", () -> AppHost.texts(goods).contains("吴中区") && AppHost.texts(goods).contains("玄武区"));

        AppHost.click(company, R.id.lytEvaluation);
        CompanyEvaluationActivity evaluations = AppHost.follow(CompanyEvaluationActivity.class);
        AppHost.waitUntil("the drivers' evaluations", () -> AppHost.texts(evaluations).contains("装货快，结算及时"));
        AppHost.click(evaluations, R.id.txtRightMenu);
        TotalEvaluationActivity total = AppHost.follow(TotalEvaluationActivity.class);
        // Totals load after the screen opens, so the test waits for 37 total orders and then
        // checks 1 good order.
        AppHost.waitUntil("the totals", () -> "37".equals(AppHost.text(total, R.id.txtTotalOrder)));
        assertEquals("1", AppHost.text(total, R.id.txtGoodOrder));
    }

    @Test
    public void favoriteButtonTogglesTheCollectionOnTheServer() {
        AppHost.login("13800000001", "123456");
        // This opens company 1 directly through the Kotlin companion's createIntent rather than
        // from the list.
        CompanyDetailActivity company = AppHost.launch(CompanyDetailActivity.class, CompanyDetailActivity.Companion.createIntent(AppHost.app(), 1));
        String collected = company.getString(R.string.have_collected);
        String collect = company.getString(R.string.collection);
        // The company starts out collected, so the label must first read "have collected" before
        // the toggle is tried.
        AppHost.waitUntil("the company", () -> collected.equals(AppHost.text(company, R.id.txtFavorite)));

        // Tapping the text label uncollects the company. The wait ends when the label switches to
        // the collect wording.
        AppHost.click(company, R.id.txtFavorite);
        AppHost.waitUntil("the company to be dropped", () -> collect.equals(AppHost.text(company, R.id.txtFavorite)));
        // A new collection list now shows the "not collected yet" text, which means the server
        // dropped the company.
        MyCollectionActivity collection = collection();
        assertTrue(AppHost.texts(collection).contains(collection.getString(R.string.you_have_not_collection_yet)));

        // The image toggles too. Here it collects the company again, and a fresh list shows it
        // once more.
        AppHost.click(company, R.id.imgFavorite);
        AppHost.waitUntil("the company to be collected", () -> collected.equals(AppHost.text(company, R.id.txtFavorite)));
        assertTrue(AppHost.texts(collection()).contains("苏州顺达物流有限公司"));
    }
}
