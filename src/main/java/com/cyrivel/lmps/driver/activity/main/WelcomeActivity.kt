/*
 * Launch screen that makes the user accept the agreement when needed and then moves on. If the
 * saved agreement_version is below 4, the agreement dialog is shown once the app config exists;
 * while the config is still loading, a WelcomeLaunchCallback is left on the application. Otherwise
 * navigation is scheduled after one second. scheduleNavigation makes sure a device UUID exists
 * when no device id is known, then posts a WelcomeToMainTask on the handler. The permission result
 * path does the same UUID handling and starts MainActivity itself.
 */
package com.cyrivel.lmps.driver.activity.main

import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.ui.base.BaseActivity
import app.ui.main.WelcomeLaunchCallback
import app.ui.main.WelcomeToMainTask
import app.dialog.AgreementDialog
import com.cyrivel.lmps.driver.bean.Config
import java.util.UUID

class WelcomeActivity : BaseActivity() {

    companion object {
        const val defaultCode = 0
    }

    private val handler = Handler()

    /**
     * Both hooks are overridden with empty bodies, so whatever the base class does in them does
     * not happen here.
     */
    override fun applyStatusBarPadding() {
    }

    override fun finishActivity() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val lastVersion = PreferenceManager.getDefaultSharedPreferences(this).getInt("agreement_version", defaultCode)
        // A user who saved 3, or who never saved a version (default 0), sees the dialog; 4 or
        // higher skips it.
        if (lastVersion < 4) {
            if (lmApplication.configLoaded) {
                val config = lmApplication.config
                if (config != null) {
                    showAgreementDialog(config)
                } else {
                    // The config finished loading but is null, so there are no agreement URLs and
                    // the screen moves on after 500 ms instead.
                    scheduleNavigation(500)
                }
            } else {
                lmApplication.configCallback = WelcomeLaunchCallback(this)
            }
        } else {
            scheduleNavigation(1000)
        }
    }

    override fun onDestroy() {
        // Drops any pending WelcomeToMainTask so it cannot run after the activity is gone.
        // Clearing the callback stops the application from holding this activity.
        handler.removeCallbacksAndMessages(null)
        lmApplication.configCallback = null
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 0x0B is handled, and both outcomes end by opening MainActivity and
        // closing this screen.
        if (requestCode == 0x0B) {
            if (grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED) {
                lmApplication.initAfterPermission()
            } else {
                // On denial a flag is saved, and a random UUID serves as the device identity. It
                // is reused from preferences on later runs, so it stays the same.
                PreferenceManager.getDefaultSharedPreferences(this).edit {
                    putInt("phone_permission_denied", 1)
                }
                val savedUuid = PreferenceManager.getDefaultSharedPreferences(this).getString("device_uuid", "")
                if (savedUuid.isNullOrEmpty()) {
                    val uuid = UUID.randomUUID().toString()
                    lmApplication.deviceUuid = uuid
                    PreferenceManager.getDefaultSharedPreferences(this).edit {
                        putString("device_uuid", uuid)
                    }
                } else {
                    lmApplication.deviceUuid = savedUuid
                }
            }
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    fun scheduleNavigation(delay: Long) {
        // A null or empty deviceId is treated like a denied permission: the flag is set and a
        // stored or new UUID is installed.
        if (TextUtils.isEmpty(lmApplication.deviceId)) {
            PreferenceManager.getDefaultSharedPreferences(this).edit {
                putInt("phone_permission_denied", 1)
            }
            val savedUuid = PreferenceManager.getDefaultSharedPreferences(this).getString("device_uuid", "")
            if (savedUuid.isNullOrEmpty()) {
                val uuid = UUID.randomUUID().toString()
                lmApplication.deviceUuid = uuid
                PreferenceManager.getDefaultSharedPreferences(this).edit {
                    putString("device_uuid", uuid)
                }
            } else {
                lmApplication.deviceUuid = savedUuid
            }
            // Both branches post the same task with the same delay; only the UUID setup differs.
            handler.postDelayed(WelcomeToMainTask(this), delay)
        } else {
            handler.postDelayed(WelcomeToMainTask(this), delay)
        }
    }

    fun showAgreementDialog(config: Config) {
        // Reuses a dialog already attached under this tag, as after a configuration change, so a
        // second copy is not shown. The listener is set on both new and found dialogs so it points
        // at this activity and this config.
        var dialog = supportFragmentManager.findFragmentByTag("agreement_dialog_tag") as? AgreementDialog
        if (dialog == null) {
            dialog = AgreementDialog()
        }
        dialog.listener = object : AgreementDialog.AgreementListener {
            override fun onUserAgreementClick() {
                startActivity(WebActivity.createIntent(this@WelcomeActivity, config.urlSet.serviceAgreement))
            }

            override fun onDisagree() {
                // Declining saves nothing, so the dialog appears again on the next launch.
                finish()
            }

            override fun onPrivacyPolicyClick() {
                startActivity(WebActivity.createIntent(this@WelcomeActivity, config.urlSet.privacyPolicy))
            }

            override fun onAgree() {
                // Saving version 4 means later launches skip the dialog; navigation follows after
                // 200 ms.
                lmApplication.agreeProtocol()
                PreferenceManager.getDefaultSharedPreferences(this@WelcomeActivity).edit {
                    putInt("agreement_version", 4)
                }
                scheduleNavigation(200)
            }
        }
        if (!dialog.isAdded) {
            dialog.show(supportFragmentManager, "agreement_dialog_tag")
        }
    }
}
