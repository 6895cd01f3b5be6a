package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrivel.lmps.driver.activity.main.MainActivity;
import com.cyrivel.lmps.driver.activity.user.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J03: log in with phone and password (LoginActivity through LoginPresenter3 to the backend), then the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startServer() {
        AppHost.init();
    }

    @Before
    public void newProcess() {
        AppHost.newProcess();
    }

    private static LMApplication app() {
        return AppHost.app();
    }

    private static LoginActivity typeAndLogin(String phone, String password) {
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent(app(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.editPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.editPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void driverLogsInAndTheMineTabReadsTheirInfoWithTheToken() {
        LoginActivity login = typeAndLogin("13800000001", "123456");
        AppHost.waitUntil("the log-in", login::isFinishing);
        assertTrue(app().isLoggedIn());
        assertEquals("13800000001", app().getUser().getAccount());

        MainActivity main = AppHost.launch(MainActivity.class, new Intent(app(), MainActivity.class));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomBar).getVisibility());
        main.findViewById(R.id.lytMine).performClick();
        AppHost.waitUntil("the driver's name", () -> {
            TextView name = main.findViewById(R.id.txtName);
            return name != null && "张建国".contentEquals(name.getText());
        });
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = typeAndLogin("13800000001", "654321");
        AppHost.waitUntil("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(app().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void badPhoneNumberNeverReachesTheServer() {
        typeAndLogin("2380000000", "123456");
        assertEquals(app().getString(R.string.error_mobile_phone_format), ShadowToast.getTextOfLatestToast());
        assertFalse(app().isLoggedIn());
    }
}
