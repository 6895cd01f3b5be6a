/*
 * Tests the launcher's first-start guide and its later splash, SMS log-in and the password-reset
 * mode of the same screen. It also covers the agreement link, the saved profile, and how stored
 * sessions are reused or refused. smsLogIn is the sign-in step shared with the other test classes.
 * It drives ChangePwdActivity in log-in mode, types the SMS code that AppHost.SERVER recorded, and
 * returns the session saved through ShareUtil. LMApplication.setIsFirstValue chooses between guide
 * and splash, and the session tests clear or plant values in LMApplication and ShareUtil before
 * relaunching.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyrivel.lmps.driver.activity.main.MainActivity;
import com.cyrivel.lmps.driver.activity.user.LoginActivity;
import com.cyrivel.lmps.driver.custom.PhoneTextWatcher;
import com.cyrivel.lmps.driver.setting.MeInfoActivity;
import com.cyrivel.lmps.driver.task.protocol.CertInfo;
import com.cyrivel.lmps.driver.util.ShareUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * The older version's launcher (com.cyrivel.lmps.driver.WelcomeActivity), started by an intent, its log-in and registration on the old
 * protocol, and the driver's profile (setting/MeInfoActivity).
 */
public class OldVersionTest extends AppTest {

    @Test
    public void firstStartShowsTheGuideWhoseLastPageGoesToLogIn() {
        WelcomeActivity welcome = AppHost.launch(WelcomeActivity.class);
        LinearLayout dots = welcome.findViewById(R.id.welcome_ll);
        // The current page's dot is disabled, so at start the first dot is the disabled one.
        assertFalse(dots.getChildAt(0).isEnabled());

        // Clicking the fourth dot moves to that page, which disables its dot and enables the first
        // again. The log-in button is then tapped from that last page.
        dots.getChildAt(3).performClick();
        assertFalse(dots.getChildAt(3).isEnabled());
        assertTrue(dots.getChildAt(0).isEnabled());
        AppHost.click(welcome, R.id.welcome_login);

        LoginActivity login = AppHost.follow(LoginActivity.class);
        assertNotNull(login.findViewById(R.id.editPhone));
        // Leaving the guide finishes the welcome screen and records is_first_key as true.
        assertTrue(welcome.isFinishing());
        assertTrue(ShareUtil.getBooleanLocalValue(welcome, "is_first_key"));
    }

    @Test
    public void laterStartsShowTheSplashThenLogIn() {
        // With the first start marked as done, the launcher shows the splash with the app's name
        // instead of the guide. It then goes on to log-in by itself.
        LMApplication.setIsFirstValue(AppHost.app(), true);
        WelcomeActivity welcome = AppHost.launch(WelcomeActivity.class);
        assertTrue(AppHost.texts(welcome).contains(welcome.getString(R.string.app_name)));

        AppHost.follow(LoginActivity.class);
        assertTrue(welcome.isFinishing());
    }

    /** Signs in by SMS on the older version's log-in screen (ChangePwdActivity, index 1) and gives the session it keeps. */
    static String smsLogIn(String phone) throws ReflectiveOperationException {
        // Extra "index" 1 opens the screen in SMS log-in mode, while index 0, as in
        // smsLogInAsksForNoPasswordWhereTheResetDoes, opens the password reset with its password
        // field.
        ChangePwdActivity login = AppHost.launch(ChangePwdActivity.class, new Intent(AppHost.app(), ChangePwdActivity.class).putExtra("index", 1));
        AppHost.type(login, R.id.register_phone, phone);
        // The phone watcher is a private field read by reflection. The test waits for getType() to
        // be 2 before tapping the code button.
        Field watcher = ChangePwdActivity.class.getDeclaredField("watcher");
        watcher.setAccessible(true);
        PhoneTextWatcher check = (PhoneTextWatcher) watcher.get(login);
        AppHost.waitUntil("the phone check", () -> check.getType() == 2);
        AppHost.click(login, R.id.register_code_sub);
        // The code is read from AppHost.SERVER's record of the last SMS to this phone, once one
        // exists, and typed back.
        AppHost.waitUntil("the SMS code", () -> AppHost.SERVER.lastSmsCode(phone) != null);
        AppHost.type(login, R.id.register_code, AppHost.SERVER.lastSmsCode(phone));
        AppHost.click(login, R.id.register_sub);
        // A successful log-in starts MainActivity and finishes this screen. The returned session
        // is the value stored under login_userid_sessionid.
        AppHost.started(MainActivity.class);
        assertTrue(login.isFinishing());
        return ShareUtil.getStringLocalValue(login, "login_userid_sessionid");
    }

    @Test
    public void smsLogInAsksForNoPasswordWhereTheResetDoes() {
        ChangePwdActivity login = AppHost.launch(ChangePwdActivity.class, new Intent(AppHost.app(), ChangePwdActivity.class).putExtra("index", 1));
        assertFalse(login.findViewById(R.id.register_password).isShown());
        ChangePwdActivity reset = AppHost.launch(ChangePwdActivity.class, new Intent(AppHost.app(), ChangePwdActivity.class).putExtra("index", 0));
        assertTrue(reset.findViewById(R.id.register_password).isShown());
    }

    @Test
    public void registeringOpensTheAgreementFromTheServer() throws IOException {
        RegisterActivity register = AppHost.launch(RegisterActivity.class);
        AppHost.click(register, R.id.register_protoco_text);
        LicenseActivity license = AppHost.follow(LicenseActivity.class);
        // The WebView's last loaded URL must be the server's license page. Fetching that URL
        // directly must return a page containing the agreement's title.
        String url = shadowOf((WebView) license.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(AppHost.SERVER.baseUrl() + "help/license.html", url);
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("用户服务协议"));
        }
    }

    /** The avatar the profile screen holds: the one loaded, or the one uploaded since. */
    private static String avatar(MeInfoActivity screen) {
        // u_img is private to MeInfoActivity. A reflective failure becomes an AssertionError, so
        // callers need not declare reflective exceptions.
        try {
            Field avatar = MeInfoActivity.class.getDeclaredField("u_img");
            avatar.setAccessible(true);
            return (String) avatar.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theProfileSavedIsKeptAndShownWhenTheScreenOpensAgain() throws ReflectiveOperationException, IOException {
        smsLogIn("13800000003");
        // The settings screen is kept as an ActivityController so that it can be paused and
        // resumed after the profile is saved.
        ActivityController<SettingActivity> settings = AppHost.screen(SettingActivity.class, new Intent(AppHost.app(), SettingActivity.class));
        AppHost.waitUntil("the config", () -> LMApplication.allConfig != null);
        AppHost.click(settings.get(), R.id.setting_top);
        MeInfoActivity profile = AppHost.follow(MeInfoActivity.class);
        AppHost.type(profile, R.id.me_info_name, "王建军");
        AppHost.type(profile, R.id.me_info_bank_value, "310104198806122315");
        ListView papers = profile.findViewById(R.id.me_info_photo_list);
        // The profile lists three papers. Each row is clicked and given a photo, and the wait
        // holds until that CertInfo's my_img differs from its value before the pick. The uploaded
        // list therefore records each new image in row order.
        assertEquals(3, papers.getCount());
        List<String> uploaded = new ArrayList<>();
        for (int row = 0; row < papers.getCount(); row++) {
            CertInfo paper = (CertInfo) papers.getItemAtPosition(row);
            String before = paper.my_img; // the driver's papers already on file
            papers.performItemClick(papers.getChildAt(row), row, row);
            AppHost.pickOldPhoto(profile);
            AppHost.waitUntil("the upload of " + paper.my_name, () -> !Objects.equals(before, paper.my_img));
            uploaded.add(paper.my_img);
        }
        // The avatar is checked the same way, by comparing u_img before and after its upload.
        String avatarBefore = avatar(profile);
        AppHost.click(profile, R.id.me_info_image_layout);
        AppHost.pickOldPhoto(profile);
        AppHost.waitUntil("the upload of the avatar", () -> !Objects.equals(avatarBefore, avatar(profile)));
        // Saving goes through the confirmation dialog, and success finishes the profile screen.
        AppHost.click(profile, R.id.me_info_save);
        AppHost.clickInDialog(R.id.main_custom_sure);
        AppHost.waitForToast("提交成功");
        assertTrue(profile.isFinishing());

        // Pausing and resuming the kept settings screen makes it show the saved name. The profile
        // then reopens from it and must show the same name and ID number, each paper's image in
        // row order, and the same avatar.
        settings.pause().resume();
        AppHost.waitUntil("the name in the settings", () -> "王建军".equals(AppHost.text(settings.get(), R.id.setting_name)));
        AppHost.click(settings.get(), R.id.setting_top);
        MeInfoActivity again = AppHost.follow(MeInfoActivity.class);
        assertEquals("王建军", AppHost.text(again, R.id.me_info_name));
        assertEquals("310104198806122315", AppHost.text(again, R.id.me_info_bank_value));
        ListView shown = again.findViewById(R.id.me_info_photo_list);
        for (int row = 0; row < shown.getCount(); row++) assertEquals(uploaded.get(row), ((CertInfo) shown.getItemAtPosition(row)).my_img);
        assertEquals(avatar(profile), avatar(again));
    }

    @Test
    public void smsLogInKeepsASessionThatTheNextStartSignsInWith() throws ReflectiveOperationException {
        String session = smsLogIn("13800000002");
        // The returned session is also the one held in memory.
        assertEquals(session, LMApplication.session_id);

        // Clearing the in-memory session and skipping the guide makes the launcher sign in with
        // the stored session. It reaches MainActivity and loads the second driver's profile with
        // the same session id.
        LMApplication.session_id = null;
        LMApplication.setIsFirstValue(AppHost.app(), true);
        AppHost.launch(WelcomeActivity.class);
        AppHost.started(MainActivity.class);
        assertEquals("李卫东", LMApplication.userInfo.u_name);
        assertEquals(session, LMApplication.session_id);
    }

    @Test
    public void aSessionEndedElsewhereIsRefusedWith101AndLogsTheDriverOut() throws ReflectiveOperationException {
        smsLogIn("13800000001");
        // Logging in again with the password ends the session kept by the SMS log-in. The next
        // request, from the settings screen, is then refused with code 101 and a toast, the driver
        // is sent to log-in, and the stored session is removed.
        AppHost.login("13800000001", "123456");

        AppHost.launch(SettingActivity.class);
        AppHost.waitForToast("该帐号被登陆，您已被迫下线");
        AppHost.started(LoginActivity.class);
        assertEquals(null, ShareUtil.getStringLocalValue(AppHost.app(), "login_userid_sessionid"));
    }

    @Test
    public void aStoredSessionThatIsNoLongerValidLeadsToLogIn() {
        // A stored session the server does not accept sends the launcher to log-in with no user
        // info loaded.
        ShareUtil.setStringLocalValue(AppHost.app(), "login_userid_sessionid", "ended");
        LMApplication.setIsFirstValue(AppHost.app(), true);
        AppHost.launch(WelcomeActivity.class);
        AppHost.started(LoginActivity.class);
        assertEquals(null, LMApplication.userInfo);
    }
}
