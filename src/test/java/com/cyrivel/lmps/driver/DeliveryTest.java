/*
 * Drives the driver app's delivery screens through Robolectric. Each test logs in through the
 * @Before hook, opens a screen with AppHost, clicks its widgets and then waits until a status
 * text, toast, dialog or finishing activity shows the server's answer. deliveryTab is the shared
 * way into MainActivity's delivery fragment, and it waits on the SwipeRefreshLayout so rows are
 * read only after a load has ended. Orders are found by the price text in their rows, such as
 * ¥1750, and each test expects its order to be in a given state when it starts.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyrivel.lmps.driver.activity.delivery.AgencyFundActivity;
import com.cyrivel.lmps.driver.activity.delivery.CancelDeliveryActivity;
import com.cyrivel.lmps.driver.activity.delivery.DeliveryDetailActivity;
import com.cyrivel.lmps.driver.activity.delivery.DeliveryProgressActivity;
import com.cyrivel.lmps.driver.activity.delivery.EvaluateOrderActivity;
import com.cyrivel.lmps.driver.activity.delivery.UploadReceiptActivity;
import com.cyrivel.lmps.driver.activity.delivery.WaitAcceptOrderActivity;
import com.cyrivel.lmps.driver.activity.delivery.WaitAcceptOrderDetailActivity;
import com.cyrivel.lmps.driver.activity.main.MainActivity;
import com.cyrivel.lmps.driver.activity.user.EvaluationActivity;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * The driver's deliveries: offers waiting for them (J18), the delivery list of MainActivity's tab 2 and an
 * order's detail with its actions (J19), the receipt (J20), the agency fund (J21) and the company's
 * evaluation (J22), against the backend stand-in as driver 13800000001.
 */
public class DeliveryTest extends AppTest {

    @Before
    public void logIn() {
        // Runs before every test, so each screen below opens in this driver's session.
        AppHost.login("13800000001", "123456");
    }

    // Screens

    /** MainActivity's tab 2 as the driver opens it, on the tab with this title, once that tab's orders are in. */
    private static RecyclerView deliveryTab(MainActivity main, String title) {
        // The fragment tagged fragment2 is looked up only after this tap. The wait polls until
        // both the fragment and its view exist, since findViewById on a null view would throw.
        main.findViewById(R.id.lytDelivering).performClick();
        AppHost.waitUntil("the delivery tab", () -> main.getSupportFragmentManager().findFragmentByTag("fragment2") != null
                && main.getSupportFragmentManager().findFragmentByTag("fragment2").getView() != null);
        View tabs = main.getSupportFragmentManager().findFragmentByTag("fragment2").getView();
        SwipeRefreshLayout loading = tabs.findViewById(R.id.swipeRefreshLayout);
        // Waits out the load the fragment starts by itself before any tab is selected. Without it,
        // the second wait below could end on the first load instead of the chosen tab's load.
        AppHost.waitUntil("the orders", () -> !loading.isRefreshing());
        TabLayout tabLayout = tabs.findViewById(R.id.tabLayout);
        // Titles are matched with contentEquals because getText returns a CharSequence. If no tab
        // has the title, nothing is selected and the list keeps the current tab's orders.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (title.contentEquals(tabLayout.getTabAt(i).getText())) {
                tabLayout.getTabAt(i).select();
            }
        }
        // Selecting a tab starts another refresh, and this wait keeps callers from reading the
        // rows of the tab shown before.
        AppHost.waitUntil("the orders of " + title, () -> !loading.isRefreshing());
        // The same RecyclerView serves every tab. Callers may keep it across tab switches and see
        // it filled again, as the 全部 test does.
        return tabs.findViewById(R.id.recyclerView);
    }

    /**
     * Each call launches a fresh MainActivity. Tests that switch tabs several times keep one
     * instance in a local so they act on the same fragment.
     */
    private static MainActivity main() {
        return AppHost.launch(MainActivity.class);
    }

    // Lists and dialogs

    private static String state(View row) {
        // Reads the status label of a list row, which the tests compare with state names such as
        // 待装货 and 运输中.
        return ((TextView) row.findViewById(R.id.txtState)).getText().toString();
    }

    /** Types into the input dialog that shows and confirms it. */
    private static void input(String text) {
        // Whatever dialog currently holds editInput is used. The same open dialog is therefore
        // reused on each retry, and empty text is submitted as an empty field.
        Dialog dialog = AppHost.dialogWith(R.id.editInput);
        ((EditText) dialog.findViewById(R.id.editInput)).setText(text);
        dialog.findViewById(R.id.btnPositive).performClick();
    }

    // J18

    @Test
    public void driverAcceptsAnOfferAndTheListShowsItAccepted() {
        // ¥4050 must start as 待接单. Accepting goes through a confirm dialog, and the row is looked
        // up again inside the wait because the list may rebind fresh row views after reloading.
        WaitAcceptOrderActivity screen = AppHost.launch(WaitAcceptOrderActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View offer = AppHost.row(list, "¥4050");
        assertEquals("待接单", state(offer));

        offer.findViewById(R.id.btnAccept).performClick();
        AppHost.clickInDialog(R.id.btnPositive);
        AppHost.waitUntil("the offer to show accepted", () -> "已接单".equals(state(AppHost.row(list, "¥4050"))));
        // An accepted offer hides its accept button, and the order then shows up as 待装货 in
        // MainActivity's tab.
        assertEquals(View.GONE, AppHost.row(list, "¥4050").findViewById(R.id.btnAccept).getVisibility());

        RecyclerView deliveries = deliveryTab(main(), "待装货");
        assertEquals("待装货", state(AppHost.row(deliveries, "¥4050")));
    }

    @Test
    public void offerRejectedInItsDetailCanThenBeDeleted() {
        WaitAcceptOrderActivity screen = AppHost.launch(WaitAcceptOrderActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        AppHost.row(list, "¥2500").performClick();
        WaitAcceptOrderDetailActivity detail = AppHost.follow(WaitAcceptOrderDetailActivity.class);
        AppHost.waitUntil("the offer", () -> "待接单".equals(AppHost.text(detail, R.id.txtStatus)));
        // Delete is hidden while the offer is still open; it is expected only after a rejection.
        assertEquals(View.GONE, detail.findViewById(R.id.btnDelete).getVisibility());

        AppHost.click(detail, R.id.btnReject);
        AppHost.clickInDialog(R.id.btnPositive);
        AppHost.waitUntil("the offer to show rejected", () -> "已拒绝".equals(AppHost.text(detail, R.id.txtStatus)));
        // Once rejected, the offer can no longer be accepted.
        assertEquals(View.GONE, detail.findViewById(R.id.btnAccept).getVisibility());

        AppHost.click(detail, R.id.btnDelete);
        AppHost.clickInDialog(R.id.btnPositive);
        // Deleting closes the detail. The list screen is then launched again rather than reused,
        // so it loads afresh.
        AppHost.waitUntil("the detail to close", detail::isFinishing);
        screen = AppHost.launch(WaitAcceptOrderActivity.class);
        RecyclerView after = screen.findViewById(R.id.recyclerView);
        // ¥4050 is looked up first so the reloaded list has rows before findRow checks that ¥2500
        // is absent.
        AppHost.row(after, "¥4050");
        assertNull(AppHost.findRow(after, "¥2500"));
    }

    // J19

    @Test
    public void driverLoadsAndUnloadsAnOrderFromTheDeliveryTab() {
        // One MainActivity is kept so both tab switches act on the same fragment and list.
        MainActivity main = main();
        RecyclerView list = deliveryTab(main, "待装货");
        AppHost.row(list, "¥1750").findViewById(R.id.btnConfirmLoad).performClick();
        // 20 is the count of goods loaded; loadCountAndUnloadCodeAreChecked shows that 0 is
        // refused.
        input("20");
        AppHost.waitForToast("装货成功");

        list = deliveryTab(main, "运输中");
        AppHost.row(list, "¥1750").findViewById(R.id.btnConfirmUnload).performClick();
        // The unload code is the last SMS code the server issued for 13900000022, so the test
        // submits exactly the code that was sent.
        input(AppHost.SERVER.lastSmsCode("13900000022"));
        AppHost.waitForToast("卸货成功");
        list = deliveryTab(main, "待评价");
        // After unloading, the order has moved on to the 待评价 tab.
        assertEquals("待评价", state(AppHost.row(list, "¥1750")));
    }

    @Test
    public void driverConfirmsInTheDetailTheLoadTheCompanyRegistered() {
        // ¥1500 sits in the 待装货 tab, but its detail shows 待确认装货: the company has already
        // registered a load, and the driver only confirms it.
        AppHost.row(deliveryTab(main(), "待装货"), "¥1500").performClick();
        DeliveryDetailActivity detail = AppHost.follow(DeliveryDetailActivity.class);
        AppHost.waitUntil("the order", () -> "待确认装货".equals(AppHost.text(detail, R.id.txtStatus)));
        AppHost.click(detail, R.id.btnHaveLoad);
        Dialog prompt = AppHost.dialogWith(R.id.txtPrompt);
        // The prompt quotes the registered count, so the test only checks that it contains 20.
        assertTrue(((TextView) prompt.findViewById(R.id.txtPrompt)).getText().toString().contains("20"));
        prompt.findViewById(R.id.btnPositive).performClick();
        AppHost.waitForToast("确认装货成功");
        AppHost.waitUntil("the order to be under way", () -> "运输中".equals(AppHost.text(detail, R.id.txtStatus)));
        // An order under way offers unload and no longer offers cancel.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnConfirmUnload).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btnCancel).getVisibility());
    }

    @Test
    public void loadCountAndUnloadCodeAreChecked() {
        MainActivity main = main();
        AppHost.row(deliveryTab(main, "待装货"), "¥1750").findViewById(R.id.btnConfirmLoad).performClick();
        // A count of 0 breaks the rule that goods must exceed zero. The dialog stays open after
        // the toast, so it is dismissed through btnNegative.
        input("0");
        AppHost.waitForToast(AppHost.app().getString(R.string.goods_count_must_larger_than_zero));
        AppHost.dialogWith(R.id.editInput).findViewById(R.id.btnNegative).performClick();

        RecyclerView list = deliveryTab(main, "运输中");
        // ¥6500 is used for the code checks because it is already 运输中.
        AppHost.row(list, "¥6500").findViewById(R.id.btnConfirmUnload).performClick();
        // The empty code is refused with the app's own string, and the same dialog then takes the
        // next try.
        input("");
        AppHost.waitForToast(AppHost.app().getString(R.string.verify_code_cant_be_empty));
        input("000000");
        // A well-formed but wrong code comes back from the server as 收货验证码错误.
        AppHost.waitForToast("收货验证码错误");
        // Neither refused code moves the order out of transit.
        assertEquals("运输中", state(AppHost.row(list, "¥6500")));
    }

    @Test
    public void driverCancelsAnOrderInItsDetailAndThenDeletesIt() {
        RecyclerView list = deliveryTab(main(), "待装货");
        AppHost.row(list, "¥1750").performClick();
        // The detail is held as an ActivityController so the test can take it through pause, stop,
        // restart and resume itself, as happens while CancelDeliveryActivity is on top.
        ActivityController<DeliveryDetailActivity> shown = AppHost.screen(DeliveryDetailActivity.class, AppHost.started(DeliveryDetailActivity.class));
        DeliveryDetailActivity detail = shown.get();
        AppHost.waitUntil("the order", () -> "待装货".equals(AppHost.text(detail, R.id.txtStatus)));
        AppHost.click(detail, R.id.btnCancel);
        // The detail is stopped before the cancel screen is followed, matching the activity stack,
        // so the later restart().resume() is a real return to it.
        shown.pause().stop();

        CancelDeliveryActivity cancel = AppHost.follow(CancelDeliveryActivity.class);
        AppHost.click(cancel, R.id.btnCancel);
        // Submitting with no reason chosen is refused at once, so toast() is read directly instead
        // of waited for.
        assertEquals(cancel.getString(R.string.cancel_reason_cant_be_empty), AppHost.toast());
        // Picking the 车辆故障 row lets the second submit go on to its confirm dialog.
        AppHost.row(cancel.findViewById(R.id.recyclerView), "车辆故障").performClick();
        AppHost.click(cancel, R.id.btnCancel);
        AppHost.clickInDialog(R.id.btnPositive);
        AppHost.waitUntil("the cancel screen to close", cancel::isFinishing);

        shown.restart().resume();
        // Back on top, the detail shows 已取消, and only then is delete used, which closes it.
        AppHost.waitUntil("the order to show cancelled", () -> "已取消".equals(AppHost.text(detail, R.id.txtStatus)));
        AppHost.click(detail, R.id.btnDelete);
        AppHost.clickInDialog(R.id.btnPositive);
        AppHost.waitUntil("the detail to close", detail::isFinishing);
    }

    @Test
    public void allTabRightAfterACancelShowsItsOwnOrdersNotTheLateAnswerOfTheTabLeft() throws InterruptedException {
        MainActivity main = main();
        RecyclerView list = deliveryTab(main, "待装货");
        // This cancel starts from the row's own button, not from the detail.
        AppHost.row(list, "¥1750").findViewById(R.id.btnCancel).performClick();
        CancelDeliveryActivity cancel = AppHost.follow(CancelDeliveryActivity.class);
        AppHost.row(cancel.findViewById(R.id.recyclerView), "车辆故障").performClick();
        AppHost.click(cancel, R.id.btnCancel);
        AppHost.clickInDialog(R.id.btnPositive);
        AppHost.waitUntil("the cancel screen to close", cancel::isFinishing);

        // The tab reloads on the cancel; its answer waits on the main thread while the driver taps 全部.
        long until = System.currentTimeMillis() + 5000;
        // Polls every 5 ms, for at most 5 seconds, until the main looper has work posted to it.
        // Nothing is run here, so that work stays queued until after the tab selection below.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < until) {
            Thread.sleep(5);
        }
        View tabs = main.getSupportFragmentManager().findFragmentByTag("fragment2").getView();
        SwipeRefreshLayout loading = tabs.findViewById(R.id.swipeRefreshLayout);
        ((TabLayout) tabs.findViewById(R.id.tabLayout)).getTabAt(0).select();
        // idle() runs the queued work and the 全部 selection in the order they were posted.
        shadowOf(Looper.getMainLooper()).idle();
        // At this point the 全部 list must be either still loading or already holding its own order
        // ¥6500. A list that has stopped refreshing without ¥6500 fails here.
        assertTrue(loading.isRefreshing() || AppHost.findRow(list, "¥6500") != null);
        AppHost.waitUntil("the orders of 全部", () -> !loading.isRefreshing());
        // ¥6500 keeps its own state, 运输中, in the 全部 list.
        assertEquals("运输中", state(AppHost.row(list, "¥6500")));
    }

    @Test
    public void progressShowsTheOrdersLog() {
        RecyclerView list = deliveryTab(main(), "运输中");
        AppHost.row(list, "¥6500").findViewById(R.id.btnReadProcess).performClick();
        DeliveryProgressActivity progress = AppHost.follow(DeliveryProgressActivity.class);
        // The wait ends only when the log of ¥6500 includes its load entry of 20 pieces.
        AppHost.waitUntil("the log", () -> AppHost.texts(progress).contains("司机已装货20件"));
    }

    // J20

    @Test
    public void driverSendsTheReceiptByExpressWithAPhotoOfTheBill() throws IOException {
        MainActivity main = main();
        AppHost.row(deliveryTab(main, "待回单"), "¥4200").findViewById(R.id.btnUploadReceipt).performClick();
        UploadReceiptActivity upload = AppHost.follow(UploadReceiptActivity.class);
        // Choosing express makes the form require a number, a company and a bill photo;
        // expressNeedsItsNumberCompanyAndBill checks these one by one.
        AppHost.click(upload, R.id.lytSendByExpress);
        AppHost.type(upload, R.id.editExpressNo, "SF1234567890");
        AppHost.click(upload, R.id.lytExpressCompany);
        // The company list sits in a dialog found by its txtDialogTitle, and the wanted row is
        // tapped there.
        AppHost.tap(AppHost.row(AppHost.dialogWith(R.id.txtDialogTitle).findViewById(R.id.recyclerView), "顺丰速运"));

        // Storage permission is granted up front, so the image tap below is not held up by a
        // permission request.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView images = upload.findViewById(R.id.recyclerView);
        // The first cell is the add slot. After one photo the adapter holds 2 items, which is the
        // condition pickPhoto waits for.
        images.getChildAt(0).findViewById(R.id.lytImage).performClick();
        AppHost.pickPhoto(upload, () -> images.getAdapter().getItemCount() == 2);

        AppHost.click(upload, R.id.btnConfirm);
        AppHost.waitForToast("回单上传成功");
        assertTrue(upload.isFinishing());
        // Back in the 待回单 tab, the order's upload button is hidden once its receipt is in.
        assertEquals(View.GONE, AppHost.row(deliveryTab(main, "待回单"), "¥4200").findViewById(R.id.btnUploadReceipt).getVisibility());
    }

    @Test
    public void driverSendsTheReceiptThemselves() {
        RecyclerView list = deliveryTab(main(), "待回单");
        AppHost.row(list, "¥4200").findViewById(R.id.btnUploadReceipt).performClick();
        UploadReceiptActivity upload = AppHost.follow(UploadReceiptActivity.class);
        // Without express chosen, confirm needs no more input and the upload goes straight
        // through.
        AppHost.click(upload, R.id.btnConfirm);
        AppHost.waitForToast("回单上传成功");
        assertTrue(upload.isFinishing());
    }

    @Test
    public void expressNeedsItsNumberCompanyAndBill() {
        RecyclerView list = deliveryTab(main(), "待回单");
        AppHost.row(list, "¥4200").findViewById(R.id.btnUploadReceipt).performClick();
        UploadReceiptActivity upload = AppHost.follow(UploadReceiptActivity.class);
        AppHost.click(upload, R.id.lytSendByExpress);
        // Each confirm reports only the first missing field, in the order number, company, bill.
        AppHost.click(upload, R.id.btnConfirm);
        assertEquals(upload.getString(R.string.express_order_no_cant_be_empty), AppHost.toast());
        AppHost.type(upload, R.id.editExpressNo, "SF1234567890");
        AppHost.click(upload, R.id.btnConfirm);
        assertEquals(upload.getString(R.string.please_choose_express_company), AppHost.toast());
        AppHost.click(upload, R.id.lytExpressCompany);
        AppHost.tap(AppHost.row(AppHost.dialogWith(R.id.txtDialogTitle).findViewById(R.id.recyclerView), "顺丰速运"));
        assertEquals("顺丰速运", AppHost.text(upload, R.id.txtExpressCompany));
        AppHost.click(upload, R.id.btnConfirm);
        assertEquals(upload.getString(R.string.electronic_billing_cant_be_empty), AppHost.toast());
    }

    // J21

    /** Waits until the agency fund screen shows its step tagged step ("1" to "3"). */
    private static void waitForStep(AgencyFundActivity fund, String step) {
        // Both checks are needed: the fragment tagged step can exist while hidden behind another
        // step.
        AppHost.waitUntil("step " + step, () -> fund.getSupportFragmentManager().findFragmentByTag(step) != null
                && fund.getSupportFragmentManager().findFragmentByTag(step).isVisible());
    }

    @Test
    public void driverRegistersTheCashOfTheAgencyFundAndItIsSettledWithTheReceipt() {
        MainActivity main = main();
        // ¥4200 carries an agency fund of 3500 yuan, which the pay code and the hint below both
        // show.
        AppHost.row(deliveryTab(main, "待回单"), "¥4200").findViewById(R.id.btnAgencyFund).performClick();
        AgencyFundActivity fund = AppHost.follow(AgencyFundActivity.class);
        AppHost.waitUntil("the WeChat pay code", () -> AppHost.texts(fund).contains("¥3500.00"));
        AppHost.click(fund, R.id.btnConfirmCash);
        assertEquals("请输入您收到的代收款（应收3500元）", ((EditText) AppHost.dialogWith(R.id.editInput).findViewById(R.id.editInput)).getHint().toString());
        // Registering the full 3500 moves the screen to step 2, which then shows the amount.
        input("3500");
        waitForStep(fund, "2");
        assertTrue(AppHost.texts(fund).contains("3500.00"));
        // The fund screen is closed by hand so the receipt is uploaded from the tab, as the driver
        // would do it.
        fund.finish();

        AppHost.row(deliveryTab(main, "待回单"), "¥4200").findViewById(R.id.btnUploadReceipt).performClick();
        AppHost.click(AppHost.follow(UploadReceiptActivity.class), R.id.btnConfirm);
        AppHost.waitForToast("回单上传成功");
        // With the receipt in, the order sits in 待评价, and its fund screen opens on step 3 with
        // lytCompleted selected.
        AppHost.row(deliveryTab(main, "待评价"), "¥4200").findViewById(R.id.btnAgencyFund).performClick();
        AgencyFundActivity settled = AppHost.follow(AgencyFundActivity.class);
        waitForStep(settled, "3");
        assertTrue(settled.findViewById(R.id.lytCompleted).isSelected());
        assertTrue(AppHost.texts(settled).contains("3500.00"));
    }

    @Test
    public void weChatPaymentStaysUnpaidAndCashNeedsAnAmount() {
        // The screen is opened directly from its createIntent, not from a list row.
        AgencyFundActivity fund = AppHost.launch(AgencyFundActivity.class, AgencyFundActivity.createIntent(AppHost.app(), 4, false));
        AppHost.waitUntil("the WeChat pay code", () -> AppHost.texts(fund).contains("¥3500.00"));
        long until = System.currentTimeMillis() + 3000;
        // Waits a fixed 3 seconds so the screen can poll the payment state. Nothing is paid, so
        // waiting stays selected and received does not.
        AppHost.waitUntil("the payment polls", () -> System.currentTimeMillis() > until);
        assertTrue(fund.findViewById(R.id.lytWaitReceive).isSelected());
        assertFalse(fund.findViewById(R.id.lytReceived).isSelected());

        AppHost.click(fund, R.id.btnConfirmCash);
        // Both the empty and the non-numeric amount are refused with a toast while the dialog
        // stays open, and neither marks the fund received.
        input("");
        AppHost.waitForToast(fund.getString(R.string.money_cant_be_empty));
        assertFalse(fund.findViewById(R.id.lytReceived).isSelected());
        input("三千五");
        AppHost.waitForToast(fund.getString(R.string.input_right_amount_plz));
        assertFalse(fund.findViewById(R.id.lytReceived).isSelected());
    }

    // J22

    @Test
    public void driverEvaluatesTheCompanyAndFindsItInMyEvaluations() {
        RecyclerView list = deliveryTab(main(), "待评价");
        AppHost.row(list, "¥2600").findViewById(R.id.btnEvaluate).performClick();
        EvaluateOrderActivity evaluate = AppHost.follow(EvaluateOrderActivity.class);
        AppHost.waitUntil("the company", () -> "苏州顺达物流有限公司".equals(AppHost.text(evaluate, R.id.txtCompanyName)));
        // lytCommon sets the overall grade. One rating bar is set and a comment typed; the comment
        // later identifies this evaluation in the list.
        AppHost.click(evaluate, R.id.lytCommon);
        ((RatingBar) evaluate.findViewById(R.id.ratingLoadSpeed)).setRating(4);
        AppHost.type(evaluate, R.id.editContent, "装货排队较久");
        AppHost.click(evaluate, R.id.btnConfirm);
        AppHost.waitForToast("评价成功");
        assertTrue(evaluate.isFinishing());

        EvaluationActivity mine = AppHost.launch(EvaluationActivity.class);
        // The fragment tagged myEvaluationFragment is waited on the same way as fragment2 in
        // deliveryTab.
        AppHost.waitUntil("my evaluations", () -> mine.getSupportFragmentManager().findFragmentByTag("myEvaluationFragment") != null
                && mine.getSupportFragmentManager().findFragmentByTag("myEvaluationFragment").getView() != null);
        // The row is found by the comment text and must name the company that was evaluated.
        View given = AppHost.row(mine.getSupportFragmentManager().findFragmentByTag("myEvaluationFragment").getView().findViewById(R.id.recyclerView), "装货排队较久");
        assertEquals("苏州顺达物流有限公司", ((TextView) given.findViewById(R.id.txtCompany)).getText().toString());
    }

    @Test
    public void evaluationScreenTogglesTheCompanyAsFavourite() {
        EvaluateOrderActivity evaluate = AppHost.launch(EvaluateOrderActivity.class, EvaluateOrderActivity.Companion.createIntent(AppHost.app(), 5, 1));
        AppHost.waitUntil("the company", () -> "苏州顺达物流有限公司".equals(AppHost.text(evaluate, R.id.txtCompanyName)));
        // The screen opens with the company already marked as a favourite.
        assertEquals(evaluate.getString(R.string.have_collected), AppHost.text(evaluate, R.id.txtCollection));
        AppHost.click(evaluate, R.id.lytCollection);
        // One tap drops it, and the label switches back to the collection string.
        AppHost.waitUntil("the company to be dropped", () -> evaluate.getString(R.string.collection).equals(AppHost.text(evaluate, R.id.txtCollection)));

        // A second screen loads the state again, showing the drop was saved and not just shown in
        // the label.
        EvaluateOrderActivity again = AppHost.launch(EvaluateOrderActivity.class, EvaluateOrderActivity.Companion.createIntent(AppHost.app(), 5, 1));
        AppHost.waitUntil("the company", () -> "苏州顺达物流有限公司".equals(AppHost.text(again, R.id.txtCompanyName)));
        assertEquals(again.getString(R.string.collection), AppHost.text(again, R.id.txtCollection));
    }
}
