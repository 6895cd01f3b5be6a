/*
 * Shows a driver's invite summary, QR code and invite code, and shares the invite link to WeChat
 * chat, WeChat timeline, QQ, Qzone or SMS. onCreate sets up the WeChat API and the shared Tencent
 * instance, then asks the presenter for data through showEmptyState, both on a posted first load
 * and on each pull-to-refresh. The presenter answers with showInviteInfo or showInviteError.
 * showInviteInfo stores inviteInfo, which every share handler reads, and only then wires the
 * invite button that opens the share dialog. QQ and Qzone shares use the cached icon from
 * shareImagePath and report through the shared listener, and onActivityResult routes QQ results
 * for request code 10103 to a registered listener or to that same listener.
 */
package com.cyrivel.lmps.driver.activity.main

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.base.PresenterActivity
import app.contract.EmptyStateActionView
import app.contract.InviteView
import app.links.QrCodeGenerator
import app.presenter.InvitePresenter
import app.presenter.MessageView
import app.dialog.ShareDialog
import com.tencent.connect.common.UIListenerManager
import com.tencent.connect.share.QQShare
import com.tencent.connect.share.QzoneShare
import com.tencent.open.TDialog
import com.tencent.open.log.SLog
import com.tencent.open.utils.AsynScaleCompressImage
import com.tencent.open.utils.Global
import com.tencent.open.utils.OpenConfig
import com.tencent.open.utils.ReportManager
import com.tencent.open.utils.SystemUtils
import com.tencent.open.utils.Util
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.user.InvitedDriverListActivity
import com.cyrivel.lmps.driver.bean.InviteInfo
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_invite.*
import org.json.JSONException
import org.json.JSONObject

class InviteActivity : PresenterActivity(), InviteView, View.OnClickListener, ShareDialog.ShareListener {
    /**
     * Stays null until the presenter first calls showInviteInfo. Every share handler reads it with
     * safe calls, so while it is null the title, summary, URL and SMS fields are passed as null.
     */
    private var inviteInfo: InviteInfo? = null
    /**
     * Assigned in onCreate before any click listener exists. The WeChat handlers use it for both
     * the install check and the send.
     */
    private lateinit var wxApi: IWXAPI
    /**
     * Assigned in onCreate from the synchronized Tencent setup. onQQClick and onQzoneClick take
     * its qqToken to build their share objects.
     */
    private lateinit var tencent: Tencent
    /**
     * One ShareListener instance serves onQQClick, every error path in onQzoneClick, and
     * onActivityResult as the fallback when no registered listener is found.
     */
    private val listener: IUiListener = ShareListener()

    /**
     * Clears the pull-to-refresh spinner started in onCreate or by a swipe, then toasts the
     * presenter's message.
     */
    override fun showInviteError(msg: String?) {
        swipeRefreshLayout.isRefreshing = false
        showToast(msg)
    }

    /**
     * Caches the info for the share handlers and fills the views. The QR code encodes
     * inviteInfo.url at 400 by 400 pixels. The invite and invited-driver buttons get their click
     * listener only here, so they do nothing until the first successful load; repeat loads just
     * set the same listener again.
     */
    override fun showInviteInfo(inviteInfo: InviteInfo) {
        this.inviteInfo = inviteInfo
        swipeRefreshLayout.isRefreshing = false
        txtInvite.text = inviteInfo.summary
        imgQrcode.setImageBitmap(QrCodeGenerator.createQrBitmap(inviteInfo.url, 400, 400))
        txtCode.text = inviteInfo.code
        btnInvite.setOnClickListener(this)
        btnReadMyInvitedDriver.setOnClickListener(this)
    }

    /**
     * onCreate casts the resulting presenter to EmptyStateActionView, so InvitePresenter has to
     * implement that type or the first load throws ClassCastException.
     */
    override fun createPresenter(): MessageView {
        return InvitePresenter(lmApplication, this)
    }

    /**
     * Back finishes the activity, invite opens the share dialog, and the driver-list button starts
     * InvitedDriverListActivity. Any other id, or a null view, falls through with no action.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack ->
                finish()
            // A ShareDialog already attached under "tag_share_dialog" is reused, so repeated taps
            // do not stack a second dialog. Only a newly created one gets this activity as its
            // ShareListener here.
            R.id.btnInvite ->
                (supportFragmentManager.findFragmentByTag("tag_share_dialog") as? ShareDialog ?: ShareDialog().apply {
                    listener = this@InviteActivity
                }).showSafely(supportFragmentManager, "tag_share_dialog")
            R.id.btnReadMyInvitedDriver ->
                startActivity(Intent(this, InvitedDriverListActivity::class.java))
        }
    }

    /**
     * Sends the invite as a web-page message to a WeChat chat, or shows an install prompt when
     * WeChat is missing. The thumbnail is the launcher icon encoded as PNG; PNG ignores the
     * quality value of 100. The bitmap is recycled only after compress has copied its bytes into
     * the stream, and closing a ByteArrayOutputStream has no effect, so the catch is only a guard.
     */
    override fun onWechatClick() {
        if (wxApi.isWXAppInstalled) {
            val webpage = WXWebpageObject().apply { webpageUrl = inviteInfo?.url }
            val message = WXMediaMessage(webpage).apply {
                title = inviteInfo?.title
                description = inviteInfo?.summary
                thumbData = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher).run {
                    ByteArrayOutputStream().run {
                        compress(Bitmap.CompressFormat.PNG, 100, this)
                        recycle()
                        toByteArray().also {
                            try {
                                close()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            wxApi.sendReq(SendMessageToWX.Req().apply {
                // The current time in milliseconds gives each request its own transaction string.
                transaction = System.currentTimeMillis().toString()
                this.message = message
                scene = SendMessageToWX.Req.WXSceneSession
            })
        } else {
            showMessageRes(R.string.please_install_wechat_first)
        }
    }

    /**
     * Builds the same message as onWechatClick. The only difference is WXSceneTimeline as the
     * scene, which posts to the timeline instead of a chat.
     */
    override fun onFriendCircleClick() {
        if (wxApi.isWXAppInstalled) {
            val webpage = WXWebpageObject().apply { webpageUrl = inviteInfo?.url }
            val message = WXMediaMessage(webpage).apply {
                title = inviteInfo?.title
                description = inviteInfo?.summary
                thumbData = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher).run {
                    ByteArrayOutputStream().run {
                        compress(Bitmap.CompressFormat.PNG, 100, this)
                        recycle()
                        toByteArray().also {
                            try {
                                close()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            wxApi.sendReq(SendMessageToWX.Req().apply {
                transaction = System.currentTimeMillis().toString()
                this.message = message
                scene = SendMessageToWX.Req.WXSceneTimeline
            })
        } else {
            showMessageRes(R.string.please_install_wechat_first)
        }
    }

    /**
     * Shares to QQ with req_type 1 and the launcher icon as a local image. shareImagePath yields
     * an empty string when no external cache directory is available, and that string is passed on
     * unchanged. The QQShare built from tencent.qqToken reports its outcome to the shared
     * listener.
     */
    override fun onQQClick() {
        val params = Bundle().apply {
            putInt("req_type", 1)
            putString("title", inviteInfo?.title)
            putString("summary", inviteInfo?.summary)
            putString("targetUrl", inviteInfo?.url)
            putString("imageLocalUrl", shareImagePath)
        }
        SLog.i("openSDK_LOG.Tencent", "shareToQQ()")
        QQShare(tencent.qqToken).shareToQQ(this, params, listener)
    }

    /**
     * Runs the Qzone share checks in this method. Each failed check reports a negative code
     * through listener.onError, logs, and stops the share.
     */
    override fun onQzoneClick() {
        // Builds the same fields as onQQClick, except that the image goes in as a one-element list
        // under "imageUrl". The rest of the method reads the values back from this bundle, checks
        // them, and may rewrite entries before choosing a share route.
        val params = Bundle().apply {
            putInt("req_type", 1)
            putString("title", inviteInfo?.title)
            putString("summary", inviteInfo?.summary)
            putString("targetUrl", inviteInfo?.url)
            putStringArrayList("imageUrl", ArrayList<String>().apply {
                add(shareImagePath)
            })
        }
        SLog.i("openSDK_LOG.Tencent", "shareToQzone()")
        val qzoneShare = QzoneShare(tencent.qqToken)
        SLog.i("openSDK_LOG.QzoneShare", "shareToQzone() -- start")
        // title and targetUrl are vars because later branches may replace them. summary and
        // imageUrls are only read, though entries can be removed from the imageUrls list.
        var title = params.getString("title")
        val summary = params.getString("summary")
        var targetUrl = params.getString("targetUrl")
        val imageUrls = params.getStringArrayList("imageUrl")
        // Prefers the application label and falls back to a bundle "appName", which this bundle
        // does not set. A label of 25 chars becomes its first 20 chars plus "...", 23 in all.
        var appName = Util.getApplicationLabel(this)
        if (appName == null) {
            appName = params.getString("appName")
        } else if (appName.length > 20) {
            appName = appName.substring(0, 20) + "..."
        }
        // Maps req_type to the Qzone type string: 1 gives "1", 5 gives "2", 6 gives "4", and
        // anything else gives "1". With the 1 put into the bundle above, the type is "1" and both
        // needTargetUrl and needTitle are set true in the next block.
        val shareType = params.getInt("req_type")
        when (shareType) {
            1 -> qzoneShare.shareType = "1"
            5 -> qzoneShare.shareType = "2"
            6 -> qzoneShare.shareType = "4"
            else -> qzoneShare.shareType = "1"
        }
        // Check the share parameters for the requested share type
        if (shareType == 1) {
            qzoneShare.needTargetUrl = true
            qzoneShare.needTitle = true
        } else if (shareType == 5) {
            listener.onError(UiError(-5, "\u8bf7\u9009\u62e9\u652f\u6301\u7684\u5206\u4eab\u7c7b\u578b", null))
            SLog.e("openSDK_LOG.QzoneShare",
                    "shareToQzone() error--end\u8bf7\u9009\u62e9\u652f\u6301\u7684\u5206\u4eab\u7c7b\u578b")
            // Each failed check ends the same way: an onError with a UiError code, an error log,
            // and a reportCheck carrying the token's appId, the current elapsedRealtime and the
            // same message.
            ReportManager.getInstance().reportCheck(1, "SHARE_CHECK_SDK", "1000", qzoneShare.mToken.appId, 4.toString(), SystemClock.elapsedRealtime(), 0,
                    1, "shareToQzone() \u8bf7\u9009\u62e9\u652f\u6301\u7684\u5206\u4eab\u7c7b\u578b")
            return
        } else if (shareType != 6) {
            // When title and summary both pass Util.isEmpty, needTargetUrl depends on whether images were given. With
            // no images the title is replaced by one built around appName.
            if (Util.isEmpty(title) && Util.isEmpty(summary)) {
                if (imageUrls != null && imageUrls.size != 0) {
                    qzoneShare.needTargetUrl = false
                } else {
                    title = "\u6765\u81ea" + appName + "\u7684\u5206\u4eab"
                    qzoneShare.needTargetUrl = true
                }
            } else {
                qzoneShare.needTargetUrl = true
            }
            qzoneShare.needTitle = true
        } else {
            // Share type 6 needs QQ 5.0.0 or newer. An older QQ gets -15 and the method returns
            // before targetUrl is rewritten.
            if (Util.isQQVersionBelow(this, "5.0.0")) {
                listener.onError(UiError(-15,
                        "\u624bQ\u7248\u672c\u8fc7\u4f4e\uff0c\u5e94\u7528\u5206\u4eab\u53ea\u652f\u6301\u624bQ5.0\u53ca\u5176\u4ee5\u4e0a\u7248\u672c",
                        null))
                SLog.e("openSDK_LOG.QzoneShare", "-->shareToQzone, app share is not support below qq5.0.")
                ReportManager.getInstance().reportCheck(1, "SHARE_CHECK_SDK", "1000", qzoneShare.mToken.appId, 4.toString(), SystemClock.elapsedRealtime(),
                        0, 1, "shareToQzone, app share is not support below qq5.0.")
                return
            }
            // Type 6 replaces targetUrl with a fixed jump URL built from qzoneShare.mToken.appId and
            // "mqq", and writes it back into params.
            targetUrl = String.format("http://fusion.qq.com/cgi-bin/qzapps/unified_jump?appid=%1\$s&from=%2\$s&isOpenAppID=1",
                    qzoneShare.mToken.appId, "mqq")
            params.putString("targetUrl", targetUrl)
        }
        // Fails with -6 only when there is no SD card and QQ is also below 4.5.0. There is no
        // return here, but everything else sits in the else branch, so the method ends after the
        // report.
        if (!Util.hasSDCard() && Util.isQQVersionBelow(this, "4.5.0")) {
            listener.onError(UiError(-6, "\u5206\u4eab\u56fe\u7247\u5931\u8d25\uff0c\u68c0\u6d4b\u4e0d\u5230SD\u5361!", null))
            SLog.e("openSDK_LOG.QzoneShare", "shareToQzone() sdcard is null--end")
            ReportManager.getInstance().reportCheck(1, "SHARE_CHECK_SDK", "1000", qzoneShare.mToken.appId, 4.toString(), SystemClock.elapsedRealtime(), 0, 1,
                    "\u5206\u4eab\u56fe\u7247\u5931\u8d25\uff0c\u68c0\u6d4b\u4e0d\u5230SD\u5361!")
        } else {
            // The targetUrl checks apply only when needTargetUrl is set. An empty value and a value rejected
            // by Util.isValidUrl both end with -5.
            if (qzoneShare.needTargetUrl) {
                if (TextUtils.isEmpty(targetUrl)) {
                    listener.onError(UiError(-5, "targetUrl\u4e3a\u5fc5\u586b\u9879\uff0c\u8bf7\u8865\u5145\u540e\u5206\u4eab", null))
                    SLog.e("openSDK_LOG.QzoneShare", "shareToQzone() targetUrl null error--end")
                    ReportManager.getInstance().reportCheck(1, "SHARE_CHECK_SDK", "1000", qzoneShare.mToken.appId, 4.toString(), SystemClock.elapsedRealtime(),
                            0, 1, "targetUrl\u4e3a\u5fc5\u586b\u9879\uff0c\u8bf7\u8865\u5145\u540e\u5206\u4eab")
                    return
                }
                if (!Util.isValidUrl(targetUrl)) {
                    listener.onError(UiError(-5, "targetUrl\u6709\u8bef", null))
                    SLog.e("openSDK_LOG.QzoneShare", "shareToQzone() targetUrl error--end")
                    ReportManager.getInstance().reportCheck(1, "SHARE_CHECK_SDK", "1000", qzoneShare.mToken.appId, 4.toString(), SystemClock.elapsedRealtime(),
                            0, 1, "targetUrl\u6709\u8bef")
                    return
                }
            }
            // The title check applies only when needTitle is set.
            if (qzoneShare.needTitle && Util.isEmpty(title)) {
                listener.onError(UiError(-6, "title\u4e0d\u80fd\u4e3a\u7a7a!", null))
                SLog.e("openSDK_LOG.QzoneShare", "shareToQzone() title is null--end")
                ReportManager.getInstance().reportCheck(1, "SHARE_CHECK_SDK", "1000", qzoneShare.mToken.appId, 4.toString(), SystemClock.elapsedRealtime(), 0,
                        1, "shareToQzone() title is null")
            } else {
                // Titles over 200 chars and summaries over 600 go through Util.subString with that limit. A
                // 250-char title is passed with 200.
                if (!Util.isEmpty(title) && title.length > 200) {
                    params.putString("title", Util.subString(title, 200, null, null))
                }
                if (!Util.isEmpty(summary) && summary.length > 600) {
                    params.putString("summary", Util.subString(summary, 600, null, null))
                }
                // appName is copied into the bundle only when it is non-null and non-empty, so a
                // missing label leaves any existing "appName" entry in place.
                if (!TextUtils.isEmpty(appName)) {
                    params.putString("appName", appName)
                }
                if (imageUrls != null && imageUrls.size != 0) {
                    // Drop image entries that are neither a valid url nor a valid local path
                    var index = 0
                    while (index < imageUrls.size) {
                        val imageUrl = imageUrls[index]
                        if (!Util.isValidUrl(imageUrl) && !Util.isValidPath(imageUrl)) {
                            imageUrls.removeAt(index)
                            // Stepping index back after removeAt makes the entry that shifted into
                            // this slot get checked next. With [bad, good], index 0 removes bad,
                            // drops to -1, then rises to 0 and checks good.
                            index--
                        }
                        index++
                    }
                    // If every entry was dropped the share fails with -6. An image list that was
                    // null or empty from the start skips this whole block and is not an error.
                    if (imageUrls.size == 0) {
                        listener.onError(UiError(-6, "\u975e\u6cd5\u7684\u56fe\u7247\u5730\u5740!", null))
                        SLog.e("openSDK_LOG.QzoneShare", "shareToQzone() MSG_PARAM_IMAGE_URL_FORMAT_ERROR--end")
                        ReportManager.getInstance().reportCheck(1, "SHARE_CHECK_SDK", "1000", qzoneShare.mToken.appId, 4.toString(),
                                SystemClock.elapsedRealtime(), 0, 1,
                                "shareToQzone() \u975e\u6cd5\u7684\u56fe\u7247\u5730\u5740!")
                        return
                    }
                    params.putStringArrayList("imageUrl", imageUrls)
                }
                // The share route depends on the installed QQ version
                if (!Util.isQQVersionBelow(this, "4.6.0")) {
                    SLog.i("openSDK_LOG.QzoneShare", "shareToQzone() qqver greater than 4.6.0")
                    // On QQ 4.6.0 or newer, ImageCompressCallback holds the share object,
                    // listener, bundle and activity. With no image list it is called at once with
                    // saved(1, null). Otherwise a new Thread runs CompressTask over the list and
                    // hands its result to a ResultHandler bound to the main looper, which passes
                    // it on to the callback.
                    val compressCallback = QzoneShare.ImageCompressCallback(qzoneShare, listener, params, this)
                    SLog.d("openSDK_LOG.AsynScaleCompressImage", "batchScaleCompressImage")
                    if (imageUrls == null) {
                        compressCallback.saved(1, null as String?)
                    } else {
                        val compressHandler = AsynScaleCompressImage.ResultHandler(mainLooper, compressCallback)
                        Thread(AsynScaleCompressImage.CompressTask(imageUrls, compressHandler)).start()
                    }
                } else if (SystemUtils.compareVersion(SystemUtils.getAppVersionName(this, "com.tencent.mobileqq"), "4.2.0") >= 0
                        && SystemUtils.compareVersion(SystemUtils.getAppVersionName(this, "com.tencent.mobileqq"), "4.6.0") < 0) {
                    SLog.w("openSDK_LOG.QzoneShare", "shareToQzone() qqver between 4.2.0 and 4.6.0, will use qqshare")
                    val qqShare = QQShare(qzoneShare.mToken)
                    // Only the first surviving image is used, as imageLocalUrl. A type 5 share
                    // whose first image is not a local path fails with -6 before anything is sent.
                    if (imageUrls != null && imageUrls.size > 0) {
                        val imageUrl = imageUrls[0]
                        if (shareType == 5 && !Util.isValidPath(imageUrl)) {
                            listener.onError(UiError(-6,
                                    "\u624bQ\u7248\u672c\u8fc7\u4f4e\uff0c\u7eaf\u56fe\u5206\u4eab\u4e0d\u652f\u6301\u7f51\u8def\u56fe\u7247",
                                    null))
                            SLog.e("openSDK_LOG.QzoneShare",
                                    "shareToQzone()\u624bQ\u7248\u672c\u8fc7\u4f4e\uff0c\u7eaf\u56fe\u5206\u4eab\u4e0d\u652f\u6301\u7f51\u8def\u56fe\u7247")
                            ReportManager.getInstance().reportCheck(1, "SHARE_CHECK_SDK", "1000", qzoneShare.mToken.appId, 4.toString(),
                                    SystemClock.elapsedRealtime(), 0, 1,
                                    "shareToQzone()\u624bQ\u7248\u672c\u8fc7\u4f4e\uff0c\u7eaf\u56fe\u5206\u4eab\u4e0d\u652f\u6301\u7f51\u8def\u56fe\u7247")
                            return
                        }
                        params.putString("imageLocalUrl", imageUrl)
                    }
                    // cflag 1 is added only when Util.isQQVersionBelow rejects "4.5.0".
                    if (!Util.isQQVersionBelow(this, "4.5.0")) {
                        params.putInt("cflag", 1)
                    }
                    qqShare.shareToQQ(this, params, listener)
                } else {
                    // Any version not matched by the two earlier branches lands here, including
                    // anything below 4.2.0. A TDialog offers the common QQ download URL instead of
                    // sharing.
                    SLog.w("openSDK_LOG.QzoneShare", "shareToQzone() qqver below 4.2.0, will show download dialog")
                    TDialog(this, "", qzoneShare.getCommonDownloadQQUrl(""), null, qzoneShare.mToken).show()
                }
                SLog.i("openSDK_LOG.QzoneShare", "shareToQzone() --end")
            }
        }
    }

    /**
     * Opens an SMS composer through an implicit ACTION_VIEW with the mms-sms type, pre-filled with
     * the title and SMS text. ActivityNotFoundException means nothing on the device handles it,
     * and a message is shown instead of crashing.
     */
    override fun onSmsClick() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW).apply {
                type = "vnd.android-dir/mms-sms"
                putExtra("subject", inviteInfo?.title)
                putExtra("sms_body", inviteInfo?.smsContent)
            })
        } catch (e: ActivityNotFoundException) {
            showMessageRes(R.string.current_phone_doest_support_sms)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite)
        // Built from the application context so it does not keep a reference to this activity.
        wxApi = WXAPIFactory.createWXAPI(applicationContext, "YOUR_WECHAT_APP_ID")
        val appContext = applicationContext
        // Create or reuse the shared QQ open SDK instance
        val instance = synchronized(Tencent::class.java) {
            Global.setContext(appContext.applicationContext)
            SLog.i("openSDK_LOG.Tencent", "createInstance()  -- start, appId = YOUR_QQ_APP_ID")
            val current = Tencent.sInstance
            if (current == null) {
                Tencent.sInstance = Tencent("YOUR_QQ_APP_ID", appContext)
            } else if ("YOUR_QQ_APP_ID" != current.qqToken.appId) {
                Tencent.sInstance.logout()
                Tencent.sInstance = Tencent("YOUR_QQ_APP_ID", appContext)
            }
            if (!Tencent.checkManifest(appContext, "YOUR_QQ_APP_ID")) {
                null
            } else {
                // The returned OpenConfig is discarded. Only the call itself is made here.
                OpenConfig.getInstance(appContext, "YOUR_QQ_APP_ID")
                SLog.i("openSDK_LOG.Tencent", "createInstance()  -- end")
                Tencent.sInstance
            }
        }
        tencent = instance!!
        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.invite_driver)
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        // A swipe asks the presenter to load again. The spinner is cleared later by showInviteInfo
        // or showInviteError.
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                (presenter as EmptyStateActionView).showEmptyState()
            }
        })
        // QR height is five ninths of the screen width minus 74dp rounded to pixels. On a 1080 px
        // wide screen at density 3: 74*3+0.5 truncates to 222, 1080-222 is 858, and 858*5/9 in
        // integer math is 476.
        imgQrcode.layoutParams.height = (resources.displayMetrics.widthPixels - (74f * resources.displayMetrics.density + 0.5f).toInt()) * 5 / 9
        // Posting waits until the layout is attached before showing the spinner and starting the
        // first load. The load goes through the same showEmptyState call used by refresh.
        swipeRefreshLayout.post {
            swipeRefreshLayout.isRefreshing = true
            (presenter as EmptyStateActionView).showEmptyState()
        }
    }

    // Launcher icon cached in the external cache dir, used as the QQ share image
    val shareImagePath: String
        get() {
            // Returns an empty string when there is no external cache dir, or when "lmfx" can be
            // neither created nor found as a directory.
            val externalCacheDir = externalCacheDir
            if (externalCacheDir != null) {
                val file = File(externalCacheDir, "lmfx")
                // mkdirs is false when the directory already exists, so the second test accepts an
                // existing directory and rejects a plain file with that name.
                if (file.mkdirs() || file.exists() && file.isDirectory) {
                    val shareImage = File(file, "/appicon.jpg")
                    // Once written, the cached file is always returned as is and never re-encoded.
                    // The leading slash in "/appicon.jpg" still resolves inside the lmfx
                    // directory.
                    if (shareImage.exists()) {
                        return shareImage.absolutePath
                    }
                    val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // Encodes as JPEG at quality 50. An IOException from opening or writing the
                    // file is not caught here, so it reaches the share handler that read this
                    // property.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50,
                            byteArrayOutputStream)
                    bitmap.recycle()
                    val fileOutputStream = FileOutputStream(shareImage)
                    fileOutputStream.write(byteArrayOutputStream.toByteArray())
                    fileOutputStream.flush()
                    fileOutputStream.close()
                    byteArrayOutputStream.close()
                    return shareImage.absolutePath
                }
            }
            return ""
        }

    /**
     * Only request code 10103 is handled. Other codes go just to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10103) {
            val listener: IUiListener? = listener
            SLog.i("openSDK_LOG.Tencent",
                    "onActivityResultData() reqcode = " + requestCode
                            + ", resultcode = " + resultCode
                            + ", data = null ? " + (data == null)
                            + ", listener = null ? " + (listener == null))
            val listenerManager = UIListenerManager.getInstance()
            SLog.i("openSDK_LOG.UIListenerManager", "onActivityResult req=" + requestCode + " res=" + resultCode)
            // The request code is mapped to an action name. When no action is found, no registered
            // listener can be looked up, and the activity's own listener is used.
            val action: String? = SystemUtils.getActionFromRequestcode(requestCode)
            val registeredListener: IUiListener?
            if (action == null) {
                SLog.e("openSDK_LOG.UIListenerManager", "getListner action is null! rquestCode=$requestCode")
                registeredListener = null
            } else {
                // A listener registered with UIListenerManager for the action wins over this
                // activity's ShareListener.
                registeredListener = listenerManager.getListnerWithAction(action)
            }
            val resultListener: IUiListener
            if (registeredListener == null) {
                if (listener == null) {
                    SLog.e("openSDK_LOG.UIListenerManager", "onActivityResult can't find the listener")
                    return
                }
                if (requestCode == 11101) {
                    SLog.e("openSDK_LOG.UIListenerManager",
                            "\u767b\u5f55\u7684\u63a5\u53e3\u56de\u8c03\u4e0d\u80fd\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728")
                } else if (requestCode == 11105) {
                    SLog.e("openSDK_LOG.UIListenerManager",
                            "Social Api \u7684\u63a5\u53e3\u56de\u8c03\u9700\u8981\u4f7f\u7528param\u6765\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728")
                } else if (requestCode == 11106) {
                    SLog.e("openSDK_LOG.UIListenerManager",
                            "Social Api \u7684H5\u63a5\u53e3\u56de\u8c03\u9700\u8981\u4f7f\u7528param\u6765\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728")
                }
                resultListener = listener
            } else {
                resultListener = registeredListener
            }
            // Any result other than RESULT_OK calls onCancel(). RESULT_OK without data reports -6.
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    resultListener.onError(UiError(-6, "onActivityResult intent data is null.",
                            "onActivityResult intent data is null."))
                } else {
                    // key_action selects the parsing: "action_login" and any other action read
                    // key_error_code and key_response, while "action_share" reads result and
                    // response strings.
                    val keyAction = data.getStringExtra("key_action")
                    if ("action_login" == keyAction) {
                        // An error code of 0, the default when the extra is absent, counts as
                        // success. A response that Util.parseJson rejects becomes -4, and a
                        // missing response completes with an empty JSONObject.
                        val errorCode = data.getIntExtra("key_error_code", 0)
                        if (errorCode == 0) {
                            val response = data.getStringExtra("key_response")
                            if (response != null) {
                                try {
                                    resultListener.onComplete(Util.parseJson(response))
                                } catch (e: JSONException) {
                                    resultListener.onError(UiError(-4,
                                            "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!",
                                            response))
                                    SLog.e("openSDK_LOG.UIListenerManager",
                                            "OpenUi, onActivityResult, json error", e)
                                }
                            } else {
                                SLog.d("openSDK_LOG.UIListenerManager",
                                        "OpenUi, onActivityResult, onComplete")
                                resultListener.onComplete(JSONObject())
                            }
                        } else {
                            SLog.e("openSDK_LOG.UIListenerManager",
                                    "OpenUi, onActivityResult, onError = $errorCode")
                            resultListener.onError(UiError(errorCode,
                                    data.getStringExtra("key_error_msg"),
                                    data.getStringExtra("key_error_detail")))
                        }
                    } else if ("action_share" == keyAction) {
                        // "cancel", "error" and "complete" each map to one callback, and any other
                        // result string triggers none. Appending "" turns a null response into the
                        // text "null" in the error detail.
                        val result = data.getStringExtra("result")
                        val response = data.getStringExtra("response")
                        if ("cancel" == result) {
                            resultListener.onCancel()
                        } else if ("error" == result) {
                            resultListener.onError(UiError(-6, "unknown error", response + ""))
                        } else if ("complete" == result) {
                            try {
                                // A complete result with no response falls back to {"ret": 0}
                                // before parsing.
                                resultListener.onComplete(JSONObject(response ?: "{\"ret\": 0}"))
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                resultListener.onError(UiError(-4,
                                        "json error",
                                        response + ""))
                            }
                        }
                    } else {
                        // Any other action is handled like login, except that it writes no logs.
                        val errorCode = data.getIntExtra("key_error_code", 0)
                        if (errorCode == 0) {
                            val response = data.getStringExtra("key_response")
                            if (response != null) {
                                try {
                                    resultListener.onComplete(Util.parseJson(response))
                                } catch (e: JSONException) {
                                    resultListener.onError(UiError(-4,
                                            "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!",
                                            response))
                                }

                            } else {
                                resultListener.onComplete(JSONObject())
                            }
                        } else {
                            resultListener.onError(UiError(errorCode,
                                    data.getStringExtra("key_error_msg"),
                                    data.getStringExtra("key_error_detail")))
                        }
                    }
                }
            } else {
                resultListener.onCancel()
            }
        }
    }

    /**
     * All three callbacks are empty, so share and routed results are received but change nothing
     * on screen.
     */
    internal class ShareListener : IUiListener {
        override fun onComplete(response: Any) {}
        override fun onError(e: UiError) {}
        override fun onCancel() {}
    }
}
