/*
 * Tests the area picker as a result-returning screen, mostly opened from the departure filter of
 * the main screen's goods list. Helpers find the "whole" goods fragment nested in "fragment1",
 * open the picker while keeping the recorded start request in a one-slot array, and once the
 * picker finishes feed its result code and intent back to the main screen as the system would. The
 * tests pick a district under the located city, see a recent pick offered again and reset it, and
 * refuse the location permission prompt, also after the screen is recreated.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.activity.main.AreaActivity;
import com.cyrivel.lmps.driver.activity.main.MainActivity;
import com.cyrivel.lmps.driver.activity.user.AddUsualPathActivity;
import com.cyrivel.lmps.driver.adapter.AdapterGoodsList;
import com.cyrivel.lmps.driver.bean.Area;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** J45: the area picker (AreaActivity, AreaAdapter, the area database), here as the find-goods departure filter opens it. */
public class AreaPickerTest extends AppTest {

    /**
     * Searches only inside the picker's area list and waits until a matching view exists; the
     * lookup is repeated afterwards because the waiting lambda cannot hand the view back.
     */
    private static View waitForView(AreaActivity picker, int id, String text) {
        View list = picker.findViewById(R.id.recyclerViewArea);
        AppHost.waitUntil("the view " + text, () -> AppHost.findView(list, id, text) != null);
        return AppHost.findView(list, id, text);
    }

    /**
     * Climbs from the tapped text up to the grid's direct child, because performItemClick needs
     * that child and its adapter position to reach the grid's item listener.
     */
    private static void tapInGrid(View name) {
        View cell = name;
        while (!(cell.getParent() instanceof GridView)) {
            cell = (View) cell.getParent();
        }
        GridView grid = (GridView) cell.getParent();
        int position = grid.getPositionForView(cell);
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
    }

    private static View wholeGoods(MainActivity main) {
        // Both the outer fragment and the nested "whole" one are waited for, since the nested one
        // is added later inside the outer one's child manager.
        AppHost.waitUntil("the whole goods", () -> main.getSupportFragmentManager().findFragmentByTag("fragment1") != null
                && main.getSupportFragmentManager().findFragmentByTag("fragment1").getChildFragmentManager().findFragmentByTag("whole") != null);
        return main.getSupportFragmentManager().findFragmentByTag("fragment1").getChildFragmentManager().findFragmentByTag("whole").requireView();
    }

    private static AdapterGoodsList goods(View whole) {
        return (AdapterGoodsList) ((RecyclerView) whole.findViewById(R.id.recyclerViewGoods)).getAdapter();
    }

    /** Opens the picker the departure filter starts, lets the test pick in it, and hands the result back as the phone would. */
    private static AreaActivity openDeparturePicker(MainActivity main, View whole, ShadowActivity.IntentForResult[] request) {
        // Under Robolectric the click only records the started request; the test then launches the
        // picker itself with the same intent and stores the request in the caller's array slot.
        whole.findViewById(R.id.lytDepartureArea).performClick();
        request[0] = shadowOf(main).getNextStartedActivityForResult();
        return AppHost.launch(AreaActivity.class, request[0].intent);
    }

    private static void returnResult(MainActivity main, AreaActivity picker, ShadowActivity.IntentForResult request) {
        // The picker must have finished so that its result code and intent are set before they are
        // read.
        AppHost.waitUntil("the picker to close", picker::isFinishing);
        // receiveResult delivers the picker's result to the main screen against the intent it
        // started with, as a finished picker would.
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void locatedCitysDistrictIsPickedWithItsParentsAndFiltersTheGoods() {
        // One comma-separated string: latitude, longitude, province, city, district.
        AppHost.locateAt("31.2990,120.5853,江苏省,苏州市,苏州市姑苏区");
        MainActivity main = AppHost.launch(MainActivity.class);
        View whole = wholeGoods(main);
        // Five goods load unfiltered; the district pick later narrows them to one.
        AppHost.waitUntil("the goods", () -> goods(whole).getData().size() == 5);
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        AreaActivity picker = openDeparturePicker(main, whole, request);

        waitForView(picker, R.id.txtLocationCity, "苏州市");
        waitForView(picker, R.id.txtCurrentArea, "苏州市");
        // The select row is found without a text; tapping it brings up the grid where the district
        // name is then tapped.
        waitForView(picker, R.id.lytSelect, null).performClick();
        tapInGrid(waitForView(picker, R.id.txtAreaName, "吴中区"));
        AppHost.waitUntil("the picker to close", picker::isFinishing);
        Intent result = shadowOf(picker).getResultIntent();
        // The result carries the picked area and, under "area_list", its path from the province
        // code first down to the district itself last.
        assertEquals("320506", result.<Area>getParcelableExtra("area").getCode());
        ArrayList<Area> parents = result.getParcelableArrayListExtra("area_list");
        assertEquals("320000", parents.get(0).getCode());
        assertEquals("320506", parents.get(parents.size() - 1).getCode());

        returnResult(main, picker, request[0]);
        // The filter label shows only the last area's name, not the whole path.
        assertEquals("吴中区", ((TextView) whole.findViewById(R.id.txtDepartureArea)).getText().toString());
        AppHost.waitUntil("the goods from there", () -> goods(whole).getData().size() == 1);
    }

    @Test
    public void recentAreaIsOfferedAgainAndResetClearsTheChoice() {
        MainActivity main = AppHost.launch(MainActivity.class);
        View whole = wholeGoods(main);
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        AreaActivity first = openDeparturePicker(main, whole, request);
        // With nothing chosen yet, the right menu has no click listener, so there is nothing to
        // reset.
        assertFalse(first.findViewById(R.id.txtRightMenu).hasOnClickListeners());
        // The first pick is a list row matched by txtName, not a grid cell.
        waitForView(first, R.id.txtName, "北京市").performClick();
        returnResult(main, first, request[0]);
        assertEquals("北京市", ((TextView) whole.findViewById(R.id.txtDepartureArea)).getText().toString());

        AreaActivity second = openDeparturePicker(main, whole, request);
        // On the second open the earlier pick is offered as a grid cell, and tapping it returns
        // its code; this result is not passed back to the main screen.
        tapInGrid(waitForView(second, R.id.txtAreaName, "北京市"));
        AppHost.waitUntil("the picker to close", second::isFinishing);
        assertEquals("110100", shadowOf(second).getResultIntent().<Area>getParcelableExtra("area").getCode());

        AreaActivity third = openDeparturePicker(main, whole, request);
        // Once a departure area is set, the right menu reads as reset.
        assertEquals(third.getString(R.string.reset), AppHost.text(third, R.id.txtRightMenu));
        AppHost.click(third, R.id.txtRightMenu);
        // A reset returns a result without "area", which puts the filter label back to its
        // placeholder.
        returnResult(main, third, request[0]);
        assertFalse(shadowOf(third).getResultIntent().hasExtra("area"));
        assertEquals(main.getString(R.string.departure_area), ((TextView) whole.findViewById(R.id.txtDepartureArea)).getText().toString());
    }

    @Test
    public void withoutLocationPermissionThePickerAsksAndShowsTheFailureWhenRefused() {
        // The usual-route form opens the picker too.
        AddUsualPathActivity caller = AppHost.launch(AddUsualPathActivity.class);
        // The picker is launched straight from an intent built against the usual-route form.
        AreaActivity picker = AppHost.launch(AreaActivity.class, AreaActivity.Companion.createIntent(caller, "出发地", false, null));
        // The prompt's cancel button is fetched before the texts are checked, so the test first
        // waits for that dialog to appear.
        View cancel = AppHost.dialogWith(R.id.btnNegative).findViewById(R.id.btnNegative);
        assertTrue(AppHost.texts(picker).contains(picker.getString(R.string.obtainInformationPermissions)));
        cancel.performClick();
        waitForView(picker, R.id.txtLocationCity, picker.getString(R.string.location_fail));
    }

    @Test
    public void thePermissionPromptStaysAndAnswersAfterTheScreenTurns() {
        AddUsualPathActivity caller = AppHost.launch(AddUsualPathActivity.class);
        ActivityController<AreaActivity> screen = AppHost.screen(AreaActivity.class, AreaActivity.Companion.createIntent(caller, "出发地", false, null));
        AppHost.dialogWith(R.id.btnNegative);
        // recreate replaces the picker instance; screen.get() then returns the new one, and
        // clickInDialog looks the prompt up afresh instead of using a view from before the turn.
        screen.recreate();
        AreaActivity picker = screen.get();
        AppHost.clickInDialog(R.id.btnNegative);
        waitForView(picker, R.id.txtLocationCity, picker.getString(R.string.location_fail));
    }
}
