/*
 * Shows a promotion delivered by the presenter and shares it to WeChat as a mini-program card.
 * onCreate sets up the layout, the WeChat API, the click listeners and the picture adapter, then
 * asks the presenter for data. The presenter calls showActivity, which stores the info and fills
 * the pictures, the message and the optional table. A tap on the action button loads the share
 * image through Glide into a 200x200 bitmap target. Its callback turns the bitmap into PNG bytes
 * and passes them to shareMiniProgramToWx, which reads the same stored info.
 */
package com.cyrivel.lmps.driver.activity.main

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.glide.AppRequestManager
import app.contract.ActivityView
import app.contract.PhoneView
import app.presenter.ActivityPresenter
import app.presenter.MessageView
import app.ui.base.PresenterActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterActivityPicture
import com.cyrivel.lmps.driver.adapter.AdapterTableRow
import com.cyrivel.lmps.driver.bean.response.RespActivityInfo
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_ad.*
import java.io.ByteArrayOutputStream

class AdActivity: PresenterActivity(), ActivityView, View.OnClickListener {
    companion object {
        const val DEFAULT_SHARE_TYPE = 0
    }

    private val picAdapter = AdapterActivityPicture()

    /**
     * Stays null until showActivity runs, and until then a tap on the action button does nothing.
     */
    private var activityInfo: RespActivityInfo? = null

    /**
     * Assigned in onCreate, before any click can arrive; reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var wxApi: IWXAPI

    override fun createPresenter(): MessageView {
        return ActivityPresenter(lmApplication, this)
    }

    override fun showActivity(activityInfo: RespActivityInfo) {
        this.activityInfo = activityInfo
        // A missing or empty image list only shows an error, and the message and table sections
        // below are still applied.
        if (activityInfo.aImage.isNullOrEmpty()) {
            showMessageRes(R.string.page_error)
        } else {
            picAdapter.setNewData(activityInfo.aImage)
        }
        if (activityInfo.isShowMessage) {
            txtMsg.visibility = View.VISIBLE
            txtMsg.text = activityInfo.activityMessage
        } else {
            txtMsg.visibility = View.GONE
        }
        if (activityInfo.isShowTable) {
            lytTable.visibility = View.VISIBLE
            // A new adapter is made on each call, so a repeated call replaces the table and its
            // header instead of adding a second header.
            val tableAdapter = AdapterTableRow()
            tableList.adapter = tableAdapter
            val txtTitle = layoutInflater.inflate(R.layout.title_text, null) as TextView
            txtTitle.text = activityInfo.tableTitle
            tableAdapter.setHeaderView(txtTitle)
            tableAdapter.setNewData(activityInfo.tableRows)
        } else {
            lytTable.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            R.id.actionBtn -> {
                // Checking for WeChat before the image loads avoids a download whose share could
                // never be sent.
                if (wxApi.isWXAppInstalled) {
                    activityInfo?.shareImageUrl?.let {
                        // load the share image as a bitmap, then share it as the thumbnail
                        val requestBuilder = (Glide.with(this) as AppRequestManager).asBitmap()
                        requestBuilder.load(it)
                        requestBuilder.into(shareTarget)
                    }
                } else {
                    showMessageRes(R.string.please_install_wechat_first)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad)
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        imgBack.setOnClickListener(this)
        actionBtn.setOnClickListener(this)
        activityPicList.adapter = picAdapter
        (presenter as PhoneView).showPhone(intent.getStringExtra("uuid") ?: "")
    }

    /**
     * The 200x200 size limits the thumbnail's dimensions. Because this target is one shared field,
     * a new tap's load into it replaces any request still running.
     */
    private val shareTarget = object : SimpleTarget<Bitmap>(200, 200) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val baos = ByteArrayOutputStream()
            // PNG is lossless, so the quality value of 100 is ignored.
            // The bitmap stays Glide's, which pools and reuses it, so it is not recycled here.
            resource.compress(Bitmap.CompressFormat.PNG, 100, baos)
            val thumbData = baos.toByteArray()
            // Closing a ByteArrayOutputStream has no effect, so the bytes above stay valid either
            // way.
            try {
                baos.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            this@AdActivity.shareMiniProgramToWx(thumbData)
        }

        // A failed image load ends the share here, and nothing is sent to WeChat.
        override fun onLoadFailed(errorDrawable: Drawable?) {
            showMessageRes(R.string.share_error)
        }
    }

    private fun shareMiniProgramToWx(thumbData: ByteArray) {
        val miniProgramObj = WXMiniProgramObject()
        miniProgramObj.webpageUrl = activityInfo?.shareUrl
        miniProgramObj.miniprogramType = if ("product" == "product") 0 else 2 //可使用的值：0（正式版）、1（开发版）、2（体验版）
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID" //小程序的原始id
        // With invite code A1 and encoded URL x, this builds
        // /pages/promotion/index?invite_code=A1&q=x. A null user or field is appended as the text
        // null.
        miniProgramObj.path = StringBuilder().append("/pages/promotion/index").append("?invite_code=")
            .append(lmApplication.user?.inviteCode)
            .append("&q=")
            .append(activityInfo?.shareUrlEncoded)
            .toString() //指定小程序页面路径以及可以携带的参数
        val msg = WXMediaMessage(miniProgramObj)
        msg.title = activityInfo?.shareTitle//标题
        msg.description = activityInfo?.shareDesc//描述
        msg.thumbData = thumbData //小程序缩略图字节数组
        val req = SendMessageToWX.Req()
        req.transaction = "miniProgram" //任务标识符，自定义字符串
        req.message = msg //要发送的微信消息结构体
        // WXSceneSession sends the card to a chat, not to the moments timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession
        wxApi.sendReq(req)
    }
}
