/*
 * Handles a download-complete broadcast by reading the download id saved under "download_id" in
 * default preferences. If the download manager reports that id as successful, it opens the file
 * with the package installer and stops DownloadService.
 */
package app.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.cyrivel.lmps.driver.service.DownloadService

class DownloadCompleteReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        timber.log.Timber.d("onReceive")
        if (intent?.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
            timber.log.Timber.d("ACTION_DOWNLOAD_COMPLETE")
            if( context == null) return
            val id = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context!!).getLong("download_id", 0)
            // 0 is the preference default and means no id was saved, so nothing is queried.
            if (id == 0L) return
            val dm = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val query = DownloadManager.Query()
            query.setFilterById(id)
            // Filtering by successful status makes moveToFirst false for a failed or pending
            // download, so no install is attempted and the service keeps running.
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL)
            val c = dm.query(query)
            c?.let {
                if (c.moveToFirst()) {
                    val uri = dm.getUriForDownloadedFile(id)
                    // 安装应用
                    try {
                        val install = Intent(Intent.ACTION_VIEW)
                        // NEW_TASK is needed to start an activity from a receiver's context, and
                        // the read grant lets the installer open the content URI.
                        install.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                        install.setDataAndType(uri, "application/vnd.android.package-archive")
                        context?.startActivity(install)
                    } catch (e: Exception) {
                    }
                    context?.stopService(Intent(context, DownloadService::class.java))
                }
                c.close()
            }
        }
    }
}
