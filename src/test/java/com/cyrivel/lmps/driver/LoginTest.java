package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cyrivel.lmps.driver.activity.main.MainActivity;
import com.cyrivel.lmps.driver.activity.user.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J03: log in with phone and password (LoginActivity through LoginPresenter3 to the backend), then the Mine tab. */
public class LoginTest extends AppTest {

    private static LMApplication app() {
        return AppHost.app();
    }

    @Test
    public void driverLogsInAndTheMineTabReadsTheirInfoWithTheToken() {
        LoginActivity login = AppHost.typeLogin("13800000001", "123456");
        AppHost.waitUntil("the log-in", login::isFinishing);
        assertTrue(app().isLoggedIn());
        assertEquals("13800000001", app().getUser().getAccount());

        MainActivity main = AppHost.launch(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomBar).getVisibility());
        main.findViewById(R.id.lytMine).performClick();
        AppHost.waitUntil("the driver's name", () -> {
            TextView name = main.findViewById(R.id.txtName);
            return name != null && "张建国".contentEquals(name.getText());
        });
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = AppHost.typeLogin("13800000001", "654321");
        AppHost.waitUntil("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(app().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void badPhoneNumberNeverReachesTheServer() {
        AppHost.typeLogin("2380000000", "123456");
        assertEquals(app().getString(R.string.error_mobile_phone_format), ShadowToast.getTextOfLatestToast());
        assertFalse(app().isLoggedIn());
    }
}
