/*
 * Shows a web page under a title bar, with an optional login step handled by a LoginPresenter that
 * has this activity as its view. createIntent packs the target URL with two flags. onCreate either
 * loads the URL directly, or, when isNeedAuth is set, calls into the presenter instead. showNotice
 * then reloads the URL with an access_token parameter, showWarning and showFailure report login
 * outcomes, showVersionInfo may offer an upgrade, and showAuthInfo opens the fuel card screen.
 * loadPage sets up the WebView on every load, and a BaseEvent delivered to onMessageEvent closes
 * the screen.
 */
package com.cyrivel.lmps.driver.activity.main

import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.contract.AuthVersionCallback
import app.contract.ConfirmActionView
import app.event.BaseEvent
import app.event.LoginEvent as LoginSuccessEvent
import app.presenter.LoginPresenter
import app.presenter.MessageView
import app.ui.base.PresenterActivity
import app.links.ApkUpdater
import app.dialog.UpgradeDialog
import app.web.bridge.WebJsBridge
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.user.card.ElectronicFuelCardActivity
import com.cyrivel.lmps.driver.bean.AuthInfo
import com.cyrivel.lmps.driver.bean.VersionInfo
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebActivity : PresenterActivity(), AuthVersionCallback, View.OnClickListener {

    companion object Launcher {
        /**
         * Both flags default to false, which makes onCreate load the url directly, with no
         * presenter step and no upgrade check.
         */
        fun createIntent(context: Context?, url: String, isNeedAuth: Boolean = false, checkUpgrade: Boolean = false): Intent {
            return Intent(context, WebActivity::class.java).apply {
                putExtra("url", url)
                putExtra("isNeedAuth", isNeedAuth)
                putExtra("check_upgrade", checkUpgrade)
            }
        }
    }

    /**
     * Keeps link navigation inside this WebView and turns plain http links into https.
     */
    class SslWebViewClient : WebViewClient() {

        // Leaves certificate errors to the platform's default handling, which cancels the load
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(view, handler, error)
        }

        // Rewrites http links to https before loading them
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Other schemes return false, so the WebView handles them itself.
            if (!url.startsWith("http://") && !url.startsWith("https")) return false
            val newUrl = if (url.startsWith("https")) url else StringBuilder("https").append(url.substring(4, url.length)).toString()
            view.loadUrl(newUrl)
            return true
        }
    }


    val handler = Handler()

    var url: String? = null

    var versionInfo: VersionInfo? = null

    var account: String? = null

    /**
     * Answers asset requests from the AssetManager of this activity's resources.
     */
    override fun getAssets(): AssetManager {
        return resources.assets
    }

    override fun createPresenter(): MessageView {
        return LoginPresenter(lmApplication, this)
    }

    /**
     * Clients, bridge and settings are applied again on every call, so the token reload in
     * showNotice goes through the same setup. The cache, including disk files, is cleared before
     * each load.
     */
    fun loadPage(url: String) {
        findViewById<WebView>(R.id.webView).webViewClient = WebActivity.SslWebViewClient()
        findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                findViewById<TextView>(R.id.txtTitle).text = title
            }
        }
        findViewById<WebView>(R.id.webView).clearCache(true)
        // Registered before loadUrl because an injected object only becomes visible to scripts on
        // the next page load. Page scripts reach it under the name LMPS.
        findViewById<WebView>(R.id.webView).addJavascriptInterface(WebJsBridge(this), "LMPS")
        findViewById<WebView>(R.id.webView).settings.apply {
            javaScriptEnabled = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            useWideViewPort = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = true
            domStorageEnabled = true
            blockNetworkImage = false
            // Compatibility mode lets an https page load some http subresources.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        findViewById<WebView>(R.id.webView).loadUrl(url)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> {
                // Back steps through the WebView's own history first, and closes the screen only
                // when there is no earlier page.
                if (findViewById<WebView>(R.id.webView).canGoBack()) {
                    findViewById<WebView>(R.id.webView).goBack()
                } else {
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        url = intent.getStringExtra("url")
        // If both the url extra and the config or its register URL are null, null equals null and
        // the register event is still counted.
        if (url == lmApplication.config?.urlSet?.registerUrl) {
            MobclickAgent.onEvent(this, "register")
        }

        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        // Shows the loading text until onReceivedTitle replaces it with the page title.
        findViewById<TextView>(R.id.txtTitle).setText(R.string.loading)

        url?.apply {
            // With isNeedAuth nothing is loaded here. The only other loadPage call in this class
            // is in showNotice, which adds a token to this url.
            if (intent.getBooleanExtra("isNeedAuth", false)) {
                (presenter as ConfirmActionView).cancelConfirm()
            } else {
                loadPage(this)
            }
        }
        // Independent of the url: this check runs even when the extra is missing, and it uses the
        // same cast of the presenter.
        if (intent.getBooleanExtra("check_upgrade", false)) {
            (presenter as ConfirmActionView).acceptConfirm()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent) {
        finish()
    }

    override fun showWarning(msg: String?) {
        showMessage(msg, R.string.login_success)
        EventBus.getDefault().post(LoginSuccessEvent())
        // Copied into a local so the edit block stores the value as it is now. A null account
        // makes putString act as a removal of the key.
        val account = account
        PreferenceManager.getDefaultSharedPreferences(this).edit {
            putString("last_login_account", account)
        }
        finish()
    }

    /**
     * Appends the token to the original url and reloads it. "a?" becomes "a?access_token=T",
     * "a?x=1" becomes "a?x=1&access_token=T", and "a" becomes "a?access_token=T". Nothing happens
     * while url is null.
     */
    override fun showNotice(token: String) {
        url?.apply {
            val newUrl = if (contains("?")) {
                if (endsWith("?")) {
                    StringBuilder(this).append("access_token").append('=').append(token).toString()
                } else {
                    StringBuilder(this).append('&').append("access_token").append('=').append(token).toString()
                }
            } else {
                "${this}?access_token=$token"
            }
            loadPage(newUrl)
        }
    }

    override fun showFailure(msg: String?) {
        showMessage(msg, R.string.auto_login_fail_please_login_manual)
    }

    override fun showVersionInfo(versionInfo: VersionInfo) {
        // Stored so the upgrade listener reads the field at click time rather than a captured
        // copy.
        this.versionInfo = versionInfo
        if (versionInfo.isNeedUpgrade) {
            val dialog = UpgradeDialog.newInstance(versionInfo)
            dialog.setListener(object : UpgradeDialog.UpgradeListener {
                override fun onUpgrade(url: String) {
                    this@WebActivity.versionInfo?.let {
                        // A download starts only when ApkUpdater reports no finished download. It
                        // uses the stored downloadUrl and apkName, not the url passed to
                        // onUpgrade.
                        if (!ApkUpdater.isUpdateDownloaded(applicationContext)) {
                            ApkUpdater.startDownload(this@WebActivity, it.downloadUrl, it.apkName)
                        }
                    }
                }
            })
            dialog.show(supportFragmentManager, "upgradeDialog")
        }
    }

    override fun showAuthInfo(applyGasCardInfo: AuthInfo) {
        val intent = Intent(this, ElectronicFuelCardActivity::class.java)
        intent.putExtra("applyType", 99)
        intent.putExtra("info", applyGasCardInfo)
        intent.putExtra("show_webviewtext", true)
        startActivity(intent)
    }
}
