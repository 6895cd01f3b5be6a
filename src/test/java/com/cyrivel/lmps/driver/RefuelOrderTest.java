/*
 * Tests the refuel orders of one e-card: opening a paid order and applying for its refund, and
 * checking that a cancelled order offers no actions. orders() logs in and opens the list for the
 * card number, then waits for a paid row. row() finds a shown row by its text anywhere in a
 * screen's view tree, and choose() taps an item in the choice dialog on top. The refund form is
 * filled one field at a time, and each refusal is checked, before the application is confirmed.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.activity.user.card.ApplyRefundActivity;
import com.cyrivel.lmps.driver.activity.user.card.EGasCardOrderListActivity;
import com.cyrivel.lmps.driver.activity.user.card.EOrderDetailActivity;

import org.junit.Test;

/** J29: e-card refuel orders and refunds (EGasCardOrderListActivity, EOrderDetailActivity, ApplyRefundActivity through RefundOrderPresenter, EGasCardOrderPresenter, RefundPresenter). */
public class RefuelOrderTest extends AppTest {

    private static EGasCardOrderListActivity orders() {
        AppHost.login("13800000001", "123456");
        // The list is tied to one card through the e_card_number extra.
        EGasCardOrderListActivity orders = AppHost.launch(EGasCardOrderListActivity.class,
                new Intent(AppHost.app(), EGasCardOrderListActivity.class).putExtra("e_card_number", "9000000000000001"));
        AppHost.waitUntil("the refuel orders", () -> AppHost.texts(orders).contains("已支付"));
        return orders;
    }

    /** The row (in any list on the screen) that shows text. */
    private static View row(View root, String text) {
        // A RecyclerView ends the search on its branch: its shown rows are checked, and the
        // result, null or not, goes back to the caller.
        if (root instanceof RecyclerView) {
            return AppHost.shownRow((RecyclerView) root, text);
        } else if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            // Children are searched depth first in order, and the first match wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the item showing text in the choice dialog on top, as a finger would. */
    private static void choose(String text) {
        RecyclerView items = AppHost.dialogWith(R.id.txtDialogTitle).findViewById(R.id.recyclerView);
        // The row must exist, have a width and have no layout pending, so the tap lands on
        // laid-out coordinates.
        AppHost.waitUntil("the choice " + text, () -> row(items, text) != null && row(items, text).getWidth() > 0
                && !items.isLayoutRequested());
        AppHost.tap(row(items, text));
    }

    @Test
    public void aPaidOrderGetsARefundApplication() {
        EGasCardOrderListActivity orders = orders();
        row(orders.getWindow().getDecorView(), "已支付").performClick();
        EOrderDetailActivity detail = AppHost.follow(EOrderDetailActivity.class);
        AppHost.waitUntil("the order", () -> "中石化苏州吴中加油站".equals(AppHost.text(detail, R.id.txtStation)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnRefund).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btnPay).getVisibility());
        AppHost.click(detail, R.id.btnRefund);

        ApplyRefundActivity refund = AppHost.follow(ApplyRefundActivity.class);
        AppHost.click(refund, R.id.btnApply);
        // Applying without a reason is refused, then applying without a type; only with both does
        // the confirmation prompt appear.
        assertEquals(refund.getString(R.string.plz_select_refund_reason), AppHost.toast());
        AppHost.click(refund, R.id.txtRefundReason);
        choose("油站无法加油");
        AppHost.click(refund, R.id.btnApply);
        assertEquals(refund.getString(R.string.choose_refund_type_plz), AppHost.toast());
        AppHost.click(refund, R.id.txtRefundType);
        choose("未加油");
        AppHost.type(refund, R.id.txtRefundDesc, "油枪故障");
        AppHost.click(refund, R.id.btnApply);
        AppHost.waitUntil("the refund prompt", () -> AppHost.texts(refund).contains(refund.getString(R.string.apply_refund_tips)));
        AppHost.topDialog().findViewById(R.id.btnPositive).performClick();
        AppHost.waitUntil("the refund application", refund::isFinishing);

        orders.findViewById(R.id.radioRefundRec).performClick();
        // The refund tab counts as loaded when the reason shows in a row, or when 200.00 appears
        // more than once on the screen.
        AppHost.waitUntil("the refund record", () -> row(orders.getWindow().getDecorView(), "油站无法加油") != null
                || AppHost.texts(orders).stream().filter(t -> t.contains("200.00")).count() > 1);
    }

    @Test
    public void aCanceledOrderCanNeitherBePaidNorRefunded() {
        EGasCardOrderListActivity orders = orders();
        row(orders.getWindow().getDecorView(), "已取消").performClick();
        EOrderDetailActivity detail = AppHost.follow(EOrderDetailActivity.class);
        AppHost.waitUntil("the order", () -> "中石油苏州虎丘加油站".equals(AppHost.text(detail, R.id.txtStation)));
        assertEquals(View.GONE, detail.findViewById(R.id.btnRefund).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btnPay).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btnCancelOrder).getVisibility());
    }
}
