/*
 * Config callback for the welcome screen. Without a config it calls scheduleNavigation with 500L.
 * With a config it shows the agreement dialog, which is given that config.
 */
package app.ui.main;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.activity.main.WelcomeActivity;
import com.cyrivel.lmps.driver.bean.Config;

public final class WelcomeLaunchCallback implements LMApplication.ConfigCallback {

    public final WelcomeActivity activity;

    @Override
    public void onConfigUnavailable() {
        activity.scheduleNavigation(500L);
    }

    @Override
    public void onConfigReady(Config config) {
        activity.showAgreementDialog(config);
    }

    public WelcomeLaunchCallback(WelcomeActivity welcome) {
        this.activity = welcome;
    }

}
