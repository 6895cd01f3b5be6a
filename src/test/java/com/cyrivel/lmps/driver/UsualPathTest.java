package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.activity.main.AreaActivity;
import com.cyrivel.lmps.driver.activity.user.AddUsualPathActivity;
import com.cyrivel.lmps.driver.activity.user.UsualPathActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J12: usual routes (UsualPathActivity, AddUsualPathActivity with the area picker; UsualPathPresenter(2)). */
@RunWith(RobolectricTestRunner.class)
public class UsualPathTest {

    @BeforeClass
    public static void startServer() {
        AppHost.init();
    }

    @Before
    public void newProcess() {
        AppHost.newProcess();
    }

    private static UsualPathActivity routes() {
        UsualPathActivity routes = AppHost.launch(UsualPathActivity.class, new Intent(AppHost.app(), UsualPathActivity.class));
        AppHost.waitUntil("the routes", () -> !routes.<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>findViewById(R.id.swipeRefreshLayout).isRefreshing());
        return routes;
    }

    /** The area row (txtName) showing this text. */
    private static View withText(View view, String text) {
        if (view.getId() == R.id.txtName && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a row of the layout, opens the area picker it starts, taps the named area there and hands the pick back. */
    private static void pickArea(AddUsualPathActivity add, int row, String name) {
        AppHost.click(add, row);
        ShadowActivity.IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
        AreaActivity picker = AppHost.launch(AreaActivity.class, request.intent);
        RecyclerView areas = picker.findViewById(R.id.recyclerViewArea);
        AppHost.waitUntil(name + " in the picker", () -> {
            if (withText(areas, name) != null) {
                return true;
            }
            areas.scrollBy(0, 100);
            return false;
        });
        withText(areas, name).performClick();
        AppHost.waitUntil("the picker to close", picker::isFinishing);
        shadowOf(add).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void clickInDialog(int id) {
        View[] found = new View[1];
        AppHost.waitUntil("a dialog with its button", () -> {
            for (Dialog dialog : AppHost.dialogs()) {
                if (dialog.findViewById(id) != null) {
                    found[0] = dialog.findViewById(id);
                }
            }
            return found[0] != null;
        });
        found[0].performClick();
    }

    @Test
    public void routePickedInTheAreaPickerIsAddedToTheList() {
        AppHost.login("13800000001", "123456");
        UsualPathActivity routes = routes();
        assertTrue(AppHost.texts(routes).contains("江苏省苏州市"));
        AppHost.click(routes, R.id.imgRightMenu);
        AddUsualPathActivity add = AppHost.follow(AddUsualPathActivity.class);

        pickArea(add, R.id.lytDepartureArea, "北京市");
        pickArea(add, R.id.lytDestination, "广州市");
        assertEquals("北京市", AppHost.text(add, R.id.txtDepartureArea));
        assertEquals("广州市", AppHost.text(add, R.id.txtDestination));
        AppHost.click(add, R.id.btnAdd);
        AppHost.waitUntil("the route to be added", add::isFinishing);
        AppHost.waitUntil("the new route in the list", () -> AppHost.texts(routes).contains("北京市北京市") && AppHost.texts(routes).contains("广东省广州市"));
        assertEquals(2, routes.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void bothAreasAreAskedForAndAKnownRouteIsRefused() {
        AppHost.login("13800000001", "123456");
        AddUsualPathActivity add = AppHost.launch(AddUsualPathActivity.class, new Intent(AppHost.app(), AddUsualPathActivity.class));
        AppHost.click(add, R.id.btnAdd);
        assertEquals(add.getString(R.string.please_choose_departure_area_first), AppHost.toast());
        pickArea(add, R.id.lytDepartureArea, "北京市");
        AppHost.click(add, R.id.btnAdd);
        assertEquals(add.getString(R.string.please_choose_destination_first), AppHost.toast());
        pickArea(add, R.id.lytDestination, "广州市");
        AppHost.click(add, R.id.btnAdd);
        AppHost.waitUntil("the route to be added", add::isFinishing);

        AddUsualPathActivity again = AppHost.launch(AddUsualPathActivity.class, new Intent(AppHost.app(), AddUsualPathActivity.class));
        pickArea(again, R.id.lytDepartureArea, "北京市");
        pickArea(again, R.id.lytDestination, "广州市");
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
        clickInDialog(R.id.btnPositive);
        AppHost.waitUntil("the route to go", () -> list.getAdapter().getItemCount() == 0 || !AppHost.texts(routes).contains("江苏省苏州市"));

        UsualPathActivity reopened = routes();
        assertTrue(AppHost.texts(reopened).contains(reopened.getString(R.string.you_have_not_add_usual_path)));
    }
}
