package com.cyrivel.lmps.driver;

import android.app.Activity;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;

import com.cyrivel.lmps.driver.activity.main.MainActivity;
import com.cyrivel.lmps.driver.activity.main.WelcomeActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the app in Robolectric against the backend's stand-in, from
 * WelcomeActivity to MainActivity, printing what each screen shows and saving a PNG of it. Not a test:
 * its name keeps it out of the test run; `mvn -B test -Dtest=StartApp` runs it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp extends AppTest {
    private static final File SCREENS = new File("target/screens");

    @Test
    public void run() throws Exception {
        System.out.println("[start] backend stand-in at " + AppHost.SERVER.baseUrl());
        WelcomeActivity welcome = AppHost.launch(WelcomeActivity.class);
        AppHost.waitUntil("the agreement dialog", () -> !AppHost.dialogs().isEmpty());
        show(1, welcome);
        ((AlertDialog) AppHost.dialogs().get(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainActivity main = AppHost.follow(MainActivity.class);
        AppHost.waitUntil("the goods list", () -> AppHost.texts(main).size() > 8);
        show(2, main);
    }

    private static void show(int n, Activity activity) throws Exception {
        System.out.println("[screen " + n + "] " + activity.getClass().getSimpleName());
        for (String text : AppHost.texts(activity)) {
            System.out.println("  " + text);
        }
        File png = new File(SCREENS, n + "-" + activity.getClass().getSimpleName() + ".png");
        AppHost.savePng(activity, png);
        System.out.println("  -> " + png.getAbsolutePath());
    }
}
