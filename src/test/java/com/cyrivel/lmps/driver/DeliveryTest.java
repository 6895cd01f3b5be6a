package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The driver's deliveries: offers waiting for them (J18), the delivery list of MainActivity's tab 2 and an
 * order's detail with its actions (J19), the receipt (J20), the agency fund (J21) and the company's
 * evaluation (J22), against the backend stand-in as driver 13800000001.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {

    @BeforeClass
    public static void startServer() {
        AppHost.init();
    }

    @Before
    public void newProcess() {
        AppHost.newProcess();
        AppHost.login("13800000001", "123456");
    }

    // Screens

    /** MainActivity's tab 2 as the driver opens it, on the tab with this title, once that tab's orders are in. */
    private static RecyclerView deliveryTab(MainActivity main, String title) {
        main.findViewById(R.id.lytDelivering).performClick();
        AppHost.waitUntil("the delivery tab", () -> main.getSupportFragmentManager().findFragmentByTag("fragment2") != null
                && main.getSupportFragmentManager().findFragmentByTag("fragment2").getView() != null);
        View tabs = main.getSupportFragmentManager().findFragmentByTag("fragment2").getView();
        SwipeRefreshLayout loading = tabs.findViewById(R.id.swipeRefreshLayout);
        AppHost.waitUntil("the orders", () -> !loading.isRefreshing());
        TabLayout tabLayout = tabs.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (title.contentEquals(tabLayout.getTabAt(i).getText())) {
                tabLayout.getTabAt(i).select();
            }
        }
        AppHost.waitUntil("the orders of " + title, () -> !loading.isRefreshing());
        return tabs.findViewById(R.id.recyclerView);
    }

    private static MainActivity main() {
        return AppHost.launch(MainActivity.class, new Intent(AppHost.app(), MainActivity.class));
    }

    // Lists and dialogs

    /** Waits for the row of the list that shows text (scrolling the list to each item in turn) and returns it. */
    private static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        AppHost.waitUntil("a row with " + text, () -> (found[0] = findRow(list, text)) != null);
        return found[0];
    }

    private static View findRow(RecyclerView list, String text) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            for (int c = 0; c < list.getChildCount(); c++) {
                if (shows(list.getChildAt(c), text)) {
                    return list.getChildAt(c);
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A finger tap on a row (lists that listen for item touches). */
    private static void tap(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.waitUntil("the tap", () -> true);
    }

    /** The screen the app started last of this type, created and shown; its controller lets it go to the back and return. */
    private static <T extends Activity> ActivityController<T> started(Class<T> type) {
        Intent[] intent = new Intent[1];
        AppHost.waitUntil(type.getSimpleName() + " to be started", () -> {
            Intent next = AppHost.nextStarted();
            while (next != null && !type.getName().equals(next.getComponent().getClassName())) {
                next = AppHost.nextStarted();
            }
            intent[0] = next;
            return next != null;
        });
        return Robolectric.buildActivity(type, intent[0]).setup();
    }

    private static String state(View row) {
        return ((TextView) row.findViewById(R.id.txtState)).getText().toString();
    }

    /** The showing dialog that holds the view with this id. */
    private static Dialog dialog(int id) {
        Dialog[] found = new Dialog[1];
        AppHost.waitUntil("a dialog", () -> {
            for (Dialog dialog : AppHost.dialogs()) {
                if (dialog.findViewById(id) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Confirms the prompt that shows. */
    private static void confirm() {
        dialog(R.id.btnPositive).findViewById(R.id.btnPositive).performClick();
    }

    /** Types into the input dialog that shows and confirms it. */
    private static void input(String text) {
        Dialog dialog = dialog(R.id.editInput);
        ((EditText) dialog.findViewById(R.id.editInput)).setText(text);
        dialog.findViewById(R.id.btnPositive).performClick();
    }

    private static void waitToast(String text) {
        AppHost.waitUntil("the toast " + text, () -> text.equals(AppHost.toast()));
    }

    // J18

    @Test
    public void driverAcceptsAnOfferAndTheListShowsItAccepted() {
        WaitAcceptOrderActivity screen = AppHost.launch(WaitAcceptOrderActivity.class, new Intent(AppHost.app(), WaitAcceptOrderActivity.class));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View offer = row(list, "¥4050");
        assertEquals("待接单", state(offer));

        offer.findViewById(R.id.btnAccept).performClick();
        confirm();
        AppHost.waitUntil("the offer to show accepted", () -> "已接单".equals(state(row(list, "¥4050"))));
        assertEquals(View.GONE, row(list, "¥4050").findViewById(R.id.btnAccept).getVisibility());

        RecyclerView deliveries = deliveryTab(main(), "待装货");
        assertEquals("待装货", state(row(deliveries, "¥4050")));
    }

    @Test
    public void offerRejectedInItsDetailCanThenBeDeleted() {
        WaitAcceptOrderActivity screen = AppHost.launch(WaitAcceptOrderActivity.class, new Intent(AppHost.app(), WaitAcceptOrderActivity.class));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        row(list, "¥2500").performClick();
        WaitAcceptOrderDetailActivity detail = AppHost.follow(WaitAcceptOrderDetailActivity.class);
        AppHost.waitUntil("the offer", () -> "待接单".equals(AppHost.text(detail, R.id.txtStatus)));
        assertEquals(View.GONE, detail.findViewById(R.id.btnDelete).getVisibility());

        AppHost.click(detail, R.id.btnReject);
        confirm();
        AppHost.waitUntil("the offer to show rejected", () -> "已拒绝".equals(AppHost.text(detail, R.id.txtStatus)));
        assertEquals(View.GONE, detail.findViewById(R.id.btnAccept).getVisibility());

        AppHost.click(detail, R.id.btnDelete);
        confirm();
        AppHost.waitUntil("the detail to close", detail::isFinishing);
        screen = AppHost.launch(WaitAcceptOrderActivity.class, new Intent(AppHost.app(), WaitAcceptOrderActivity.class));
        RecyclerView after = screen.findViewById(R.id.recyclerView);
        row(after, "¥4050");
        assertNull(findRow(after, "¥2500"));
    }

    // J19

    @Test
    public void driverLoadsAndUnloadsAnOrderFromTheDeliveryTab() {
        MainActivity main = main();
        RecyclerView list = deliveryTab(main, "待装货");
        row(list, "¥1750").findViewById(R.id.btnConfirmLoad).performClick();
        input("20");
        waitToast("装货成功");

        list = deliveryTab(main, "运输中");
        row(list, "¥1750").findViewById(R.id.btnConfirmUnload).performClick();
        input(AppHost.SERVER.lastSmsCode("13900000022"));
        waitToast("卸货成功");
        list = deliveryTab(main, "待评价");
        assertEquals("待评价", state(row(list, "¥1750")));
    }

    @Test
    public void driverConfirmsInTheDetailTheLoadTheCompanyRegistered() {
        row(deliveryTab(main(), "待装货"), "¥1500").performClick();
        DeliveryDetailActivity detail = AppHost.follow(DeliveryDetailActivity.class);
        AppHost.waitUntil("the order", () -> "待确认装货".equals(AppHost.text(detail, R.id.txtStatus)));
        AppHost.click(detail, R.id.btnHaveLoad);
        Dialog prompt = dialog(R.id.txtPrompt);
        assertTrue(((TextView) prompt.findViewById(R.id.txtPrompt)).getText().toString().contains("20"));
        prompt.findViewById(R.id.btnPositive).performClick();
        waitToast("确认装货成功");
        AppHost.waitUntil("the order to be under way", () -> "运输中".equals(AppHost.text(detail, R.id.txtStatus)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnConfirmUnload).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btnCancel).getVisibility());
    }

    @Test
    public void loadCountAndUnloadCodeAreChecked() {
        MainActivity main = main();
        row(deliveryTab(main, "待装货"), "¥1750").findViewById(R.id.btnConfirmLoad).performClick();
        input("0");
        waitToast(AppHost.app().getString(R.string.goods_count_must_larger_than_zero));
        dialog(R.id.editInput).findViewById(R.id.btnNegative).performClick();

        RecyclerView list = deliveryTab(main, "运输中");
        row(list, "¥6500").findViewById(R.id.btnConfirmUnload).performClick();
        input("");
        waitToast(AppHost.app().getString(R.string.verify_code_cant_be_empty));
        input("000000");
        waitToast("收货验证码错误");
        assertEquals("运输中", state(row(list, "¥6500")));
    }

    @Test
    public void driverCancelsAnOrderInItsDetailAndThenDeletesIt() {
        RecyclerView list = deliveryTab(main(), "待装货");
        row(list, "¥1750").performClick();
        ActivityController<DeliveryDetailActivity> shown = started(DeliveryDetailActivity.class);
        DeliveryDetailActivity detail = shown.get();
        AppHost.waitUntil("the order", () -> "待装货".equals(AppHost.text(detail, R.id.txtStatus)));
        AppHost.click(detail, R.id.btnCancel);
        shown.pause().stop();

        CancelDeliveryActivity cancel = AppHost.follow(CancelDeliveryActivity.class);
        AppHost.click(cancel, R.id.btnCancel);
        assertEquals(cancel.getString(R.string.cancel_reason_cant_be_empty), AppHost.toast());
        row(cancel.findViewById(R.id.recyclerView), "车辆故障").performClick();
        AppHost.click(cancel, R.id.btnCancel);
        confirm();
        AppHost.waitUntil("the cancel screen to close", cancel::isFinishing);

        shown.restart().resume();
        AppHost.waitUntil("the order to show cancelled", () -> "已取消".equals(AppHost.text(detail, R.id.txtStatus)));
        AppHost.click(detail, R.id.btnDelete);
        confirm();
        AppHost.waitUntil("the detail to close", detail::isFinishing);
    }

    @Test
    public void progressShowsTheOrdersLog() {
        RecyclerView list = deliveryTab(main(), "运输中");
        row(list, "¥6500").findViewById(R.id.btnReadProcess).performClick();
        DeliveryProgressActivity progress = AppHost.follow(DeliveryProgressActivity.class);
        AppHost.waitUntil("the log", () -> AppHost.texts(progress).contains("司机已装货20件"));
    }

    // J20

    @Test
    public void driverSendsTheReceiptByExpressWithAPhotoOfTheBill() {
        MainActivity main = main();
        row(deliveryTab(main, "待回单"), "¥4200").findViewById(R.id.btnUploadReceipt).performClick();
        UploadReceiptActivity upload = AppHost.follow(UploadReceiptActivity.class);
        AppHost.click(upload, R.id.lytSendByExpress);
        AppHost.type(upload, R.id.editExpressNo, "SF1234567890");
        AppHost.click(upload, R.id.lytExpressCompany);
        tap(row(dialog(R.id.txtDialogTitle).findViewById(R.id.recyclerView), "顺丰速运"));

        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView images = upload.findViewById(R.id.recyclerView);
        images.getChildAt(0).findViewById(R.id.lytImage).performClick();
        tap(row(dialog(R.id.txtCancel).findViewById(R.id.recyclerView), "从相册选择"));
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        Uri photo = Uri.parse("content://com.android.providers.media.documents/document/image%3A1");
        byte[] png = photo();
        shadowOf(upload.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png));
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        AppHost.waitUntil("the photo to be uploaded", () -> images.getAdapter().getItemCount() == 2);

        AppHost.click(upload, R.id.btnConfirm);
        waitToast("回单上传成功");
        assertTrue(upload.isFinishing());
        assertEquals(View.GONE, row(deliveryTab(main, "待回单"), "¥4200").findViewById(R.id.btnUploadReceipt).getVisibility());
    }

    /** A small photo, as the album hands it over. */
    private static byte[] photo() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void driverSendsTheReceiptThemselves() {
        RecyclerView list = deliveryTab(main(), "待回单");
        row(list, "¥4200").findViewById(R.id.btnUploadReceipt).performClick();
        UploadReceiptActivity upload = AppHost.follow(UploadReceiptActivity.class);
        AppHost.click(upload, R.id.btnConfirm);
        waitToast("回单上传成功");
        assertTrue(upload.isFinishing());
    }

    @Test
    public void expressNeedsItsNumberCompanyAndBill() {
        RecyclerView list = deliveryTab(main(), "待回单");
        row(list, "¥4200").findViewById(R.id.btnUploadReceipt).performClick();
        UploadReceiptActivity upload = AppHost.follow(UploadReceiptActivity.class);
        AppHost.click(upload, R.id.lytSendByExpress);
        AppHost.click(upload, R.id.btnConfirm);
        assertEquals(upload.getString(R.string.express_order_no_cant_be_empty), AppHost.toast());
        AppHost.type(upload, R.id.editExpressNo, "SF1234567890");
        AppHost.click(upload, R.id.btnConfirm);
        assertEquals(upload.getString(R.string.please_choose_express_company), AppHost.toast());
        AppHost.click(upload, R.id.lytExpressCompany);
        tap(row(dialog(R.id.txtDialogTitle).findViewById(R.id.recyclerView), "顺丰速运"));
        assertEquals("顺丰速运", AppHost.text(upload, R.id.txtExpressCompany));
        AppHost.click(upload, R.id.btnConfirm);
        assertEquals(upload.getString(R.string.electronic_billing_cant_be_empty), AppHost.toast());
    }

    // J21

    @Test
    public void driverRegistersTheCashOfTheAgencyFund() {
        RecyclerView list = deliveryTab(main(), "待回单");
        row(list, "¥4200").findViewById(R.id.btnAgencyFund).performClick();
        AgencyFundActivity fund = AppHost.follow(AgencyFundActivity.class);
        AppHost.waitUntil("the WeChat pay code", () -> AppHost.texts(fund).contains("¥3500.00"));
        AppHost.click(fund, R.id.btnConfirmCash);
        input("3500");
        AppHost.waitUntil("the received step", () -> fund.getSupportFragmentManager().findFragmentByTag("2") != null
                && fund.getSupportFragmentManager().findFragmentByTag("2").isVisible());
        assertTrue(AppHost.texts(fund).contains("3500.00"));
    }

    @Test
    public void weChatPaymentStaysUnpaidAndCashNeedsAnAmount() {
        AgencyFundActivity fund = AppHost.launch(AgencyFundActivity.class, AgencyFundActivity.createIntent(AppHost.app(), 4, false));
        AppHost.waitUntil("the WeChat pay code", () -> AppHost.texts(fund).contains("¥3500.00"));
        long until = System.currentTimeMillis() + 3000;
        AppHost.waitUntil("the payment polls", () -> System.currentTimeMillis() > until);
        assertTrue(fund.findViewById(R.id.lytWaitReceive).isSelected());
        assertFalse(fund.findViewById(R.id.lytReceived).isSelected());

        AppHost.click(fund, R.id.btnConfirmCash);
        input("");
        waitToast(fund.getString(R.string.money_cant_be_empty));
        assertFalse(fund.findViewById(R.id.lytReceived).isSelected());
    }

    // J22

    @Test
    public void driverEvaluatesTheCompanyAndFindsItInMyEvaluations() {
        RecyclerView list = deliveryTab(main(), "待评价");
        row(list, "¥2600").findViewById(R.id.btnEvaluate).performClick();
        EvaluateOrderActivity evaluate = AppHost.follow(EvaluateOrderActivity.class);
        AppHost.waitUntil("the company", () -> "苏州顺达物流有限公司".equals(AppHost.text(evaluate, R.id.txtCompanyName)));
        AppHost.click(evaluate, R.id.lytCommon);
        ((RatingBar) evaluate.findViewById(R.id.ratingLoadSpeed)).setRating(4);
        AppHost.type(evaluate, R.id.editContent, "装货排队较久");
        AppHost.click(evaluate, R.id.btnConfirm);
        waitToast("评价成功");
        assertTrue(evaluate.isFinishing());

        EvaluationActivity mine = AppHost.launch(EvaluationActivity.class, new Intent(AppHost.app(), EvaluationActivity.class));
        AppHost.waitUntil("my evaluations", () -> mine.getSupportFragmentManager().findFragmentByTag("myEvaluationFragment") != null
                && mine.getSupportFragmentManager().findFragmentByTag("myEvaluationFragment").getView() != null);
        View given = row(mine.getSupportFragmentManager().findFragmentByTag("myEvaluationFragment").getView().findViewById(R.id.recyclerView), "装货排队较久");
        assertEquals("苏州顺达物流有限公司", ((TextView) given.findViewById(R.id.txtCompany)).getText().toString());
    }

    @Test
    public void evaluationScreenTogglesTheCompanyAsFavourite() {
        EvaluateOrderActivity evaluate = AppHost.launch(EvaluateOrderActivity.class, EvaluateOrderActivity.Companion.createIntent(AppHost.app(), 5, 1));
        AppHost.waitUntil("the company", () -> "苏州顺达物流有限公司".equals(AppHost.text(evaluate, R.id.txtCompanyName)));
        assertEquals(evaluate.getString(R.string.have_collected), AppHost.text(evaluate, R.id.txtCollection));
        AppHost.click(evaluate, R.id.lytCollection);
        AppHost.waitUntil("the company to be dropped", () -> evaluate.getString(R.string.collection).equals(AppHost.text(evaluate, R.id.txtCollection)));

        EvaluateOrderActivity again = AppHost.launch(EvaluateOrderActivity.class, EvaluateOrderActivity.Companion.createIntent(AppHost.app(), 5, 1));
        AppHost.waitUntil("the company", () -> "苏州顺达物流有限公司".equals(AppHost.text(again, R.id.txtCompanyName)));
        assertEquals(again.getString(R.string.collection), AppHost.text(again, R.id.txtCollection));
    }
}
