/*
 * Drives the truck list and truck detail screens as a logged-in driver. trucks() launches the
 * list, a row found by its plate is tapped, and the detail screen it opens is read once its plate
 * text has arrived. A second account, which has no trucks, must see the empty-list message instead
 * of rows.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.activity.user.truck.MyTruckActivity;
import com.cyrivel.lmps.driver.activity.user.truck.TruckDetailActivity;

import org.junit.Test;

/** J42: the driver's trucks (MyTruckActivity through TruckListPresenter) and a truck's detail (TruckDetailActivity, TruckDetailPresenter). */
public class TruckTest extends AppTest {

    /**
     * Each test calls AppHost.login first, so the list loads for that driver.
     */
    private static MyTruckActivity trucks() {
        return AppHost.launch(MyTruckActivity.class);
    }

    @Test
    public void driverOpensOneOfTheirTrucks() {
        AppHost.login("13800000001", "123456");
        RecyclerView list = trucks().findViewById(R.id.recyclerView);
        assertNotNull(AppHost.row(list, "苏A12345"));
        AppHost.tap(AppHost.row(list, "苏E67890"));

        TruckDetailActivity truck = AppHost.follow(TruckDetailActivity.class);
        // The detail fills in asynchronously, so the test waits for the plate before it reads the
        // type, colour and document rows.
        AppHost.waitUntil("the truck", () -> "苏E67890".equals(AppHost.text(truck, R.id.txtPlateNumber)));
        assertEquals("平板车 13米", AppHost.text(truck, R.id.txtTypeAndLength));
        assertEquals("黄牌", AppHost.text(truck, R.id.txtColor));
        assertNotNull(AppHost.row(truck.findViewById(R.id.recyclerView), "行驶证"));
    }

    @Test
    public void aDriverWithoutTrucksIsToldSo() {
        AppHost.login("13800000003", "qwe12345");
        MyTruckActivity trucks = trucks();
        AppHost.waitUntil("the empty list", () -> AppHost.texts(trucks).contains(trucks.getString(R.string.you_have_not_add_truck)));
    }
}
