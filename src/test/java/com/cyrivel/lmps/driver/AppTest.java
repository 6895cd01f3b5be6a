package com.cyrivel.lmps.driver;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What every test of the app runs in: the backend's stand-in, a fresh process before each test and the test's
 * screens closed after it (see AppHost). A test class's own set-up, in its own @Before, runs after newProcess.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        AppHost.init();
    }

    @Before
    public void newProcess() {
        AppHost.newProcess();
    }

    @After
    public void closeScreens() {
        AppHost.closeScreens();
    }
}
