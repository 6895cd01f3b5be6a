/*
 * Runnable that leaves the welcome screen. It starts MainActivity and then finishes
 * WelcomeActivity, so pressing back does not return to it.
 */
package app.ui.main;

import android.content.Intent;

import com.cyrivel.lmps.driver.activity.main.MainActivity;
import com.cyrivel.lmps.driver.activity.main.WelcomeActivity;

public final class WelcomeToMainTask implements Runnable {

    public final WelcomeActivity activity;

    @Override
    public final void run() {
        Intent main = new Intent(activity, MainActivity.class);
        activity.startActivity(main);
        activity.finish();
    }

    public WelcomeToMainTask(WelcomeActivity welcome) {
        this.activity = welcome;
    }
}
