/*
 * Shows the app's version name on an about screen and, when showVersion receives a VersionInfo
 * flagged isNeedUpgrade, opens an upgrade dialog. The dialog's upgrade action starts an APK
 * download unless one is already downloaded. onCreate reaches the presenter through an ActionView
 * cast, so the object built in createPresenter must implement that interface.
 */
package com.cyrivel.lmps.driver.activity.user

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.contract.ActionView
import app.contract.VersionView
import app.dialog.UpgradeDialog
import app.links.ApkUpdater
import app.presenter.BasePresenter
import app.presenter.VersionPresenter
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.VersionInfo

class AboutActivity : PresenterActivity(), VersionView, View.OnClickListener {
    /**
     * Null until showVersion runs. The dialog listener reads this field when it is clicked, not
     * when it is created.
     */
    private var versionInfo: VersionInfo? = null

    override fun createPresenter(): BasePresenter {

        return VersionPresenter(lmApplication, this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        findViewById<TextView>(R.id.txtTitle).setText(R.string.about_us)
        val versionNameTextView = findViewById<TextView>(R.id.txtVersionName)
        // The version name comes from lmApplication, not from any VersionInfo, so it is shown
        // before any version result arrives.
        versionNameTextView.text = getString(R.string.version_number_s, lmApplication.versionName)
        (this.presenter as ActionView).onActionDone()
    }

    override fun showVersion(versionInfo: VersionInfo) {
        // Stored before the upgrade check, so it is kept even when no upgrade is needed.
        this.versionInfo = versionInfo
        if (versionInfo.isNeedUpgrade) {
            val upgradeDialog = UpgradeDialog.newInstance(versionInfo)
            upgradeDialog.setListener(object : UpgradeDialog.UpgradeListener {
                override fun onUpgrade(url: String) {
                    // The url argument is not used; the download takes downloadUrl and apkName
                    // from the stored field. It is copied to a local because a mutable property
                    // cannot be smart-cast after the null check.
                    val tempVersionInfo = this@AboutActivity.versionInfo
                    if (tempVersionInfo != null) {
                        // Only start a download when the update is not already present
                        if (!ApkUpdater.isUpdateDownloaded(applicationContext)) {
                            ApkUpdater.startDownload(this@AboutActivity, tempVersionInfo.downloadUrl, tempVersionInfo.apkName)
                        }
                    }
                }
            })
            upgradeDialog.showSafely(supportFragmentManager, "upgradeDialog")
        }

    }
}
