/*
 * Tests the invite screens while signed in as the first driver: the invite code with its QR image,
 * then the invited-driver list and the rebate screen that a row opens. The @Before step signs in
 * by SMS through OldVersionTest.smsLogIn, so each test starts with a session. The QR test reads
 * the bitmap from the ImageView's drawable and decodes it with ZXing. It then compares the encoded
 * link with AppHost.SERVER's base URL.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyrivel.lmps.driver.maintab.FriendActivity;
import com.cyrivel.lmps.driver.maintab.FriendInfoActivity;
import com.cyrivel.lmps.driver.setting.MyFeedBackListActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * The older version's invitations on the old protocol: the driver's invite code and its QR code (setting/MyFeedBackListActivity),
 * the drivers they invited (maintab/FriendActivity) and the rebates from each (maintab/FriendInfoActivity).
 */
public class OldInviteTest extends AppTest {

    @Before
    public void signIn() throws ReflectiveOperationException {
        OldVersionTest.smsLogIn("13800000001");
    }

    @Test
    public void theInviteShowsTheDriversCodeWhoseQrCodeCarriesTheRegistrationLink() throws Exception {
        MyFeedBackListActivity invite = AppHost.launch(MyFeedBackListActivity.class);
        // The test waits for the invite code before checking the share text, which must embed the
        // same code.
        AppHost.waitUntil("the invite code", () -> "LM100001".equals(AppHost.text(invite, R.id.invite_code)));
        assertTrue(AppHost.text(invite, R.id.invite_string).contains("LM100001"));

        Bitmap qr = ((BitmapDrawable) ((ImageView) invite.findViewById(R.id.invite_qr)).getDrawable()).getBitmap();
        // getPixels copies the bitmap row by row into width × height ARGB ints, with a stride
        // equal to the width. RGBLuminanceSource turns these into luminance, and HybridBinarizer
        // thresholds them for the reader.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // PURE_BARCODE tells the reader that the image holds only the code, unrotated and with
        // nothing around it. The decoded text must equal the base URL plus the registration path
        // carrying this driver's code.
        assertEquals(AppHost.SERVER.baseUrl() + "h5/register?invite_code=LM100001",
                new QRCodeReader().decode(image, Map.of(DecodeHintType.PURE_BARCODE, true)).getText());
    }

    @Test
    public void theDriversInvitedAreListedWithTheirRebatesAndEachOpensTheRebatesFromThem() {
        FriendActivity friends = AppHost.launch(FriendActivity.class);
        ListView list = friends.findViewById(R.id.receive_message_listview);
        // One row must show the first invited driver's name, phone and certified status. Another
        // row must show the second driver as uncertified.
        AppHost.waitUntil("the drivers invited", () -> AppHost.listShows(list, "李卫东", "13800000002", "已认证"));
        assertTrue(AppHost.listShows(list, "13800000003", "未认证"));

        // the first row after the list's header
        list.performItemClick(null, 1, 1);
        // Position 1 skips the header, so the first driver's rebates open. The total is the sum of
        // the two rebate rows checked below: 8.0 + 5.0 = 13.0.
        FriendInfoActivity rebates = AppHost.follow(FriendInfoActivity.class);
        assertEquals("总返利: 13.0元", AppHost.text(rebates, R.id.friend_info_money));
        ListView rows = rebates.findViewById(R.id.receive_message_listview);
        AppHost.waitUntil("the rebates", () -> AppHost.listShows(rows, "+8.0", "中石化加油卡"));
        assertTrue(AppHost.listShows(rows, "+5.0", "中石化加油卡"));
    }
}
