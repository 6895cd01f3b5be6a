package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.cyrivel.lmps.driver.activity.user.LoginActivity;
import com.cyrivel.lmps.driver.util.ShareUtil;

import org.junit.Test;

/** The older version's launcher (com.cyrivel.lmps.driver.WelcomeActivity), started by an intent. */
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
}
