/*
 * Displays one refuel order for a card, with its status, amounts, refund details and action
 * buttons, plus a banner carousel and an optional pop-up ad. onCreate reads the card number and
 * order ids from the intent and requests the ad slots. onResume clears the paused flag and calls
 * saveProfile, and the presenter answers through showOrderDetail, showOrderError or
 * showEmptyOrders. While the order reports shouldRefresh, or after an error, that call repeats
 * every 2 seconds on a main-thread Handler, but only while the page is resumed. Button clicks open
 * the pay, refund, channel-token and dialer screens, and EventBus events re-request the pop-up ad
 * or confirm a refund.
 */
package com.cyrivel.lmps.driver.activity.user.card

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView

import app.GlideApp
import app.glide.AppRequestManager
import app.contract.ProfileActionView as EGasCardOrderActions
import app.contract.EGasCardOrderView
import app.dialog.ImageDialogFragment
import app.dialog.PromptDialog
import app.event.OrderListChangedEvent
import app.event.RefreshAdPopEvent
import app.event.RefundAppliedEvent
import app.event.GasCardPaidEvent as ShowAdPopEvent
import app.links.DeepLinkHelper
import app.presenter.BasePresenter
import app.presenter.EGasCardOrderPresenter
import app.ui.base.PresenterActivity
import app.ui.card.gas.AdClickListener
import app.ui.card.gas.AdOpenListener
import app.ui.card.gas.OrderDetailDialogListener

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.user.ImageShower
import com.cyrivel.lmps.driver.bean.response.EGasCardOrderDetailResp
import com.cyrivel.lmps.driver.bean.response.RespAdBody
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.activity_e_order_detail.*

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the presenter's view and as the single click listener for every button, with onClick
 * dispatching by view id.
 */
class EOrderDetailActivity : PresenterActivity(), EGasCardOrderView, View.OnClickListener {

    companion object {
        //region EXTRA

        private const val EXTRA_E_CARD_NUMBER = "e_card_number"
        /**
         * The refund id is optional; when it is absent, null is stored and later passed to
         * getRefundOrder.
         */
        private const val EXTRA_REFUEL_UUID = "refuel_uuid"
        private const val EXTRA_REFUND_UUID = "refund_uuid"
        private const val EXTRA_IS_SHOW_AD = "is_show_ad" // 控制是否显示广告弹窗

        //endregion

        fun createIntent(
                context: Context,
                gasCard: String,
                refuelUUID: String?,
                refundUUID: String? = null,
                isShowAd: Boolean = false
        ) = Intent(context, EOrderDetailActivity::class.java).apply {
            // refundUUID and isShowAd default to null and false, so callers opening a plain order
            // need only the card number and refuel id; a null refuelUUID becomes an empty string
            // in onCreate.
            putExtra(EXTRA_E_CARD_NUMBER, gasCard)
            putExtra(EXTRA_REFUEL_UUID, refuelUUID)
            putExtra(EXTRA_REFUND_UUID, refundUUID)
            putExtra(EXTRA_IS_SHOW_AD, isShowAd)
        }

        /**
         * Static so that ad click listeners can call it with the activity.
         */
        @JvmStatic
        fun openAdLink(activity: EOrderDetailActivity, link: String?, needLogin: Boolean) {
            // Mini-program links are sent to WeChat as a request; any other link is turned into an
            // intent, and nothing opens if createLinkIntent returns null.
            val isMiniLink = DeepLinkHelper.isMiniProgramLink(link)
            if (isMiniLink) {
                val request = DeepLinkHelper.buildMiniProgramRequest(link!!)
                val api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID")
                api.sendReq(request)
            } else {
                val intent = DeepLinkHelper.createLinkIntent(activity, link, needLogin)
                if (intent != null) {
                    activity.startActivity(intent)
                }
            }
        }
    }

    /**
     * Both are assigned in onCreate, with an empty string when the extra is missing, so they are
     * set before onResume first uses them.
     */
    lateinit var cardNo: String
    lateinit var refuelUuid: String
    private var refundUuid: String? = null

    private var payAmount: Int = 0 // 支付金额
    private var customerHotline: String? = null // 客服热线
    private var order: EGasCardOrderDetailResp.Order? = null // 加油订单
    private var shouldOpenChannelToken: Boolean = true // 首次加载时自动打开渠道码页面
    /**
     * 轮询解决
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Starts true so that no poll is scheduled for a response that arrives before the first
     * onResume. onPause sets it again, which stops new polls from being queued, though a callback
     * already posted still runs.
     */
    private var paused: Boolean = true // 页面已暂停
    /**
     * The presenter gets this activity as its view, so its results come back through the
     * EGasCardOrderView overrides below.
     */
    override fun createPresenter(): BasePresenter {
        return EGasCardOrderPresenter(lmApplication, this)
    }

    /**
     * Called when there is no order to show: OrderListChangedEvent tells the list to refresh, and
     * this screen closes.
     */
    override fun showEmptyOrders() {
        EventBus.getDefault().post(OrderListChangedEvent())
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun showOrderDetail(response: EGasCardOrderDetailResp) {
        // The field is stored first so onClick can pass the latest order to the refund screen. The
        // local copy lets the null check smart-cast, which the mutable field would not allow; a
        // null order leaves every view unchanged.
        order = response.order
        val order = this.order
        if (order != null) {
            payAmount = order.payAmount
            // A succeeded order shows its status and short pay time separated by four spaces,
            // along with the animated scroll tag. Any other status hides the tag and uses a grey
            // background.
            if (order.isSucceed) {
                txtStatusName.text = order.statusName + "    " + order.simplePayTimeStr
                (Glide.with(this) as AppRequestManager)
                        .load(R.drawable.gif_scroll)
                        .into(tagScroll)
                txtStatusName.setBackgroundResource(R.color.colorPrimary)
                tagScroll.visibility = View.VISIBLE
            } else {
                txtStatusName.text = order.statusName
                txtStatusName.setBackgroundResource(R.color.text_color_light_gray)
                tagScroll.visibility = View.GONE
            }
            // 订单确认中：显示客服图片，隐藏底部按钮
            if (order.isPayConfirming) {
                tvServiceUserImg.visibility = View.VISIBLE
                ivServiceUserImg.visibility = View.VISIBLE
                lytButton.visibility = View.GONE
            } else {
                ivServiceUserImg.visibility = View.GONE
                tvServiceUserImg.visibility = View.GONE
                lytButton.visibility = View.VISIBLE
            }

            // showPurchaseOrder is nullable, so comparing it with true treats null like false and
            // hides all four reward views.
            if (order.showPurchaseOrder == true) {
                tagRewardOrderId.visibility = View.VISIBLE
                txtRewardOrderId.visibility = View.VISIBLE
                labelRewardAmount.visibility = View.VISIBLE
                txtRewardAmount.visibility = View.VISIBLE
                txtRewardAmount.text = order.purchaseOrderRewardAmountStr
                txtRewardOrderId.text = order.purchaseOrderUuid
            } else {
                labelRewardAmount.visibility = View.GONE
                txtRewardAmount.visibility = View.GONE
                txtRewardOrderId.visibility = View.GONE
                tagRewardOrderId.visibility = View.GONE
            }

            (Glide.with(this) as AppRequestManager)
                    .load(order.statusIcon)
                    .into(iconStatus)
            iconStatus.visibility = View.VISIBLE
            txtStatusName.visibility = View.VISIBLE

            txtStation.text = order.gasStation.name
            txtOilType.text = order.description
            txtAmount.text = getString(R.string.CNY_s, order.amountStr)
            txtDiscount.text = order.discountAmountStr
            txtPayAmount.text = order.payAmountStr
            txtOrderId.text = order.refuelUUID
            txtCoupon.text = order.couponAmountStr
            txtTradeTime.text = order.createTimeStr
            // A canceled order reuses the pay-time row for its cancel time and relabels it.
            if (order.isCanceled) {
                txtPayTime.text = order.cancelTimeStr
                tagPayTime.text = getString(R.string.cancel_time_s)
            } else {
                txtPayTime.text = order.payTimeStr
            }


            if (order.isRefundOrder()) {
                //如果含有退款信息则显示退款信息的view
                val refundOrder = order.getRefundOrder(this.refundUuid)
                refundInfo.visibility = View.VISIBLE
                txtRefundNo.text = refundOrder?.refundUuid
                txtRefundReason.text = refundOrder?.reason
                txtRefundAmount.text = refundOrder?.amountStr2
                txtRefundType.text = refundOrder?.typeName
                txtRefundDesc.text = refundOrder?.description
            } else {
                refundInfo.visibility = View.GONE
            }

            // Each action button gets its click listener only when the order allows that action,
            // so a hidden button never reaches onClick.
            if (order.canRefund) {
                btnRefund.visibility = View.VISIBLE
                btnRefund.setOnClickListener(this)
            } else {
                btnRefund.visibility = View.GONE
            }

            if (order.canCancel) {
                btnCancelOrder.visibility = View.VISIBLE
                btnCancelOrder.setOnClickListener(this)
            } else {
                btnCancelOrder.visibility = View.GONE
            }

            if (order.canPay) {
                btnPay.visibility = View.VISIBLE
                btnPay.setOnClickListener(this)
            } else {
                btnPay.visibility = View.GONE
            }

            if (order.canShowChannelToken) {
                btnShowCode.visibility = View.VISIBLE
                btnShowCode.setOnClickListener(this)

                // The channel-token screen opens by itself only on the first response that allows
                // it; later refreshes, polls included, just show the button. The flag lives in the
                // instance, so a recreated activity opens the screen again.
                if (shouldOpenChannelToken) {
                    shouldOpenChannelToken = false
                    // 自动显示渠道令牌
                    val intent = Intent(this, ChannelTokenActivity::class.java).apply {
                        putExtra("gas_no", cardNo)
                        putExtra("order_uuid", refuelUuid)
                    }
                    startActivity(intent)
                }
            } else {
                btnShowCode.visibility = View.GONE
            }


            // 判断是否需要轮询
            if (response.order?.shouldRefresh == true && !paused) {
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        (presenter as EGasCardOrderActions).saveProfile(cardNo, refuelUuid, false)
                    }
                }, 2000)
            }
        }

    }

    /**
     * After an error, the same 2-second retry runs while the page is resumed, so a failed request
     * does not end polling.
     */
    override fun showOrderError(msg: String) {
        showToast(msg)
        if (!paused) {
            handler.postDelayed(object : Runnable {
                override fun run() {
                    (presenter as EGasCardOrderActions).saveProfile(cardNo, refuelUuid, false)
                }
            }, 2000)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            R.id.btnCancelOrder -> {
                // An existing dialog under the same tag is reused, so a second tap or a restored
                // fragment does not stack two cancel prompts. OrderDetailDialogListener handles
                // the answer.
                val dialog = supportFragmentManager
                        .findFragmentByTag("tag_cancel_order") as? PromptDialog
                        ?: PromptDialog.factory.createDefault(
                                getString(R.string.order_error),
                                getString(R.string.is_cancel_order)
                        ).apply {
                            listener = OrderDetailDialogListener(this@EOrderDetailActivity)
                        }
                dialog.showSafely(supportFragmentManager, "tag_cancel_order")
            }
            R.id.btnRefund -> {
                val intent = Intent(this, ApplyRefundActivity::class.java).apply {
                    putExtra("order", order)
                    putExtra("card_no", cardNo)
                }
                startActivity(intent)
            }

            R.id.txtPhoneNo -> {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerHotline))
                // Dialing starts only if some activity can handle ACTION_DIAL, which avoids
                // ActivityNotFoundException on devices without a dialer.
                if (packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size > 0) {
                    startActivity(intent)
                }
            }
            R.id.ivServiceUserImg -> {
                startActivity(Intent(this, ImageShower::class.java))
            }

            R.id.btnPay -> {
                // The pay screen gets the amount cached in showOrderDetail, which stays 0 until
                // the first order arrives.
                val intent = Intent(this, EGasCardPayActivity::class.java).apply {
                    putExtra("gas_no", cardNo)
                    putExtra("pay_amount", payAmount)
                    putExtra("refuel_UUID", refuelUuid)
                }
                startActivity(intent)
            }
            R.id.btnShowCode -> {
                val intent = Intent(this, ChannelTokenActivity::class.java).apply {
                    putExtra("gas_no", cardNo)
                    putExtra("order_uuid", refuelUuid)
                }
                startActivity(intent)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_e_order_detail)

        txtTitle.setText(R.string.order_detail)
        imgBack.setOnClickListener(this)

        cardNo = intent.getStringExtra(EXTRA_E_CARD_NUMBER) ?: ""
        refuelUuid = intent.getStringExtra(EXTRA_REFUEL_UUID) ?: ""
        refundUuid = intent.getStringExtra(EXTRA_REFUND_UUID)

        (presenter as EGasCardOrderActions).uploadAvatar("e_card_refuel_order_banner")
        // The banner slot was requested just above on every create; the pop-up slot is requested
        // only when the caller asked for it through isShowAd. Both codes are the ones showAds
        // switches on.
        if (intent != null && intent.getBooleanExtra(EXTRA_IS_SHOW_AD, false)) {
            (presenter as EGasCardOrderActions).uploadAvatar("e_card_refuel_order_pop")
        }

        // personalConfig may be null; then the hotline and service time stay null, and their views
        // show nothing.
        val config = lmApplication.personalConfig
        customerHotline = config?.configConstant?.eGasCardCustomerHotline
        txtPhoneNo.text = customerHotline
        txtService_Time.text = config?.configConstant?.serviceTime
        txtHotLine.setOnClickListener(this)
        ivServiceUserImg.setOnClickListener(this)
        txtPhoneNo.setOnClickListener(this)

        // From API 23 the layout extends under the status bar, and the status bar uses dark icons;
        // the light-status-bar flag exists only from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    override fun onDestroy() {
        // Dropping every pending callback stops a queued poll from calling the presenter after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread; it re-requests the pop-up ad slot, and the response opens the
     * dialog in showAds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShowAdPopEvent) {
        (presenter as EGasCardOrderActions).uploadAvatar("e_card_refuel_order_pop")
    }

    override fun onPause() {
        super.onPause()

        // The carousel is started only when it has more than one page, so it is stopped only in
        // that case.
        if (bannerCount > 1) {
            ADBanner.stopTurning()
        }

        paused = true
    }

    /**
     * Set from the banner response in showAds. It stays 0 until that response arrives, so pause
     * and resume leave the carousel alone before then.
     */
    private var bannerCount = 0
    override fun onResume() {
        super.onResume()

        if (bannerCount > 1) {
            ADBanner.startTurning(ADBanner.autoTurningTime)
        }

        // 轮询改变支付状态
        paused = false
        (presenter as EGasCardOrderActions).saveProfile(cardNo, refuelUuid, true)

    }

    /**
     * 显示广告，包括广告栏和弹框广告
     */
    override fun showAds(banners: List<RespAdBody>?) {
        // Only the first slot in the list is examined; its code selects carousel or pop-up
        // handling.
        if (banners == null || banners.isEmpty()) return
        when (banners[0].code) {
            "e_card_refuel_order_banner" -> {
                if (banners[0].items != null) {
                    bannerCount = banners[0].items!!.size
                    if (bannerCount > 1) {
                        ADBanner.startTurning(ADBanner.autoTurningTime)
                    }

                    ADBanner.visibility = View.VISIBLE
                    // The height keeps a 120:690 ratio to the screen width minus 30dp. Example:
                    // width 1080 px at density 3 gives 30*3+0.5 = 90.5, truncated to 90. Then
                    // (1080-90)*120/690 = 172 px by integer division.
                    ADBanner.layoutParams.height = (resources.displayMetrics.widthPixels - (30 * resources.displayMetrics.density + 0.5f).toInt()) * 120 / 690
                    ADBanner.setPages(object : CBViewHolderCreator {
                        override fun getLayoutId(): Int {
                            return R.layout.item_ad_banner_order
                        }

                        override fun createHolder(itemView: View): Holder<*> {
                            return AdItemHolder(itemView)
                        }
                    }, banners[0].items)
                    ADBanner.setPageIndicator(intArrayOf(R.drawable.indicator, R.drawable.indicator_checked))
                }
            }
            "e_card_refuel_order_pop" -> {
                // Only the first pop-up item is shown, and only when it has an image URL; the
                // return leaves showAds for an empty list. A dialog already present under the tag
                // is reused rather than adding a second one.
                banners[0].items?.let { items ->
                    if (items.isEmpty()) return
                    val item = items[0]
                    item.aImageUrl?.let { imgUrl ->
                        val fragment = supportFragmentManager.findFragmentByTag("tag_ad_pop")
                                as? ImageDialogFragment
                                ?: ImageDialogFragment().also {
                                    val argument = Bundle()
                                    argument.putString("imgUrl", imgUrl)
                                    it.arguments = argument
                                    it.listener = AdOpenListener(this@EOrderDetailActivity, item)
                                }

                        fragment.showSafely(supportFragmentManager, "tag_ad_pop")
                    }
                }
            }
        }
    }


    /**
     * Binds one ad item per carousel page: initView finds the image view once, and updateUI loads
     * the image with 8-pixel rounded corners and attaches a click listener for that item.
     */
    inner class AdItemHolder internal constructor(itemView: View) : Holder<RespAdBody.AdItem>(itemView) {
        private lateinit var imageView: ImageView
        /**
         * Exposes the outer activity as a plain Java field on the holder, which is the object
         * AdClickListener is given.
         */
        @JvmField val activity = this@EOrderDetailActivity

        override fun initView(itemView: View) {
            imageView = itemView.findViewById(R.id.imgItem)
        }

        override fun updateUI(data: RespAdBody.AdItem) {
            GlideApp.with(this@EOrderDetailActivity)
                    .load(data.aImageUrl)
                    .apply(RequestOptions().transform(
                            RoundedCorners(8)))
                    .into(imageView)
            imageView.setOnClickListener(AdClickListener(this, data))
        }
    }

    /**
     * Delivered on the main thread after a refund is applied; it only shows a success message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefundAppliedEvent) {
        showMessageRes(R.string.apply_success)
    }

    /**
     * Same as the ShowAdPopEvent handler: re-requests the pop-up slot so that showAds can show it
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshAdPopEvent) {
        (presenter as EGasCardOrderActions).uploadAvatar("e_card_refuel_order_pop")
    }
}
