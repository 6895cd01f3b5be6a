/*
 * Robolectric tests of the Mine tab and the profile screen for drivers with known accounts.
 * mineTab opens MainActivity on that tab and waits for its sign status view. A signed driver's
 * status tap starts no SignContractActivity, while an unsigned driver's tap does. The settings and
 * user-info entries start their screens. The avatar test picks an album photo, logs out and in
 * again, and fetches the stored portrait URL to prove that the upload is served.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.cyrivel.lmps.driver.activity.main.MainActivity;
import com.cyrivel.lmps.driver.activity.user.PersonalInfoActivity;
import com.cyrivel.lmps.driver.activity.user.SettingActivity;
import com.cyrivel.lmps.driver.activity.user.station.SignContractActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

/** J13: the Mine tab (MineFragment, UserPresenter) and the profile with its avatar (PersonalInfoActivity, AvatarPresenter). */
public class MineTest extends AppTest {

    /**
     * This launches MainActivity, taps the Mine entry and waits until txtSignStatus exists, which
     * shows that the tab's view has been inflated.
     */
    private static MainActivity mineTab() {
        MainActivity main = AppHost.launch(MainActivity.class);
        AppHost.click(main, R.id.lytMine);
        AppHost.waitUntil("the Mine tab", () -> main.findViewById(R.id.txtSignStatus) != null);
        return main;
    }

    @Test
    public void mineTabShowsTheDriversAccountAndOpensSettingsAndProfile() {
        AppHost.login("13800000001", "123456");
        MainActivity main = mineTab();
        // Wallet and hotline texts arrive from the server after the tab shows, so both are polled
        // together.
        AppHost.waitUntil("the wallet and the hotline", () -> AppHost.texts(main).contains("¥520.00") && AppHost.texts(main).contains("400-800-1234"));
        assertEquals("已签约", AppHost.text(main, R.id.txtSignStatus));

        AppHost.click(main, R.id.txtSignStatus);
        // This drains every started intent after the tap and fails if any of them targets
        // SignContractActivity. It also empties the queue, so the next nextStarted call sees only
        // the settings screen.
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
        // This account's driver has not signed, so the tap must start SignContractActivity.
        AppHost.login("13800000002", "abc12345");
        MainActivity main = mineTab();
        assertEquals("未签约", AppHost.text(main, R.id.txtSignStatus));
        AppHost.click(main, R.id.txtSignStatus);
        AppHost.started(SignContractActivity.class);
    }

    @Test
    public void photoFromTheAlbumBecomesTheAvatarOnTheServer() throws Exception {
        AppHost.login("13800000001", "123456");
        PersonalInfoActivity profile = AppHost.launch(PersonalInfoActivity.class);
        assertEquals("320102198501011234", AppHost.text(profile, R.id.txtIDCardNo));
        // The storage permission is granted before the portrait tap, so picking a photo is not
        // held up by a permission request.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        AppHost.click(profile, R.id.lytPortrait);
        AppHost.waitUntil("the picture choice", () -> AppHost.texts(profile).contains("从相册选择"));
        // pickPhoto supplies the album photo and waits until the user's portrait URL contains
        // "/upload/", meaning the server has returned the uploaded file's URL.
        AppHost.pickPhoto(profile, () -> AppHost.app().getUser().getPortraitUrl().contains("/upload/"));

        String avatar = AppHost.app().getUser().getPortraitUrl();
        // Logging out and back in reloads the user from the server, so an equal URL proves that
        // the avatar was stored there and not only locally.
        AppHost.app().logout();
        AppHost.login("13800000001", "123456");
        assertEquals(avatar, AppHost.app().getUser().getPortraitUrl());
        // The avatar URL must answer HTTP 200 with a body longer than zero bytes.
        HttpURLConnection image = (HttpURLConnection) new URL(avatar).openConnection();
        assertEquals(200, image.getResponseCode());
        assertTrue(image.getContentLength() > 0);
    }
}
