/*
 * Tests the truck and fleet screens reached from the settings, and each test signs in by SMS
 * first. The truck test fills the add form through its pickers and dialogs, uploads photos through
 * AppHost.pickOldPhoto and submits. It then finds the truck in the list and opens its detail. The
 * fleet tests create a fleet and check that the teams screen opens it, then leave the only joined
 * fleet. A picker's answer is fed to the form with Robolectric's shadowOf(...).receiveResult, as
 * if the started screen had returned it.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.cyrivel.lmps.driver.setting.MyCarAddActivity;
import com.cyrivel.lmps.driver.setting.MyCarInfoActivity;
import com.cyrivel.lmps.driver.setting.MyCarListActivity;
import com.cyrivel.lmps.driver.setting.MyTeamCreateActivity;
import com.cyrivel.lmps.driver.setting.MyTeamListActivity;
import com.cyrivel.lmps.driver.setting.MyTeamsActivity;

import org.junit.Test;

/** The older version's trucks and fleets (setting/MyCar*, MyTeams*) on the old protocol. */
public class OldTruckTest extends AppTest {

    @Test
    public void aTruckAddedWithPetrolAndAPhotoReadsBackSoWithItsTonnageInTheList() throws Exception {
        OldVersionTest.smsLogIn("13800000001");
        // The add form is launched only once LMApplication.allConfig is set, which opening the
        // settings brings about here.
        AppHost.launch(SettingActivity.class);
        AppHost.waitUntil("the config", () -> LMApplication.allConfig != null);

        MyCarAddActivity add = AppHost.launch(MyCarAddActivity.class);
        AppHost.click(add, R.id.car_add_info_number_choose);
        // The plate picker is answered directly. The intent the form started it with comes back
        // with result code 3 and the plate in the "str" extra.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, 3, new Intent().putExtra("str", "苏A86420"));
        AppHost.click(add, R.id.car_add_info_type);
        AppHost.tapInDialog("确定");
        AppHost.click(add, R.id.car_add_info_color);
        AppHost.tapInDialog("黄牌");
        AppHost.click(add, R.id.car_add_info_gas);
        AppHost.tapInDialog("汽油");
        // Tapping the photo area and then calling pickOldPhoto supplies the truck photo. The wait
        // below holds until the ImageView has a drawable.
        AppHost.click(add, R.id.car_add_info_image_layout);
        AppHost.pickOldPhoto(add);
        AppHost.waitUntil("the truck photo", () -> ((ImageView) add.findViewById(R.id.car_add_info_image)).getDrawable() != null);
        AbsListView certificates = add.findViewById(R.id.car_add_info_listview);
        // Each certificate row is clicked in turn and given a photo. The wait on that row's
        // photoImgIv tag keeps one upload from overlapping the next. The loop takes getChildAt(i)
        // as the row at position i.
        for (int i = 0; i < certificates.getCount(); i++) {
            View row = certificates.getChildAt(i);
            certificates.performItemClick(row, i, certificates.getItemIdAtPosition(i));
            AppHost.pickOldPhoto(add);
            AppHost.waitUntil("the certificate photo", () -> row.findViewById(R.id.photoImgIv).getTag() != null);
        }
        AppHost.click(add, R.id.car_add_info_sub);
        // Submitting asks for confirmation in a dialog, and its sure button sends the truck.
        AppHost.clickInDialog(R.id.main_custom_sure);
        AppHost.waitForToast("提交成功");

        AbsListView trucks = AppHost.launch(MyCarListActivity.class).findViewById(R.id.car_listview);
        // The list row must show the plate with its ownership label, and the body type, length and
        // tonnage together in one text.
        AppHost.tapListRow(trucks, "苏A86420(自有车辆)", "厢式车 4.2米2.0吨");
        MyCarInfoActivity truck = AppHost.follow(MyCarInfoActivity.class);
        AppHost.waitUntil("the truck", () -> "苏A86420".equals(AppHost.text(truck, R.id.car_add_info_number_choose)));
        assertEquals("汽油", AppHost.text(truck, R.id.car_add_info_gas));
        AppHost.waitUntil("the truck photo", () -> ((ImageView) truck.findViewById(R.id.car_add_info_image)).getDrawable() != null);
    }

    @Test
    public void theTeamsScreenOpensTheFleetTheDriverLeadsAlsoWhenTheyBelongToAnother() throws ReflectiveOperationException {
        // The second driver already belongs to another driver's fleet. After creating a fleet,
        // userInfo.du_belong_fleet_id holds the new fleet's id, and the wait holds until it is
        // set.
        OldVersionTest.smsLogIn("13800000002");
        MyTeamCreateActivity create = AppHost.launch(MyTeamCreateActivity.class);
        AppHost.type(create, R.id.team_create_name, "卫东车队");
        AppHost.click(create, R.id.team_create_sub);
        AppHost.waitForToast("创建车队成功");
        AppHost.waitUntil("the fleet led", () -> LMApplication.userInfo.du_belong_fleet_id != null);

        AbsListView fleets = AppHost.launch(MyTeamsActivity.class).findViewById(R.id.my_teams_listview);
        // The teams list shows the joined fleet as well, while the tap goes to the fleet just
        // created.
        AppHost.waitUntil("the fleet joined", () -> AppHost.listShows(fleets, "建国车队"));
        AppHost.tapListRow(fleets, "卫东车队");
        Intent opened = AppHost.started(MyTeamListActivity.class);
        // The team_id extra is an int and du_belong_fleet_id is a String, so the int is turned
        // into text for the comparison. A missing extra reads as 0 and fails.
        assertEquals(LMApplication.userInfo.du_belong_fleet_id, String.valueOf(opened.getIntExtra("team_id", 0)));
        MyTeamListActivity members = AppHost.launch(MyTeamListActivity.class, opened);
        // The fleet just created has no members, so the member screen shows its team_empty view.
        AppHost.waitUntil("the way to create a fleet", () -> members.findViewById(R.id.team_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void leavingTheLastFleetEmptiesTheTeamsScreen() throws ReflectiveOperationException {
        OldVersionTest.smsLogIn("13800000002");
        AbsListView fleets = AppHost.launch(MyTeamsActivity.class).findViewById(R.id.my_teams_listview);
        AppHost.waitUntil("the fleet joined", () -> AppHost.listShows(fleets, "建国车队", "退出"));
        // Only the row showing the joined fleet gets its exit button clicked. The single
        // confirmation dialog is then accepted.
        for (int i = 0; i < fleets.getChildCount(); i++) {
            if (AppHost.texts(fleets.getChildAt(i)).contains("建国车队")) {
                AppHost.findView(fleets.getChildAt(i), R.id.teams_exit, null).performClick();
            }
        }
        AppHost.clickInDialog(R.id.main_custom_sure);
        AppHost.waitForToast("退出车队成功");
        // The fleets view is the one kept from launch, so the wait passes once that list refreshes
        // without the fleet.
        AppHost.waitUntil("no fleet left", () -> !AppHost.listShows(fleets, "建国车队"));
    }
}
