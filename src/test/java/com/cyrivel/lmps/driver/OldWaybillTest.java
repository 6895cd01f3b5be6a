/*
 * Tests the waybill screens while signed in as the first driver: the state tabs, unloading with
 * the consignee's code, and back-haul reports and their times. It also covers taking an offer, the
 * reconciliation, cancelling with a picture, and an offer's stop detail. The private helpers wrap
 * common moves: tab opens ReceiveAllActivity at a page, and listed, position and row find rows by
 * their text. field reads a screen's private field, pickPlace walks the chain of place pickers and
 * returns each result to the one before, and unloadWith fills the unload dialog. Several tests
 * then read back what AppHost.SERVER stored.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.cyrivel.lmps.driver.maintab.CushyActivity;
import com.cyrivel.lmps.driver.maintab.ReceiveActivity;
import com.cyrivel.lmps.driver.maintab.ReportActivity;
import com.cyrivel.lmps.driver.maintab.cushy.CushyInfoActivity;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveAllActivity;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveOrderActivity;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveOrderCancleActivity;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveUnOrderActivity;
import com.cyrivel.lmps.driver.setting.MyCancleOrderActivity;
import com.cyrivel.lmps.driver.setting.MyMoneyActivity;
import com.cyrivel.lmps.driver.setting.MyOrderListActivity;
import com.cyrivel.lmps.driver.task.protocol.vo.ProCancelPlan;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The older version's waybills (maintab/receive, setting) on the old protocol: the lists by state, today's, the cancelled and
 * their reconciliation, unloading, cancelling, the offers, and reporting a back-haul.
 */
public class OldWaybillTest extends AppTest {

    @Before
    public void signIn() throws ReflectiveOperationException {
        OldVersionTest.smsLogIn("13800000001");
    }

    /** The list with this id on the waybill tabs, opened at page as the receive tab opens them. */
    private static AbsListView tab(int page, int list) {
        ReceiveAllActivity tabs = AppHost.launch(ReceiveAllActivity.class,
                new Intent(AppHost.app(), ReceiveAllActivity.class).putExtra("selectPage", page));
        // The list may not exist right after launch, so the helper waits for its id before
        // returning it.
        AppHost.waitUntil("the list", () -> tabs.findViewById(list) != null);
        return tabs.findViewById(list);
    }

    /** Waits until a row of the list shows the texts. */
    private static void listed(AbsListView list, String... texts) {
        // The texts are joined only to name the wait, and all of them must show in one row.
        AppHost.waitUntil(String.join(", ", texts) + " in the list", () -> AppHost.listShows(list, texts));
    }

    /** The position of the row of the list that shows text, once the list has it. */
    private static int position(AbsListView list, String text) {
        listed(list, text);
        // Each row is built fresh through the adapter rather than taken from the laid-out
        // children, so rows outside the visible children are found too. The first match wins, and
        // no match throws.
        for (int i = 0; i < list.getCount(); i++) {
            if (AppHost.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " in no row");
    }

    /** A view of the row of the list that shows text, as the list's adapter makes it. */
    private static View row(AbsListView list, String text) {
        int position = position(list, text); // first, as the list has no adapter before its answer
        return list.getAdapter().getView(position, null, list);
    }

    /** What the screen keeps in its field name. */
    @SuppressWarnings("unchecked")
    private static <T> T field(Activity screen, String name) {
        try {
            // getDeclaredField looks only at the screen's own class, not its superclasses. The
            // cast to T is unchecked, so a wrong type fails where the caller uses the value.
            Field field = screen.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the caller's field that opens the older version's place pickers, picks province, city, county and town, and hands the picks back. */
    private static void pickPlace(Activity caller, int field, String... names) throws ClassNotFoundException {
        AppHost.click(caller, field);
        // Clicking the field opens the province picker. Each later picker is the activity that the
        // previous one started for a result, launched here from that intent.
        List<Activity> pickers = new ArrayList<>(List.of(AppHost.follow(ProvinceListActivity.class)));
        List<Intent> asked = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            AppHost.tapListRow(pickers.get(i).findViewById(R.id.listview), names[i]);
            // The last name picks without starting another picker, so four names keep three
            // intents and open four pickers.
            if (i < names.length - 1) {
                asked.add(shadowOf(pickers.get(i)).getNextStartedActivityForResult().intent);
                pickers.add(AppHost.launch(Class.forName(asked.get(i).getComponent().getClassName()).asSubclass(Activity.class), asked.get(i)));
            }
        }
        // Going from the last picker back keeps the needed order. Picker 3's result reaches picker
        // 2 before picker 2's own result is read and handed to picker 1, and then picker 1's goes
        // to picker 0.
        for (int i = pickers.size() - 1; i > 0; i--) {
            Activity picker = pickers.get(i);
            shadowOf(pickers.get(i - 1)).receiveResult(asked.get(i - 1), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        }
    }

    /** Types the code into the unload dialog of the delivery screen and confirms. */
    private static void unloadWith(ReceiveUnOrderActivity screen, String code) {
        AppHost.click(screen, R.id.order_sub);
        // The unload dialog is found by its code field.
        Dialog dialog = AppHost.dialogWith(R.id.main_custom_edit_car_num);
        ((EditText) dialog.findViewById(R.id.main_custom_edit_car_num)).setText(code);
        dialog.findViewById(R.id.main_custom_sure).performClick();
    }

    @Test
    public void theWaybillsOnTheWayAreListedWithWhereTheyWereLoaded() {
        // Page 1 is the tab for waybills on the way. One row must show the number and state, and a
        // row must show the loading company and its address.
        AbsListView onTheWay = tab(1, R.id.receive_two_eplist);
        listed(onTheWay, "DO202406000003", "运输中");
        listed(onTheWay, "杭州远通供应链管理有限公司", "浙江省杭州市西湖区文三路199号");
    }

    @Test
    public void unloadingTakesTheConsigneesCodeAndMovesTheWaybillOnToEvaluation() {
        ReceiveUnOrderActivity screen = AppHost.launch(ReceiveUnOrderActivity.class,
                new Intent(AppHost.app(), ReceiveUnOrderActivity.class).putExtra("di_sid", 3));
        AppHost.waitUntil("the waybill", () -> AppHost.texts(screen).contains("DO202406000003"));

        // A wrong code is refused with a toast and leaves the screen open. The right code confirms
        // the unload, finishes the screen and puts the waybill on the page-2 tab.
        unloadWith(screen, "111111");
        AppHost.waitForToast("收货验证码错误");
        assertFalse(screen.isFinishing());

        unloadWith(screen, "246810");
        AppHost.waitForToast("确认卸货成功");
        assertTrue(screen.isFinishing());
        listed(tab(2, R.id.receive_thr_eplist), "DO202406000003");
    }

    /** The back-haul form with 苏A12345, its destination picked before its start. */
    private static ReportActivity backhaulFromHangzhouToSuzhou() throws ClassNotFoundException {
        ReportActivity report = AppHost.launch(ReportActivity.class);
        // The truck dialog is opened only once the form's private truckInfos list is non-empty.
        AppHost.waitUntil("the trucks", () -> !OldWaybillTest.<List<?>>field(report, "truckInfos").isEmpty());
        AppHost.click(report, R.id.report_car_layout);
        AppHost.tapInDialog("苏A12345   运输中");
        // The destination is picked before the start, and the report must still carry the
        // destination's codes.
        pickPlace(report, R.id.report_end_value, "江苏", "苏州", "虎丘区", "狮山街道");
        pickPlace(report, R.id.report_start_value, "浙江", "杭州", "西湖区", "北山街道");
        return report;
    }

    @Test
    public void aBackhaulWithTheStartPickedAfterTheDestinationKeepsTheDestinationOnTheTruck() throws ClassNotFoundException {
        ReportActivity report = backhaulFromHangzhouToSuzhou();
        AppHost.click(report, R.id.report_sub);
        AppHost.waitForToast("回程上报成功");

        // The stored report is read back from the server. The start address is the four picks
        // joined without separators, the destination city and street codes follow the picks, and
        // the rebate is 80.
        JsonObject backhaul = AppHost.SERVER.backhaul("苏A12345");
        assertEquals("浙江杭州西湖区北山街道", backhaul.get("ts_start_address").getAsString());
        assertEquals("320500", backhaul.get("ts_desti_city_code").getAsString());
        assertEquals("320505001", backhaul.get("ts_desti_street_code").getAsString());
        assertEquals("80", backhaul.get("ts_rebate").getAsString());
    }

    @Test
    public void aBackhaulWhoseTimeDialogWasCancelledLeavesNow() throws ClassNotFoundException {
        ReportActivity report = backhaulFromHangzhouToSuzhou();
        AppHost.click(report, R.id.report_time_value);
        // The dialog is captured before cancelling so that the wait can check that this same
        // dialog closed.
        Dialog time = AppHost.topDialog();
        AppHost.tapInDialog("取消");
        AppHost.waitUntil("the time dialog closed", () -> !time.isShowing());
        AppHost.click(report, R.id.report_sub);
        AppHost.waitForToast("回程上报成功");

        // The begin time must be within five minutes of now in either direction, so cancelling the
        // dialog leaves the current time.
        OffsetDateTime begin = OffsetDateTime.parse(AppHost.SERVER.backhaul("苏A12345").get("ts_begin_time").getAsString());
        assertTrue(begin.toString(), Duration.between(OffsetDateTime.now(), begin).abs().toMinutes() < 5);
    }

    @Test
    public void anOfferTakenTodayIsAmongTodaysOrdersAndEarlierOnesAreNot() {
        CushyActivity offers = AppHost.launch(CushyActivity.class);
        AbsListView list = offers.findViewById(R.id.cushy_eplist);
        // The offer row is built through the adapter and its take button is clicked, and taking it
        // starts the offer's detail screen.
        row(list, "运费:2500元").findViewById(R.id.cushy_item_expand_sub).performClick();
        AppHost.started(CushyInfoActivity.class);

        AbsListView today = AppHost.launch(MyOrderListActivity.class).findViewById(R.id.cancle_order_eplist);
        listed(today, "待装货");
        listed(today, "江苏省苏州市吴中区东方大道128号");
        // Today's list holds three orders, including the one just taken that awaits loading. None
        // of them has the first waybill's number, which belongs to an earlier day.
        assertEquals(3, today.getCount());
        assertFalse(AppHost.listShows(today, "DO202406000001"));
    }

    @Test
    public void theReconciliationListsTheFreightOfTheDeliveredOrders() {
        AbsListView list = AppHost.launch(MyMoneyActivity.class).findViewById(R.id.money_listview);
        // One row must show the consignor, the plate and the unsettled freight figures, and
        // another row the paid and completed ones.
        listed(list, "张建国", "苏A12345", "0", "未结算", "4200");
        listed(list, "1600", "已到账", "1000", "已完成");
    }

    @Test
    public void aCancellationKeepsItsPictureAndTheCancelledListShowsItWithThePlateAndTheFreightInYuan() throws IOException {
        AppHost.launch(ReceiveActivity.class);
        AppHost.waitUntil("the config", () -> LMApplication.allConfig != null);
        // The cancel screen is launched only after LMApplication.allConfig is set, which opening
        // the receive tab brings about.
        ReceiveOrderCancleActivity cancel = AppHost.launch(ReceiveOrderCancleActivity.class, new Intent(AppHost.app(), ReceiveOrderCancleActivity.class)
                .putExtra("dp_sid", 1).putExtra("di_sid", 1).putExtra("dp_no", "DO202406000001"));
        // The reason is found among the window's views by its text, with 0 passed as the id.
        AppHost.findView(cancel.getWindow().getDecorView(), 0, "车辆故障").performClick();
        AppHost.type(cancel, R.id.order_cancle_say, "水箱漏水");
        AppHost.click(cancel, R.id.order_cancle_iamge_1);
        AppHost.pickOldPhoto(cancel);
        // The wait holds until the first slot of the private imgs list has a path, so the picture
        // is uploaded before submitting.
        AppHost.waitUntil("the upload", () -> OldWaybillTest.<List<ProCancelPlan.ImagePath>>field(cancel, "imgs").get(0).img_path != null);
        AppHost.click(cancel, R.id.order_cancle_sub);
        AppHost.waitForToast("订单取消成功");

        AbsListView cancelled = AppHost.launch(MyCancleOrderActivity.class).findViewById(R.id.cancle_order_eplist);
        View row = row(cancelled, "水箱漏水");
        // The cancelled row must show the plate, the freight in yuan and the reason. It must not
        // show the no-attachment text, and its first picture must be visible.
        assertTrue(AppHost.texts(row).containsAll(List.of("苏A12345", "1750元", "车辆故障")));
        assertFalse(AppHost.texts(row).contains("暂无附件"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.cancle_order_image_1).getVisibility());
    }

    @Test
    public void anOffersStopOpensItsOwnDetail() {
        AbsListView list = AppHost.launch(CushyActivity.class).findViewById(R.id.cushy_eplist);
        // Tapping a stop's address opens ReceiveOrderActivity for that stop. Its shipper and
        // address must be this stop's own.
        AppHost.tapListRow(list, "浙江省杭州市萧山区市心路300号");
        ReceiveOrderActivity stop = AppHost.follow(ReceiveOrderActivity.class);
        AppHost.waitUntil("the stop", () -> AppHost.texts(stop).contains("杭州远通供应链管理有限公司"));
        assertEquals("浙江省杭州市萧山区市心路300号", AppHost.text(stop, R.id.order_address));
    }
}
