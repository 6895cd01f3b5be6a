/*
 * Checks the upgrade offer that appears when a newer version is found, from the dialog on
 * MainActivity or WebActivity through to the installer. installDownloadProvider registers the
 * phone's download provider package with the shadow package manager. Tests that skip it see the
 * app open that provider's settings page instead of queuing a download. downloads() reads the
 * shadow DownloadManager, so tests check queued requests rather than any real transfer.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;

import com.cyrivel.lmps.driver.activity.main.MainActivity;
import com.cyrivel.lmps.driver.activity.main.WebActivity;
import com.cyrivel.lmps.driver.service.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * J44: the app upgrade (MainPresenter / LoginPresenter version check, UpgradeDialog, ApkUpdater, DownloadService and
 * DownloadCompleteReceiver). The download itself is the phone's DownloadManager: here its shadow records what is queued.
 */
public class UpgradeTest extends AppTest {

    /** The phone's download provider, which the app checks before queuing. */
    private static void installDownloadProvider() {
        // The enabled flag is set on the ApplicationInfo under the same package name, and tests
        // that install this package expect a queued download rather than the settings page.
        PackageInfo provider = new PackageInfo();
        provider.packageName = "com.android.providers.downloads";
        provider.applicationInfo = new ApplicationInfo();
        provider.applicationInfo.packageName = provider.packageName;
        provider.applicationInfo.enabled = true;
        shadowOf(AppHost.app().getPackageManager()).installPackage(provider);
    }

    /**
     * It is fetched from the application's DOWNLOAD_SERVICE on each call, so assertions see the
     * requests the app queued through that same service.
     */
    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) AppHost.app().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void newerVersionIsOfferedAndUpgradingQueuesItsDownload() {
        installDownloadProvider();
        MainActivity main = AppHost.launch(MainActivity.class);
        // The button is taken from the dialog before any click, so the dialog's version and notes
        // texts can still be checked while it is open.
        View upgrade = AppHost.dialogWith(R.id.btnNotice).findViewById(R.id.btnNotice);
        assertTrue(AppHost.texts(main).contains(main.getString(R.string.new_version_upgrade_s, "1.1.0")));
        assertTrue(AppHost.texts(main).contains("1. 电子油卡支持组合支付\n2. 优化配送单流程"));

        upgrade.performClick();
        assertEquals(1, downloads().getRequestCount());
        // The one queued request must point at h5/download under LMApplication.baseUrl. Queuing
        // also starts DownloadService, which the next line checks.
        assertEquals(LMApplication.baseUrl + "h5/download", shadowOf(downloads().getRequest(0)).getUri().toString());
        assertEquals(DownloadService.class.getName(), shadowOf(AppHost.app()).getNextStartedService().getComponent().getClassName());
        AppHost.waitUntil("the dialog to close", () -> AppHost.dialogs().isEmpty());
    }

    @Test
    public void withTheDownloadProviderOffItsSettingsOpenInstead() {
        AppHost.launch(MainActivity.class);
        AppHost.clickInDialog(R.id.btnNotice);
        // Without installDownloadProvider, the click opens the application-details settings for
        // the downloads provider package, and nothing is queued.
        Intent settings = AppHost.nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.android.providers.downloads", settings.getDataString());
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void webPageAskingForTheCheckOffersTheUpgradeToo() {
        installDownloadProvider();
        // The last createIntent argument is true here, and the FAQ page then brings up the same
        // upgrade dialog as MainActivity.
        AppHost.launch(WebActivity.class, WebActivity.Launcher.createIntent(AppHost.app(), AppHost.config().getUrlSet().getFaqUrl(), false, true));
        AppHost.clickInDialog(R.id.btnNotice);
        assertEquals(1, downloads().getRequestCount());
    }

    @Test
    public void finishedDownloadIsHandedToTheInstaller() {
        installDownloadProvider();
        // A phone's download ids start above 0 (0 is the app's "no download"): the shadow counts from 0.
        ((DownloadManager) AppHost.app().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(new DownloadManager.Request(android.net.Uri.parse("http://127.0.0.1/other")));
        AppHost.launch(MainActivity.class);
        AppHost.clickInDialog(R.id.btnNotice);
        // The phone starts the service the app asked for; the service listens for the download to finish.
        Robolectric.buildService(DownloadService.class, shadowOf(AppHost.app()).getNextStartedService()).create();
        AppHost.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Started intents are polled until one is a VIEW with the APK MIME type. After that,
        // DownloadService must have been stopped.
        AppHost.waitUntil("the installer", () -> {
            Intent next = AppHost.nextStarted();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction()) && "application/vnd.android.package-archive".equals(next.getType());
        });
        assertEquals(DownloadService.class.getName(), shadowOf(AppHost.app()).getNextStoppedService().getComponent().getClassName());
    }
}
