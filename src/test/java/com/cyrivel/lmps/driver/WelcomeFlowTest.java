/*
 * Tests the first screen. On first run, WelcomeActivity asks for the agreement. Accepting stores
 * agreement_version 4 in the default shared preferences and moves to MainActivity, while refusing
 * closes the screen without starting anything. When version 4 is already stored, the dialog is
 * skipped.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.cyrivel.lmps.driver.activity.main.MainActivity;
import com.cyrivel.lmps.driver.activity.main.WelcomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J01: the start, from the launcher to MainActivity. */
public class WelcomeFlowTest extends AppTest {

    @Test
    public void firstRunAsksForTheAgreementThenShowsMainWithItsTabs() {
        WelcomeActivity welcome = AppHost.launch(WelcomeActivity.class);
        AppHost.waitUntil("the agreement dialog", () -> !AppHost.dialogs().isEmpty());
        assertTrue(AppHost.texts(welcome).contains(welcome.getString(R.string.agreement_title)));

        ((AlertDialog) AppHost.dialogs().get(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainActivity main = AppHost.follow(MainActivity.class);

        // Main opens with four tabs, the lytFindProduct tab selected and its fragment added under
        // the tag fragment1.
        assertEquals(4, main.getTabViews().size());
        assertTrue(main.findViewById(R.id.lytFindProduct).isSelected());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("fragment1"));
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(main).getInt("agreement_version", 0));
    }

    @Test
    public void declinedAgreementClosesTheApp() {
        WelcomeActivity welcome = AppHost.launch(WelcomeActivity.class);
        AppHost.waitUntil("the agreement dialog", () -> !AppHost.dialogs().isEmpty());
        ((AlertDialog) AppHost.dialogs().get(0)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.waitUntil("the welcome screen to close", welcome::isFinishing);
        // Nothing is started after a refusal, so the app ends with the welcome screen closing.
        assertEquals(null, AppHost.nextStarted());
    }

    @Test
    public void agreedBeforeGoesStraightToMain() {
        // The version is committed synchronously before launch, so WelcomeActivity finds it
        // already stored when it starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("agreement_version", 4).commit();
        WelcomeActivity welcome = AppHost.launch(WelcomeActivity.class);
        MainActivity main = AppHost.follow(MainActivity.class);
        // When the stored version matches, no agreement dialog fragment is added at all.
        assertEquals(null, welcome.getSupportFragmentManager().findFragmentByTag("agreement_dialog_tag"));
        // On this path, Main's bottom bar is expected to be GONE.
        assertEquals(View.GONE, main.findViewById(R.id.bottomBar).getVisibility());
    }
}
