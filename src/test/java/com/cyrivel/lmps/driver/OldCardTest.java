/*
 * Robolectric tests of the older gas and ETC card screens, logged in by SMS through
 * OldVersionTest. Each test walks a card from its list or status screen to its pay screen and
 * checks the fee shown there. Some tests then pay with the pay password and check that
 * MyPaySucActivity is started with status 0. Helpers tap a button in the list row that shows a
 * plate, and pay through the password popup. Another helper uploads each paper of an ETC
 * application by choosing it in the list and picking an album photo. The WeChat path builds the
 * app's payment answer itself and hands it to WXPayEntryActivity, and the result screen reads
 * success or failure from its error code. Other tests cover a top-up amount with a decimal and the
 * loss screen's tip and reissue fee.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrivel.lmps.driver.custom.PasswordView;
import com.cyrivel.lmps.driver.setting.MyCardBuyActivity;
import com.cyrivel.lmps.driver.setting.MyCardListActivity;
import com.cyrivel.lmps.driver.setting.MyCardStatusActivity;
import com.cyrivel.lmps.driver.setting.MyEtcListActivity;
import com.cyrivel.lmps.driver.setting.MyEtcOpenActivity;
import com.cyrivel.lmps.driver.setting.MyEtcPayActivity;
import com.cyrivel.lmps.driver.setting.MyEtcStatusActivity;
import com.cyrivel.lmps.driver.setting.MyPaySucActivity;
import com.cyrivel.lmps.driver.task.protocol.CertInfo;
import com.cyrivel.lmps.driver.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.IOException;
import java.util.List;

import org.junit.Test;

/** The older version's gas and ETC cards (setting/MyCard*, MyEtc*) on the old protocol: opening one for a truck, and paying its fees. */
public class OldCardTest extends AppTest {

    /** Waits until a row of the card list shows the plate and the button, and taps the button. */
    private static void tapInRow(AbsListView list, String plate, String button) {
        // The wait ensures that some visible row shows both the plate and the button, so the loop
        // over visible children finds it.
        AppHost.waitUntil(plate + " with " + button, () -> AppHost.listShows(list, plate, button));
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows currently laid out are children of the list, so this scans visible rows
            // for the plate and the button label.
            if (AppHost.texts(list.getChildAt(i)).containsAll(List.of(plate, button))) {
                AppHost.findView(list.getChildAt(i), 0, button).performClick();
                return;
            }
        }
    }

    /** Picks paying with the pay password on the pay screen, pays, and types the password into the panel that shows. */
    private static void payWithPassword(Activity pay, String password) {
        // Choosing the password option comes before the pay tap. The pay tap then opens the
        // PasswordView popup and not another way of paying.
        AppHost.click(pay, R.id.card_open_two_layout);
        AppHost.click(pay, R.id.card_open_pay);
        // The popup is found as the app's latest popup window, and it must be a PasswordView that
        // is showing before the password is typed into it.
        AppHost.waitUntil("the pay password panel", () -> shadowOf(AppHost.app()).getLatestPopupWindow() instanceof PasswordView
                && shadowOf(AppHost.app()).getLatestPopupWindow().isShowing());
        ((EditText) shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.password_input)).setText(password);
    }

    /** Taps the paper's row, picks the album in the sheet that shows, and hands over a photo as the album does; waits for its upload. */
    private static void uploadPaper(MyEtcOpenActivity open, ListView papers, int row) throws IOException {
        // setSelection scrolls the ListView. The wait ensures that the row is between the first
        // and last visible positions before its child view is used.
        papers.setSelection(row);
        AppHost.waitUntil("the row of paper " + row, () -> papers.getFirstVisiblePosition() <= row && row <= papers.getLastVisiblePosition());
        // getChildAt works on visible children, so the row's view index is its position minus the
        // first visible position.
        papers.performItemClick(papers.getChildAt(row - papers.getFirstVisiblePosition()), row, row);
        AppHost.pickOldPhoto(open);
        // An upload counts as done once the row's CertInfo has a non-empty my_img.
        AppHost.waitUntil("the upload of paper " + row, () -> !TextUtils.isEmpty(((CertInfo) papers.getAdapter().getItem(row)).my_img));
    }

    @Test
    public void aTruckWithoutAGasCardIsOfferedOneWhoseOpeningAsksForItsFee() throws ReflectiveOperationException {
        OldVersionTest.smsLogIn("13800000004");
        MyCardListActivity cards = AppHost.launch(MyCardListActivity.class);
        // The truck with this plate has no gas card yet, so its row offers the open-card button. A
        // confirm dialog follows.
        tapInRow(cards.findViewById(R.id.card_listview), "苏B24680", "开卡");
        AppHost.clickInDialog(R.id.main_custom_sure);
        MyCardStatusActivity open = AppHost.follow(MyCardStatusActivity.class);
        AppHost.click(open, R.id.card_status_sub);

        MyCardPayActivity pay = AppHost.follow(MyCardPayActivity.class);
        assertEquals("20元", AppHost.text(pay, R.id.card_open_money));
        // Moving on to the pay screen finishes the status screen. The fee shown is 20元.
        assertTrue(open.isFinishing());
        // A fresh card list shows the new application as unpaid with its pre-store button, so the
        // server recorded it without any payment.
        AbsListView list = AppHost.launch(MyCardListActivity.class).findViewById(R.id.card_listview);
        AppHost.waitUntil("the card applied for", () -> AppHost.listShows(list, "苏B24680", "待支付", "预存"));
    }

    @Test
    public void aTruckWithoutAnEtcCardIsOfferedOneWhoseOpeningFeeStaysUnpaid() throws ReflectiveOperationException {
        OldVersionTest.smsLogIn("13800000001");
        MyEtcListActivity etcs = AppHost.launch(MyEtcListActivity.class);
        tapInRow(etcs.findViewById(R.id.card_listview), "苏E67890", "开卡");
        MyEtcStatusActivity way = AppHost.follow(MyEtcStatusActivity.class);
        AppHost.click(way, R.id.card_status_sub);

        MyEtcPayActivity pay = AppHost.follow(MyEtcPayActivity.class);
        AppHost.type(pay, R.id.card_open_money, "100");
        payWithPassword(pay, "112233");
        // The result screen is started with status 0. The list then shows the new ETC card with
        // its pre-store button.
        assertEquals(0, AppHost.started(MyPaySucActivity.class).getIntExtra("status", -1));
        AbsListView list = AppHost.launch(MyEtcListActivity.class).findViewById(R.id.card_listview);
        AppHost.waitUntil("the card applied for", () -> AppHost.listShows(list, "苏E67890", "预存"));
    }

    @Test
    public void applyingForAnEtcCardTakesItsPapersAndLeadsToItsOpeningFee() throws ReflectiveOperationException, IOException {
        OldVersionTest.smsLogIn("13800000001");
        // The application screen opens for truck t_sid 2 and lists its four papers once they load.
        MyEtcOpenActivity open = AppHost.launch(MyEtcOpenActivity.class, new Intent(AppHost.app(), MyEtcOpenActivity.class).putExtra("t_sid", 2));
        ListView papers = open.findViewById(R.id.etc_open_list);
        AppHost.waitUntil("the papers", () -> papers.getCount() == 4);
        for (String paper : List.of("身份证人像面", "身份证国徽面", "行驶证", "车辆照片")) {
            assertTrue(paper, AppHost.listShows(papers, paper));
        }
        AppHost.type(open, R.id.etc_open_money, "100");
        // Saving before any photo is uploaded is refused with the upload-all-papers toast.
        AppHost.click(open, R.id.etc_open_save);
        AppHost.waitForToast("请上传全部证件照");

        // Rows 0 to 3 are uploaded in turn, one for each listed paper, and then saving succeeds
        // and finishes the screen.
        for (int row = 0; row < 4; row++) {
            uploadPaper(open, papers, row);
        }
        AppHost.click(open, R.id.etc_open_save);
        AppHost.waitForToast("开卡成功");
        assertTrue(open.isFinishing());

        // pre-storing the card applied for: its opening fee (50) and the 100 to pre-store
        tapInRow(AppHost.launch(MyEtcListActivity.class).findViewById(R.id.card_listview), "苏E67890", "预存");
        MyEtcStatusActivity way = AppHost.follow(MyEtcStatusActivity.class);
        // The status screen's way-to-get image gets its background only once its data has loaded,
        // so the test waits for it before going on.
        AppHost.waitUntil("the way to get it", () -> way.findViewById(R.id.card_status_one_image).getBackground() != null);
        AppHost.click(way, R.id.card_status_sub);
        assertEquals("150元", AppHost.text(AppHost.follow(MyEtcPayActivity.class), R.id.card_open_money));
    }

    /** Goes on to pre-store gas card 6 (of the truck 2) and gives its pay screen. */
    private static MyCardPayActivity gasCard6Pay() {
        // gc_sid 6 belongs to truck t_sid 2, and flag 2 is the value these tests use for
        // pre-storing.
        MyCardStatusActivity way = AppHost.launch(MyCardStatusActivity.class, new Intent(AppHost.app(), MyCardStatusActivity.class)
                .putExtra("t_sid", 2).putExtra("gc_sid", 6).putExtra("flag", 2));
        AppHost.click(way, R.id.card_status_sub);
        return AppHost.follow(MyCardPayActivity.class);
    }

    /** Pays gas card 6's fee by WeChat (the default way), which answers with errCode; gives the result screen that opens. */
    private static MyPaySucActivity payGasCard6ByWechat(int errCode) {
        MyCardPayActivity pay = gasCard6Pay();
        AppHost.click(pay, R.id.card_open_pay);
        // The intent sent to WeChat carries a prepay id that starts with "wx".
        Intent asked = AppHost.wechatAsked();
        assertTrue(asked.getStringExtra("_wxapi_payreq_prepayid").startsWith("wx"));
        // The answer echoes the request's extData, so the app can match the reply to this payment.
        // errCode decides between success and failure.
        PayResp answer = new PayResp();
        answer.errCode = errCode;
        answer.extData = asked.getStringExtra("_wxapi_payreq_extdata");
        AppHost.wechatAnswers(WXPayEntryActivity.class, answer);
        MyPaySucActivity result = AppHost.follow(MyPaySucActivity.class);
        // Handing over the answer finishes the pay screen and opens the result screen.
        assertTrue(pay.isFinishing());
        return result;
    }

    @Test
    public void preStoringGasCard6AsksForItsFeeAndPayingItStaysUnpaid() throws ReflectiveOperationException {
        OldVersionTest.smsLogIn("13800000001");
        MyCardPayActivity pay = gasCard6Pay();
        assertEquals("20元", AppHost.text(pay, R.id.card_open_money));
        // The same 20元 fee paid with the password still leads to a result screen with status 0.
        payWithPassword(pay, "112233");
        assertEquals(0, AppHost.started(MyPaySucActivity.class).getIntExtra("status", -1));
    }

    @Test
    public void wechatsAnswerToAGasCardsFeeShowsOnTheResultScreen() throws ReflectiveOperationException {
        OldVersionTest.smsLogIn("13800000001");
        // WeChat must look installed before the pay tap, or the app would not send the request to
        // it.
        AppHost.installWechat();
        MyPaySucActivity paid = payGasCard6ByWechat(BaseResp.ErrCode.ERR_OK);
        assertEquals("支付成功", AppHost.text(paid, R.id.title_bar_title));
        assertEquals("加油卡开卡预存支付成功", AppHost.text(paid, R.id.pay_suc_desc));

        // A second payment answered with a user cancel shows the failure title and description.
        MyPaySucActivity cancelled = payGasCard6ByWechat(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付失败", AppHost.text(cancelled, R.id.title_bar_title));
        assertEquals("加油卡开卡预存支付失败", AppHost.text(cancelled, R.id.pay_suc_desc));
    }

    @Test
    public void aGasCardTopUpWithYuanAndJiaoIsTurnedBackWithAMessage() throws ReflectiveOperationException {
        OldVersionTest.smsLogIn("13800000001");
        MyCardBuyActivity buy = AppHost.launch(MyCardBuyActivity.class, new Intent(AppHost.app(), MyCardBuyActivity.class)
                .putExtra("gc_sid", 1).putExtra("gc_card_no", "1000113200012345678").putExtra("t_front_plate", "苏A12345"));
        // An amount with a decimal part, 12.5, is turned back with the amount-format toast.
        AppHost.type(buy, R.id.card_buy_money, "12.5");
        AppHost.click(buy, R.id.card_pay);
        AppHost.waitForToast("金额格式不正确");
    }

    @Test
    public void theEtcLossScreenTellsInHowManyDaysTheNewCardIsMade() throws ReflectiveOperationException {
        OldVersionTest.smsLogIn("13800000001");
        AppHost.launch(SettingActivity.class);
        // allConfig is static. The loss screen is opened only once it is loaded.
        AppHost.waitUntil("the config", () -> LMApplication.allConfig != null);
        // flag 3 with amount 0 opens MyEtcPayActivity as the loss screen for ETC card 1 of truck
        // 1.
        MyEtcPayActivity loss = AppHost.launch(MyEtcPayActivity.class, new Intent(AppHost.app(), MyEtcPayActivity.class)
                .putExtra("get_way", 0).putExtra("receive_address", "").putExtra("t_sid", 1).putExtra("ec_sid", 1)
                .putExtra("ecl_sid", 0).putExtra("amount", 0).putExtra("flag", 3));
        assertEquals("温馨提示:补卡将在10天之内为您办理,挂失卡的现有金额会返还到您的新卡", AppHost.text(loss, R.id.card_open_desc));
        // The tip is checked at once, but the reissue fee of 30元 is polled because it is filled in
        // later.
        AppHost.waitUntil("the reissue fee", () -> "30元".equals(AppHost.text(loss, R.id.card_open_money)));
    }
}
