/*
 * Shows the result of one transfer, fetched by trade uuid through the presenter, and shares it to
 * a WeChat chat as a mini-program card. onCreate creates the WeChat API, wires the back and share
 * buttons through ButtonClickListener by index, and requests the result. showTransferResult stores
 * the result and fills the text views. Sharing loads result.shareImg with Glide into
 * WxShareTarget, whose onResourceReady builds the message from the same stored result and sends
 * it. Until the result arrives, result is null and the share button does nothing.
 */
package com.cyrivel.lmps.driver.activity.user.card

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import app.contract.MessageCallback
import app.contract.TransferResultCallback
import app.presenter.MessageView
import app.presenter.TransferResultPresenter
import app.ui.base.PresenterActivity
import app.GlideApp
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.cyrivel.lmps.driver.BuildConfig
import com.cyrivel.lmps.driver.LMApplication
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.TransferResult
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_transfer_result.*
import java.io.ByteArrayOutputStream

/**
 * 赠送结果
 */
class TransferResultActivity : PresenterActivity(), TransferResultCallback {
    override fun showTransferResult(result: TransferResult) {
        // The share click and WxShareTarget read this field later; a newer callback replaces it.
        this.result = result
        txtAmount.text = result.getAmountStr()
        txtTradeTime.text = getString(R.string.transfer_time_, result.getTradeTimeStr())
        txtReceiver.text = getString(R.string.receiver_, result.gctPayeePhone)
    }

    private var result: TransferResult? = null
    /**
     * A single target, created with the activity, is reused by every share click. It asks Glide
     * for a 200x200 bitmap for use as the card thumbnail.
     */
    private val shareTarget: WxShareTarget = WxShareTarget(this, 200, 200)

    override fun createPresenter(): MessageView {
        return TransferResultPresenter(lmApplication, this)
    }

    /**
     * Set in onCreate before any use. It serves both the presenter request and the mini-program
     * path.
     */
    private lateinit var tradeUuid: String
    private lateinit var wxApi: IWXAPI
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transfer_result)

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");

        txtTitle.setText(R.string.transfer_result)
        // Index 0 means back and index 1 means share; see ButtonClickListener.
        imgBack.setOnClickListener(ButtonClickListener(0,this))
        btnShare.setOnClickListener(ButtonClickListener(1,this))
        tradeUuid = intent.getStringExtra("trade_uuid") ?: ""
        (presenter as MessageCallback).onMessage(tradeUuid)
    }

    /**
     * Chooses its action by index. Only 0 and 1 are created here, and any other index throws on
     * click.
     */
    private class ButtonClickListener(private val index:Int, private val activity:TransferResultActivity) : View.OnClickListener {
        override fun onClick(p0: View?) {
            when(index){
                0->{
                    activity.finish()

                }
                1->{
                    if(activity.wxApi.isWXAppInstalled){
                        // If result or its shareImg is null, the click has no effect and shows no
                        // message.
                        activity.result?.shareImg?.let {
                            // 以位图加载分享图，加载完成后发起分享
                            val requestBuilder = GlideApp.with(activity).asBitmap()
                            requestBuilder.load(it)
                            requestBuilder.into(activity.shareTarget)
                        }
                    }else{
                        activity.showMessageRes(R.string.please_install_wechat_first)
                    }
                }
                else -> throw NullPointerException()
            }
        }

    }

    class WxShareTarget(private val activity:TransferResultActivity,width:Int,height:Int):SimpleTarget<Bitmap>(width,height){
        /**
         * Runs once Glide has the bitmap, so the message is built from whatever result holds at
         * that moment.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // The bitmap is encoded to PNG bytes, and stays Glide's, which pools and reuses it, so
            // it is not recycled. PNG is lossless, so the quality value of 100 has no effect.
            val baos = ByteArrayOutputStream()
            //设置位图的压缩格式，质量为100%，并放入字节数组输出流中
            resource.compress(Bitmap.CompressFormat.PNG, 100, baos)
            //将字节数组输出流转化为字节数组byte[]
            val imageData = baos.toByteArray();
            // The bytes are already copied by toByteArray, so a close failure is only logged.
            try {
                baos.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The webpage URL is the fallback for clients without mini-program support. The type
            // is 0 only for the "product" flavour and 2 otherwise.
            val miniProgramObj = WXMiniProgramObject().apply {
                // ☆		兼容低版本的网页链接	低版本不支持小程序的老用户，打开的网页
                webpageUrl = activity.result?.shareUrl

                // 正式版:0     测试版:1 体验版:2
                miniprogramType = when (BuildConfig.FLAVOR) {
                    "product" -> 0
                    else -> 2
                }

                val host = LMApplication.apiBaseUrl
                // The mini-program ID is chosen by whether the API base URL contains "test".
                userName = if (host.contains("test")) "YOUR_MINI_PROGRAM_ID" else "YOUR_MINI_PROGRAM_ID"    // 小程序原始ID

                // Built from the stored result and this screen's tradeUuid; null if no result is
                // stored.
                path = activity.result?.getMiniProgramPath(activity.tradeUuid)            //小程序页面路径；对于不支持 query 的低版本，中转页会自动将 query 中的内容补充到 path 中

            };

            //用WXMiniProgramObject对象初始化一个WXMediaMessage对象
            val msg = WXMediaMessage(miniProgramObj);

            msg.title = activity.result?.shareTitle     // 小程序新标题
            msg.description = activity.result?.shareMessage;   // 小程序新描述
            // The PNG bytes from above become the card thumbnail.
            msg.thumbData = imageData

            val req = SendMessageToWX.Req();
            req.transaction = "miniProgram";
            req.message = msg;
            // Sends to a chat session.
            req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前只支持会话
            activity.wxApi.sendReq(req);

        }

        /**
         * A failed image load shows the share_error message and sends nothing to WeChat.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            activity.showMessageRes(R.string.share_error)
        }

    }
}
