package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;

import com.cyrivel.lmps.driver.maintab.receive.ReceiveAllActivity;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveUnOrderActivity;

import org.junit.Before;
import org.junit.Test;

/** The older version's waybills (maintab/receive) on the old protocol: the lists by state, and unloading. */
public class OldWaybillTest extends AppTest {

    @Before
    public void signIn() throws ReflectiveOperationException {
        OldVersionTest.smsLogIn("13800000001");
    }

    /** The list with this id on the waybill tabs, opened at page as the receive tab opens them. */
    private static AbsListView tab(int page, int list) {
        ReceiveAllActivity tabs = AppHost.launch(ReceiveAllActivity.class,
                new Intent(AppHost.app(), ReceiveAllActivity.class).putExtra("selectPage", page));
        AppHost.waitUntil("the list", () -> tabs.findViewById(list) != null);
        return tabs.findViewById(list);
    }

    /** Waits until a row of the list shows the texts. */
    private static void listed(AbsListView list, String... texts) {
        AppHost.waitUntil(String.join(", ", texts) + " in the list", () -> AppHost.listShows(list, texts));
    }

    /** Types the code into the unload dialog of the delivery screen and confirms. */
    private static void unloadWith(ReceiveUnOrderActivity screen, String code) {
        AppHost.click(screen, R.id.order_sub);
        Dialog dialog = AppHost.dialogWith(R.id.main_custom_edit_car_num);
        ((EditText) dialog.findViewById(R.id.main_custom_edit_car_num)).setText(code);
        dialog.findViewById(R.id.main_custom_sure).performClick();
    }

    @Test
    public void theWaybillsOnTheWayAreListedWithWhereTheyWereLoaded() {
        AbsListView onTheWay = tab(1, R.id.receive_two_eplist);
        listed(onTheWay, "DO202406000003", "运输中");
        listed(onTheWay, "杭州远通供应链管理有限公司", "浙江省杭州市西湖区文三路199号");
    }

    @Test
    public void unloadingTakesTheConsigneesCodeAndMovesTheWaybillOnToEvaluation() {
        ReceiveUnOrderActivity screen = AppHost.launch(ReceiveUnOrderActivity.class,
                new Intent(AppHost.app(), ReceiveUnOrderActivity.class).putExtra("di_sid", 3));
        AppHost.waitUntil("the waybill", () -> AppHost.texts(screen).contains("DO202406000003"));

        unloadWith(screen, "111111");
        AppHost.waitForToast("收货验证码错误");
        assertFalse(screen.isFinishing());

        unloadWith(screen, "246810");
        AppHost.waitForToast("确认卸货成功");
        assertTrue(screen.isFinishing());
        listed(tab(2, R.id.receive_thr_eplist), "DO202406000003");
    }
}
