package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.cyrivel.lmps.driver.activity.main.MainActivity;
import com.cyrivel.lmps.driver.activity.user.LoginActivity;
import com.cyrivel.lmps.driver.custom.PhoneTextWatcher;
import com.cyrivel.lmps.driver.util.ShareUtil;

import java.lang.reflect.Field;

import org.junit.Test;

/** The older version's launcher (com.cyrivel.lmps.driver.WelcomeActivity), started by an intent, and its log-in on the old protocol. */
public class OldVersionTest extends AppTest {

    @Test
    public void firstStartShowsTheGuideWhoseLastPageGoesToLogIn() {
        WelcomeActivity welcome = AppHost.launch(WelcomeActivity.class);
        LinearLayout dots = welcome.findViewById(R.id.welcome_ll);
        assertFalse(dots.getChildAt(0).isEnabled());

        dots.getChildAt(3).performClick();
        assertFalse(dots.getChildAt(3).isEnabled());
        assertTrue(dots.getChildAt(0).isEnabled());
        AppHost.click(welcome, R.id.welcome_login);

        LoginActivity login = AppHost.follow(LoginActivity.class);
        assertNotNull(login.findViewById(R.id.editPhone));
        assertTrue(welcome.isFinishing());
        assertTrue(ShareUtil.getBooleanLocalValue(welcome, "is_first_key"));
    }

    @Test
    public void laterStartsShowTheSplashThenLogIn() {
        LMApplication.setIsFirstValue(AppHost.app(), true);
        WelcomeActivity welcome = AppHost.launch(WelcomeActivity.class);
        assertTrue(AppHost.texts(welcome).contains(welcome.getString(R.string.app_name)));

        AppHost.follow(LoginActivity.class);
        assertTrue(welcome.isFinishing());
    }

    /** Signs in by SMS on the older version's log-in screen (ChangePwdActivity, index 1) and gives the session it keeps. */
    static String smsLogIn(String phone) throws ReflectiveOperationException {
        ChangePwdActivity login = AppHost.launch(ChangePwdActivity.class, new Intent(AppHost.app(), ChangePwdActivity.class).putExtra("index", 1));
        AppHost.type(login, R.id.register_phone, phone);
        Field watcher = ChangePwdActivity.class.getDeclaredField("watcher");
        watcher.setAccessible(true);
        PhoneTextWatcher check = (PhoneTextWatcher) watcher.get(login);
        AppHost.waitUntil("the phone check", () -> check.getType() == 2);
        AppHost.click(login, R.id.register_code_sub);
        AppHost.waitUntil("the SMS code", () -> AppHost.SERVER.lastSmsCode(phone) != null);
        AppHost.type(login, R.id.register_code, AppHost.SERVER.lastSmsCode(phone));
        AppHost.click(login, R.id.register_sub);
        AppHost.started(MainActivity.class);
        assertTrue(login.isFinishing());
        return ShareUtil.getStringLocalValue(login, "login_userid_sessionid");
    }

    @Test
    public void smsLogInKeepsASessionThatTheNextStartSignsInWith() throws ReflectiveOperationException {
        String session = smsLogIn("13800000002");
        assertEquals(session, LMApplication.session_id);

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
        AppHost.login("13800000001", "123456");

        AppHost.launch(SettingActivity.class);
        AppHost.waitForToast("该帐号被登陆，您已被迫下线");
        AppHost.started(LoginActivity.class);
        assertEquals(null, ShareUtil.getStringLocalValue(AppHost.app(), "login_userid_sessionid"));
    }

    @Test
    public void aStoredSessionThatIsNoLongerValidLeadsToLogIn() {
        ShareUtil.setStringLocalValue(AppHost.app(), "login_userid_sessionid", "ended");
        LMApplication.setIsFirstValue(AppHost.app(), true);
        AppHost.launch(WelcomeActivity.class);
        AppHost.started(LoginActivity.class);
        assertEquals(null, LMApplication.userInfo);
    }
}
