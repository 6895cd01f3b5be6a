/*
 * Tests the usual-routes list and the add-route screen for a logged-in driver. routes() launches
 * the list and waits for the pull-to-refresh spinner to stop. Tests then add a route through the
 * area picker, check the add screen's validation and its duplicate refusal, and delete the
 * driver's one route after confirming.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.activity.user.AddUsualPathActivity;
import com.cyrivel.lmps.driver.activity.user.UsualPathActivity;

import org.junit.Test;

/** J12: usual routes (UsualPathActivity, AddUsualPathActivity with the area picker; UsualPathPresenter(2)). */
public class UsualPathTest extends AppTest {

    private static UsualPathActivity routes() {
        UsualPathActivity routes = AppHost.launch(UsualPathActivity.class);
        // The spinner turning off is the only load signal used here. Reading texts before that
        // could find the list still empty.
        AppHost.waitUntil("the routes", () -> !routes.<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>findViewById(R.id.swipeRefreshLayout).isRefreshing());
        return routes;
    }

    @Test
    public void routePickedInTheAreaPickerIsAddedToTheList() {
        AppHost.login("13800000001", "123456");
        UsualPathActivity routes = routes();
        // This driver starts with one route, which is why the count after adding is 2.
        assertTrue(AppHost.texts(routes).contains("江苏省苏州市"));
        AppHost.click(routes, R.id.imgRightMenu);
        AddUsualPathActivity add = AppHost.follow(AddUsualPathActivity.class);

        AppHost.pickArea(add, R.id.lytDepartureArea, "北京市");
        AppHost.pickArea(add, R.id.lytDestination, "广州市");
        assertEquals("北京市", AppHost.text(add, R.id.txtDepartureArea));
        assertEquals("广州市", AppHost.text(add, R.id.txtDestination));
        AppHost.click(add, R.id.btnAdd);
        AppHost.waitUntil("the route to be added", add::isFinishing);
        // Each picked city is listed with its province in front, so 北京市 shows as 北京市北京市 and 广州市 as
        // 广东省广州市.
        AppHost.waitUntil("the new route in the list", () -> AppHost.texts(routes).contains("北京市北京市") && AppHost.texts(routes).contains("广东省广州市"));
        assertEquals(2, routes.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void bothAreasAreAskedForAndAKnownRouteIsRefused() {
        AppHost.login("13800000001", "123456");
        AddUsualPathActivity add = AppHost.launch(AddUsualPathActivity.class);
        AppHost.click(add, R.id.btnAdd);
        // With nothing picked, the departure is asked for first. The destination is checked only
        // once a departure is set.
        assertEquals(add.getString(R.string.please_choose_departure_area_first), AppHost.toast());
        AppHost.pickArea(add, R.id.lytDepartureArea, "北京市");
        AppHost.click(add, R.id.btnAdd);
        assertEquals(add.getString(R.string.please_choose_destination_first), AppHost.toast());
        AppHost.pickArea(add, R.id.lytDestination, "广州市");
        AppHost.click(add, R.id.btnAdd);
        AppHost.waitUntil("the route to be added", add::isFinishing);

        // A second add screen with the same pair gets the server's refusal toast and stays open.
        AddUsualPathActivity again = AppHost.launch(AddUsualPathActivity.class);
        AppHost.pickArea(again, R.id.lytDepartureArea, "北京市");
        AppHost.pickArea(again, R.id.lytDestination, "广州市");
        AppHost.click(again, R.id.btnAdd);
        AppHost.waitUntil("the refusal", () -> "该路线已存在".equals(AppHost.toast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void deletingAfterConfirmingRemovesTheRoute() {
        AppHost.login("13800000001", "123456");
        UsualPathActivity routes = routes();
        RecyclerView list = routes.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        AppHost.clickInDialog(R.id.btnPositive);
        // Either condition ends the wait: the adapter emptying, or the route text leaving the
        // screen.
        AppHost.waitUntil("the route to go", () -> list.getAdapter().getItemCount() == 0 || !AppHost.texts(routes).contains("江苏省苏州市"));

        // A fresh list screen shows the no-routes message, so the deletion outlasts the screen it
        // was made on.
        UsualPathActivity reopened = routes();
        assertTrue(AppHost.texts(reopened).contains(reopened.getString(R.string.you_have_not_add_usual_path)));
    }
}
