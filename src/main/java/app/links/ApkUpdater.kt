/*
 * Runs an in-app update as an APK fetched by the system DownloadManager. startDownload enqueues
 * the file, starts DownloadService and stores the returned download id under the preference key
 * "download_id". isUpdateDownloaded later reads that id back, checks that the download finished,
 * and parses the archive to compare its package name and versionCode with the installed app before
 * passing the file's URI to installApk. The stored id is the only state linking these calls, so
 * isUpdateDownloaded returns false until startDownload has enqueued a download.
 */
package app.links

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import com.cyrivel.lmps.driver.service.DownloadService
import com.cyrivel.lmps.driver.R
import java.io.FileNotFoundException

object ApkUpdater {
    @JvmStatic
    fun isUpdateDownloaded(context: Context): Boolean {
        // 0 is the default when no download has been recorded and means there is nothing to check.
        val downloadId = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).getLong("download_id", 0L);

        if (downloadId != 0L) {
            val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

            // Filtering by both id and STATUS_SUCCESSFUL gives an empty cursor for a pending,
            // running or failed download, so moveToFirst is false and the method returns false.
            val query = DownloadManager.Query().apply {
                setFilterById(downloadId)
                setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL)
            }
            val cursor = dm.query(query)

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    val uri = dm.getUriForDownloadedFile(downloadId)
                    try {
                        // A FileNotFoundException while opening the downloaded file is swallowed
                        // and falls through to close the cursor and return false; use closes the
                        // descriptor once the archive has been parsed.
                        val pfd = context.contentResolver.openFileDescriptor(uri, "r")
                        // The archive is read through the descriptor's /proc path
                        val pi = pfd?.use { context.packageManager.getPackageArchiveInfo("/proc/self/fd/${it.fd}", 0) }

                        pi?.let {
                            val thisPi = context.packageManager.getPackageInfo(context.packageName, 0)
                            // The versionCode must be strictly greater: an archive at 12 against
                            // an installed 12 returns false, so the running build is not offered
                            // again.
                            if (pi.packageName == context.packageName && pi.versionCode > thisPi.versionCode) {
                                installApk(context, uri)
                                // Closed here because the early return skips the shared close
                                // below.
                                cursor.close()
                                return true
                            }
                        }
                    } catch (e: FileNotFoundException) {
                    }
                }
                cursor.close()
            }
        }
        return false
    }

    @JvmStatic
    fun startDownload(context: Context, url: String?, fileName: String) {
        // Any of the three disabled states, or an exception while reading the download provider's
        // state (for example, the package not being found), sends the user to that provider's
        // settings page instead of downloading.
        val isDownloadEnable = try {
            val enableState = context.packageManager.getApplicationEnabledSetting("com.android.providers.downloads")
            enableState != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER &&
                    enableState != PackageManager.COMPONENT_ENABLED_STATE_DISABLED &&
                    enableState != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
        } catch (e: Exception) {
            false
        }

        if (isDownloadEnable) {
            try {
                val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val req = DownloadManager.Request(Uri.parse(url))
                        .setTitle(context.getString(R.string.app_name))
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                        .setMimeType("application/vnd.android.package-archive")
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

                // With metered networks disallowed, the download waits until an unmetered
                // connection is available.
                req.setAllowedOverMetered(false)

                val downloadId = dm.enqueue(req)
                timber.log.Timber.d("downloadId$downloadId")
                context.startService(Intent(context, DownloadService::class.java))

                val editor = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                // isUpdateDownloaded reads this id back; each new download overwrites the previous
                // one.
                editor.putLong("download_id", downloadId)
                editor.apply()
            } catch (e: Exception) {
                // If DownloadManager setup fails, the URL is opened with ACTION_VIEW so another
                // app can fetch it; a null url does nothing.
                url?.let {
                    val downloadIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    context.startActivity(downloadIntent)
                }
            }
        } else {
            val downloadSettingsIntent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            downloadSettingsIntent.data = Uri.parse("package:com.android.providers.downloads")
            context.startActivity(downloadSettingsIntent)
        }
    }

    @JvmStatic
    fun installApk(context: Context, uri: Uri) {
        try {
            val startInstall = Intent(Intent.ACTION_VIEW)
            // NEW_TASK lets a non-Activity context start the installer, and the read grant lets it
            // open the content URI; any launch failure is ignored silently.
            startInstall.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
            startInstall.setDataAndType(uri, "application/vnd.android.package-archive")
            context.startActivity(startInstall)
        } catch (e: Exception) {
        }
    }
}
