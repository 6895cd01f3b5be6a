package com.cyrivel.lmps.driver.service

import android.app.DownloadManager
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import app.download.DownloadCompleteReceiver

/**
 * Runs while an update archive downloads: ApkUpdater starts it after queuing the download, and
 * DownloadCompleteReceiver, registered here, installs the archive and stops it.
 */
class DownloadService : Service() {
    private val receiver = DownloadCompleteReceiver()

    override fun onCreate() {
        super.onCreate()
        registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    override fun onDestroy() {
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
