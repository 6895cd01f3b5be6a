/*
 * Tests the e-card refuel flow with the phone placed near a station. station() logs in, waits for
 * the station in the near list and opens its refuel form. refuel() picks a gun from a dialog,
 * types an amount, submits and confirms the station, which ends on the order screen. From there
 * the order is either paid with the card balance and then found in the order list, or left unpaid
 * and cancelled from its detail. Other tests check the form's input checks and the station search.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.activity.user.card.EGasCardOrderListActivity;
import com.cyrivel.lmps.driver.activity.user.card.EGasCardPayActivity;
import com.cyrivel.lmps.driver.activity.user.card.EOrderDetailActivity;
import com.cyrivel.lmps.driver.activity.user.station.ECardRefuelActivity;
import com.cyrivel.lmps.driver.activity.user.station.GasStationActivity;
import com.cyrivel.lmps.driver.activity.user.station.GasStationListActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * J28: refuel with the e-card: GasStationListActivity, GasStationActivity (RefuelFragment), ECardRefuelActivity and
 * EGasCardPayActivity through GasStationPresenter2/3, PaymentPresenter and PaymentPresenter2 to the backend.
 */
public class RefuelTest extends AppTest {

    private static final String STATION = "中石化苏州吴中加油站";

    /**
     * Runs before each test, so the station list has a location to measure from.
     */
    @Before
    public void standInSuzhou() {
        // the phone is in Suzhou, 0.4 km from the station, and the driver allowed the location
        AppHost.locateAt("31.28,120.62,江苏省,苏州市,吴中区");
    }

    /** From the station list to the station's refuel form, as the driver goes. */
    private static GasStationActivity station() {
        AppHost.login("13800000001", "123456");
        GasStationListActivity stations = AppHost.launch(GasStationListActivity.class, GasStationListActivity.Companion.createIntent(AppHost.app(), null));
        AppHost.waitUntil("the near stations", () -> AppHost.shownRow(stations.findViewById(R.id.recyclerView), STATION) != null);
        // The near list fills after the location is known, so the station row is waited for before
        // the tap.
        AppHost.shownRow(stations.findViewById(R.id.recyclerView), STATION).performClick();
        GasStationActivity station = AppHost.follow(GasStationActivity.class);
        // The gun field exists only once the refuel form is shown, so its presence is the signal
        // to go on.
        AppHost.waitUntil("the refuel form", () -> station.findViewById(R.id.txtGasGunNo) != null);
        return station;
    }

    /** Picks the gun and the amount and submits, then confirms the station. */
    private static ECardRefuelActivity refuel(GasStationActivity station, String gun, String amount) {
        AppHost.click(station, R.id.txtGasGunNo);
        // The gun is picked by its name in the dialog's list.
        AppHost.shownRow(AppHost.topDialog().findViewById(R.id.recyclerView), gun).performClick();
        AppHost.type(station, R.id.etAmount, amount);
        AppHost.click(station, R.id.btnSubmit);
        // The confirmation dialog can appear late, so its button is waited for before the click.
        AppHost.waitUntil("the station confirmation", () -> AppHost.topDialog().findViewById(R.id.btnConfirm) != null);
        AppHost.topDialog().findViewById(R.id.btnConfirm).performClick();
        return AppHost.follow(ECardRefuelActivity.class);
    }

    @Test
    public void driverRefuelsWithTheECardAndTheOrderIsPaid() {
        ECardRefuelActivity order = refuel(station(), "0#柴油", "200");
        // 200.00 less the card discount (0.30 of 7.60 a litre) and the 5.00 coupon
        AppHost.waitUntil("the price", () -> "187.11".equals(AppHost.text(order, R.id.txtPayAmount)));
        // 800.00 is the card's balance, which covers 187.11.
        assertTrue(AppHost.texts(order).contains("可用余额:800.00"));
        AppHost.click(order, R.id.btnGoToPay);

        EGasCardPayActivity pay = AppHost.follow(EGasCardPayActivity.class);
        AppHost.waitUntil("the card payment", () -> AppHost.texts(pay).contains("可用余额800.00元")
                && pay.findViewById(R.id.btnPay).hasOnClickListeners());
        // The amount is read by position: it is the second text on the screen.
        assertEquals("¥187.11", AppHost.texts(pay).get(1));
        AppHost.click(pay, R.id.btnPay);
        AppHost.waitUntil("the payment", () -> AppHost.texts(pay).contains(pay.getString(R.string.pay_success)));
        // The success dialog is dismissed with its notice button before the pay screen finishes.
        AppHost.clickInDialog(R.id.btnNotice);
        AppHost.waitUntil("the pay screen to close", pay::isFinishing);

        EGasCardOrderListActivity orders = AppHost.launch(EGasCardOrderListActivity.class,
                new Intent(AppHost.app(), EGasCardOrderListActivity.class).putExtra("e_card_number", "9000000000000001"));
        // The paid order shows in the list as -187.11.
        AppHost.waitUntil("the new order", () -> AppHost.texts(orders).contains("-187.11"));
    }

    @Test
    public void theRefuelFormNeedsAGunAndAnAmount() {
        GasStationActivity station = station();
        // The checks come in this order: gun first, then an empty amount, then an amount of 0.
        AppHost.click(station, R.id.btnSubmit);
        assertEquals(station.getString(R.string.choose_oil_gun_plz), AppHost.toast());
        AppHost.click(station, R.id.txtGasGunNo);
        AppHost.shownRow(AppHost.topDialog().findViewById(R.id.recyclerView), "92#汽油").performClick();
        AppHost.click(station, R.id.btnSubmit);
        assertEquals(station.getString(R.string.input_amount_plz), AppHost.toast());
        AppHost.type(station, R.id.etAmount, "0");
        AppHost.click(station, R.id.btnSubmit);
        assertEquals(station.getString(R.string.input_right_amount_plz), AppHost.toast());
    }

    @Test
    public void aClearedSearchListsTheNearStationsAgain() {
        AppHost.login("13800000001", "123456");
        GasStationListActivity stations = AppHost.launch(GasStationListActivity.class, GasStationListActivity.Companion.createIntent(AppHost.app(), null));
        RecyclerView list = stations.findViewById(R.id.recyclerView);
        AppHost.waitUntil("the near stations", () -> AppHost.shownRow(list, STATION) != null);
        EditText search = stations.findViewById(R.id.etStation);
        // the near Sinopec stations hold no 虎丘
        search.setText("虎丘");
        // The search runs through the editor action, as the keyboard's search key sends it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitUntil("the search", () -> AppHost.findRow(list, STATION) == null);

        // An empty search brings back the full near list.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitUntil("the near stations again", () -> AppHost.shownRow(list, STATION) != null);
    }

    @Test
    public void anUnpaidOrderCanBeCancelledFromItsDetail() {
        ECardRefuelActivity order = refuel(station(), "0#柴油", "200");
        AppHost.waitUntil("the price", () -> "187.11".equals(AppHost.text(order, R.id.txtPayAmount)));
        AppHost.click(order, R.id.btnGoToPay);

        // the order's detail opens under the payment, which the driver leaves unpaid
        EOrderDetailActivity detail = AppHost.follow(EOrderDetailActivity.class);
        // Cancel becoming visible means the order has loaded as unpaid.
        AppHost.waitUntil("the unpaid order", () -> detail.findViewById(R.id.btnCancelOrder).getVisibility() == View.VISIBLE);
        assertEquals("待支付", AppHost.text(detail, R.id.txtStatusName));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnPay).getVisibility());
        AppHost.click(detail, R.id.btnCancelOrder);
        // Cancelling asks for confirmation in a dialog.
        AppHost.clickInDialog(R.id.btnPositive);
        AppHost.waitUntil("the cancellation", detail::isFinishing);

        EGasCardOrderListActivity orders = AppHost.launch(EGasCardOrderListActivity.class,
                new Intent(AppHost.app(), EGasCardOrderListActivity.class).putExtra("e_card_number", "9000000000000001"));
        AppHost.waitUntil("the cancelled order", () -> AppHost.shownRow(orders.findViewById(R.id.recyclerView), "-187.11") != null);
        // The row with -187.11 must carry the cancelled status, and its texts go into the failure
        // message.
        List<String> cancelled = AppHost.texts(AppHost.shownRow(orders.findViewById(R.id.recyclerView), "-187.11"));
        assertTrue(cancelled.toString(), cancelled.contains("已取消"));
    }
}
