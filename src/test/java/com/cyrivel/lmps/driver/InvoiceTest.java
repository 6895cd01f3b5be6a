/*
 * Drives the invoice screens of a logged-in driver: the list activity with its can-apply and
 * applied pages, the application form, and the express-fee payment. list waits for the page
 * fragment under the given tag and then for its refresh to stop, so the list it returns holds a
 * finished load. form opens the application for one order and waits for the driver's config before
 * anything is typed. The tests apply and leave the fee unpaid, check that each missing field is
 * reported in turn, and check that a sent invoice is read-only.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.activity.user.wallet.InvoiceActivity;
import com.cyrivel.lmps.driver.activity.user.wallet.InvoiceListActivity;
import com.cyrivel.lmps.driver.activity.user.wallet.MiscPayActivity;

import org.junit.Before;
import org.junit.Test;

/**
 * J36: invoices (InvoiceListActivity with its two InvoiceListFragment lists through InvoiceListPresenter,
 * InvoiceActivity through InvoiceApplyPresenter, the express fee in MiscPayActivity through WechatPayPresenter).
 * The express fee is billing: WeChat is not on the phone, so it stays unpaid.
 */
public class InvoiceTest extends AppTest {

    @Before
    public void logIn() {
        AppHost.login("13800000001", "123456");
    }

    /** One of the screen's lists (CAN_APPLY_INVOICE or APPLIED_INVOICE), once it stopped loading. */
    private static RecyclerView list(InvoiceListActivity invoices, String type) {
        // Both the fragment and its view must exist before the refresh layout inside it can be
        // read.
        AppHost.waitUntil("the list " + type, () -> invoices.getSupportFragmentManager().findFragmentByTag(type) != null
                && invoices.getSupportFragmentManager().findFragmentByTag(type).getView() != null);
        View page = invoices.getSupportFragmentManager().findFragmentByTag(type).getView();
        // Rows are read only after loading ends, since during a refresh they may still be the old
        // page.
        AppHost.waitUntil("the invoices", () -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) page.findViewById(R.id.refreshLayout)).isRefreshing());
        return page.findViewById(R.id.recyclerView);
    }

    private static InvoiceListActivity invoices() {
        return AppHost.launch(InvoiceListActivity.class);
    }

    /** The application form for the order that can be invoiced with this number. */
    private static InvoiceActivity form(InvoiceListActivity invoices, String order) {
        // findRow gives null for an order that is not listed, so this throws in that case.
        AppHost.findRow(list(invoices, "CAN_APPLY_INVOICE"), order).performClick();
        InvoiceActivity form = AppHost.follow(InvoiceActivity.class);
        // the form sends nothing until the driver's config is in (it asks for it if need be)
        AppHost.waitUntil("the driver's config", () -> AppHost.app().getPersonalConfig() != null);
        return form;
    }

    @Test
    public void driverAppliesForAnInvoiceAndItsExpressFeeStaysUnpaid() {
        InvoiceListActivity invoices = invoices();
        InvoiceActivity form = form(invoices, "GCO202400000002");
        AppHost.type(form, R.id.txtTitleName, "张建国");
        // Picking the city fills the area text with province and city joined, which is checked
        // next.
        AppHost.pickArea(form, R.id.tvLocalTag, "南京市");
        assertEquals("江苏省南京市", AppHost.text(form, R.id.txtLocal));
        // The fee shows asynchronously, so it is polled rather than read once.
        AppHost.waitUntil("the express fee", () -> "¥ 8.00".equals(AppHost.text(form, R.id.txtCost)));
        AppHost.type(form, R.id.etLocalDetail, "中山路100号");
        AppHost.type(form, R.id.txtPhone, "13800000001");
        AppHost.type(form, R.id.etContact, "张建国");
        // With all five fields filled, submit moves on to payment and closes the form.
        AppHost.click(form, R.id.btnSubmit);

        MiscPayActivity pay = AppHost.follow(MiscPayActivity.class);
        assertTrue(form.isFinishing());
        assertEquals("¥8.00", AppHost.text(pay, R.id.txtPayAmount));
        // Only WeChat is offered for this fee, and the Alipay option is hidden.
        assertEquals(View.GONE, pay.findViewById(R.id.lytAlipay).getVisibility());
        AppHost.click(pay, R.id.lytWechat);
        AppHost.click(pay, R.id.btnPay);
        assertEquals(pay.getString(R.string.please_install_wechat_first), AppHost.toast());
        // Closing the pay screen returns to the list, where the applied order should drop out of
        // the can-apply page.
        pay.finish();

        // list is called on every poll, so each check waits for the page's current load to end.
        AppHost.waitUntil("the order to leave the list", () -> AppHost.findRow(list(invoices, "CAN_APPLY_INVOICE"), "GCO202400000002") == null);
        AppHost.click(invoices, R.id.radioApplied);
        View applied = AppHost.findRow(list(invoices, "APPLIED_INVOICE"), "GCO202400000002");
        // The applied row's status shows the fee is still due.
        assertEquals("待支付快递费", ((TextView) applied.findViewById(R.id.txtStatus)).getText().toString());
        applied.performClick();
        InvoiceActivity unpaid = AppHost.follow(InvoiceActivity.class);
        // An unpaid invoice reopens with a pay label on submit, and submit leads back to the same
        // 8.00 payment.
        assertEquals(unpaid.getString(R.string.go_to_pay2), AppHost.text(unpaid, R.id.btnSubmit));
        AppHost.waitUntil("the invoice", () -> "江苏省南京市".equals(AppHost.text(unpaid, R.id.txtLocal)));
        AppHost.click(unpaid, R.id.btnSubmit);
        assertEquals("¥8.00", AppHost.text(AppHost.follow(MiscPayActivity.class), R.id.txtPayAmount));
    }

    @Test
    public void formAsksForEachMissingFieldInTurn() {
        InvoiceActivity form = form(invoices(), "ECR202400000001");
        // Each submit reports only the first missing field, in the order title, area, address
        // detail, phone, contact. Filling one moves the toast on to the next.
        AppHost.click(form, R.id.btnSubmit);
        assertEquals(form.getString(R.string.input_invoice_name_plz), AppHost.toast());
        AppHost.type(form, R.id.txtTitleName, "张建国");
        AppHost.click(form, R.id.btnSubmit);
        assertEquals(form.getString(R.string.plz_select_address), AppHost.toast());
        AppHost.pickArea(form, R.id.tvLocalTag, "南京市");
        AppHost.click(form, R.id.btnSubmit);
        assertEquals(form.getString(R.string.plz_input_address_detail), AppHost.toast());
        AppHost.type(form, R.id.etLocalDetail, "中山路100号");
        AppHost.click(form, R.id.btnSubmit);
        assertEquals(form.getString(R.string.plz_input_phone), AppHost.toast());
        AppHost.type(form, R.id.txtPhone, "13800000001");
        AppHost.click(form, R.id.btnSubmit);
        assertEquals(form.getString(R.string.plz_input_contact), AppHost.toast());
        // The form stays invalid to the end, so nothing is started and it stays open.
        assertNull(AppHost.nextStarted());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aSentInvoiceShowsItsExpressAndCantBeChanged() {
        InvoiceListActivity invoices = invoices();
        AppHost.click(invoices, R.id.radioApplied);
        AppHost.findRow(list(invoices, "APPLIED_INVOICE"), "GCO202400000001").performClick();
        InvoiceActivity sent = AppHost.follow(InvoiceActivity.class);
        // A sent invoice shows the carrier and tracking number joined by two dashes, its full area
        // and its status.
        AppHost.waitUntil("the invoice", () -> "顺丰速运--SF1234567890".equals(AppHost.text(sent, R.id.txtDeliveryInfo)));
        assertEquals("江苏省南京市玄武区", AppHost.text(sent, R.id.txtLocal));
        assertEquals("已寄出", AppHost.text(sent, R.id.txtStatus));
        // The submit button is hidden and the title field is disabled, so the invoice cannot be
        // edited.
        assertEquals(View.GONE, sent.findViewById(R.id.btnSubmit).getVisibility());
        assertFalse(sent.findViewById(R.id.txtTitleName).isEnabled());
    }
}
