package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.activity.main.MainActivity;
import com.cyrivel.lmps.driver.activity.user.PersonalInfoActivity;
import com.cyrivel.lmps.driver.activity.user.SettingActivity;
import com.cyrivel.lmps.driver.activity.user.station.SignContractActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J13: the Mine tab (MineFragment, UserPresenter) and the profile with its avatar (PersonalInfoActivity, AvatarPresenter). */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @BeforeClass
    public static void startServer() {
        AppHost.init();
    }

    @Before
    public void newProcess() {
        AppHost.newProcess();
    }

    private static MainActivity mineTab() {
        MainActivity main = AppHost.launch(MainActivity.class, new Intent(AppHost.app(), MainActivity.class));
        AppHost.click(main, R.id.lytMine);
        AppHost.waitUntil("the Mine tab", () -> main.findViewById(R.id.txtSignStatus) != null);
        return main;
    }

    private static void tap(View item) {
        RecyclerView list = (RecyclerView) item.getParent();
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void mineTabShowsTheDriversAccountAndOpensSettingsAndProfile() {
        AppHost.login("13800000001", "123456");
        MainActivity main = mineTab();
        AppHost.waitUntil("the wallet and the hotline", () -> AppHost.texts(main).contains("¥520.00") && AppHost.texts(main).contains("400-800-1234"));
        assertEquals("已签约", AppHost.text(main, R.id.txtSignStatus));

        AppHost.click(main, R.id.txtSignStatus);
        for (Intent next = AppHost.nextStarted(); next != null; next = AppHost.nextStarted()) {
            assertFalse(SignContractActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        AppHost.click(main, R.id.imgSetting);
        assertEquals(SettingActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        AppHost.click(main, R.id.lytUserInfo);
        assertEquals(PersonalInfoActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void unsignedDriverIsSentToSignTheAgreement() {
        AppHost.login("13800000002", "abc12345");
        MainActivity main = mineTab();
        assertEquals("未签约", AppHost.text(main, R.id.txtSignStatus));
        AppHost.click(main, R.id.txtSignStatus);
        AppHost.waitUntil("the signing screen", () -> {
            Intent next = AppHost.nextStarted();
            return next != null && SignContractActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void photoFromTheAlbumBecomesTheAvatarOnTheServer() throws Exception {
        AppHost.login("13800000001", "123456");
        PersonalInfoActivity profile = AppHost.launch(PersonalInfoActivity.class, new Intent(AppHost.app(), PersonalInfoActivity.class));
        assertEquals("320102198501011234", AppHost.text(profile, R.id.txtIDCardNo));
        File photo = new File(profile.getCacheDir(), "me.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        AppHost.click(profile, R.id.lytPortrait);
        AppHost.waitUntil("the picture choice", () -> AppHost.texts(profile).contains("从相册选择"));
        Dialog choice = AppHost.dialogs().get(AppHost.dialogs().size() - 1);
        tap(((RecyclerView) choice.findViewById(R.id.recyclerView)).getChildAt(1));
        ShadowActivity.IntentForResult album = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, album.intent.getAction());
        shadowOf(profile).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppHost.waitUntil("the upload", () -> AppHost.app().getUser().getPortraitUrl().contains("/upload/"));

        String avatar = AppHost.app().getUser().getPortraitUrl();
        AppHost.app().logout();
        AppHost.login("13800000001", "123456");
        assertEquals(avatar, AppHost.app().getUser().getPortraitUrl());
        HttpURLConnection image = (HttpURLConnection) new URL(avatar).openConnection();
        assertEquals(200, image.getResponseCode());
        assertTrue(image.getContentLength() > 0);
    }
}
