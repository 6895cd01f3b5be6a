/*
 * Robolectric tests of the location report alarm that starts after an SMS log-in. Each test clears
 * the static LMApplication.std_lat and takes a shadow of the app's AlarmManager. The tests fire
 * the alarm through that shadow. They then poll the test server or the broadcasts, because the
 * report arrives asynchronously. One test checks that a located phone's position reaches the
 * server. The other checks that a failed fix stores and posts nothing, and that logging out leaves
 * no alarm scheduled.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.os.Looper;

import com.cyrivel.lmps.driver.activity.user.LoginActivity;
import com.cyrivel.lmps.driver.push.LocationReceiver;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

/** The older version's location reporting (J47): its report alarm locates the phone and posts the position. */
public class LocationReportTest extends AppTest {

    /**
     * Shadow of the app's AlarmManager, fetched again before each test so that its scheduled
     * alarms belong to that test.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void noPositionYet() {
        // std_lat is static and outlives a test in the same JVM. Clearing it means a position left
        // by an earlier test cannot make the no-fix test pass or fail.
        LMApplication.std_lat = null;
        alarms = shadowOf(AppHost.app().getSystemService(AlarmManager.class));
    }

    /** Lets the report alarm go off, as it does 500 s after the sign-in and every minute after. */
    private void reportAlarmGoesOff() {
        // This checks that the earliest scheduled alarm repeats every 60 * 1000 = 60000 ms before
        // firing that same alarm once.
        assertEquals(60 * 1000, alarms.peekNextScheduledAlarm().interval);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void theReportAlarmPostsThePhonesPositionWhichTheStandInKeeps() throws ReflectiveOperationException {
        OldVersionTest.smsLogIn("13800000002");
        AppHost.locateAt("30.2741,120.1551,浙江省,杭州市,西湖区");
        reportAlarmGoesOff();
        // The post happens off the test thread, so this polls until the server's last position for
        // the account equals the located latitude and longitude.
        AppHost.waitUntil("the reported position", () -> "30.2741,120.1551".equals(AppHost.SERVER.lastPosition("13800000002")));
    }

    @Test
    public void nothingIsReportedWithoutAFixAndTheAlarmEndsWithTheSession() throws ReflectiveOperationException {
        OldVersionTest.smsLogIn("13800000002");
        reportAlarmGoesOff();
        // A failed fix still shows up as an ACTION_LOCATION broadcast. Waiting for it proves the
        // alarm ran before the test asserts that nothing was stored.
        AppHost.waitUntil("the failed fix", () -> shadowOf(AppHost.app()).getBroadcastIntents().stream()
                .anyMatch(i -> LocationReceiver.ACTION_LOCATION.equals(i.getAction())));
        // This idles the main looper so that anything the broadcast queued on the main thread has
        // run before std_lat and the server are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(LMApplication.std_lat);
        assertNull(AppHost.SERVER.lastPosition("13800000002"));

        AppHost.click(AppHost.launch(SettingActivity.class), R.id.setting_logout);
        AppHost.started(LoginActivity.class);
        // After the logout reaches LoginActivity, no alarm is left scheduled, so the session's
        // report alarm was cancelled.
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
