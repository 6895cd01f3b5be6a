/*
 * Hosts the driver app's home screen: it caches its own view lookups, wires shortcut tiles to
 * login-gated screens, and hands data loading to a HomePresenter created in createPresenter. The
 * presenter answers through the RemindListView callbacks, which fill the ad banner, the
 * unpaid-order button, the message line and a remind dialog. Banner auto-turning depends on
 * bannerCount, which showRemindAds sets and onResume and onPause read. EventBus events on the main
 * thread trigger either a full reload or only refreshQuery.
 */
package app.ad.banner

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.GlideApp
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.delivery.WaitAcceptOrderActivity
import com.cyrivel.lmps.driver.activity.main.InviteActivity
import com.cyrivel.lmps.driver.activity.main.MessageActivity
import com.cyrivel.lmps.driver.activity.user.LoginActivity
import com.cyrivel.lmps.driver.activity.user.MyCollectionActivity
import com.cyrivel.lmps.driver.activity.user.card.EOrderDetailActivity
import com.cyrivel.lmps.driver.activity.user.card.MyETCCardActivity
import com.cyrivel.lmps.driver.activity.user.card.MyGasCardActivity
import com.cyrivel.lmps.driver.activity.user.miroro.MyMiroroActivity
import com.cyrivel.lmps.driver.activity.user.station.GasStationListActivity
import com.cyrivel.lmps.driver.bean.Message
import com.cyrivel.lmps.driver.bean.RemindData
import com.cyrivel.lmps.driver.bean.response.RespAdBody
import com.cyrivel.lmps.driver.bean.response.RespCanPayOrder
import com.cyrivel.lmps.driver.customview.ADBanner
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.base.fragment.BaseFragment
import app.dialog.ImageDialogFragment
import app.dialog.PromptDialogFragment
import app.contract.QueryActionView
import app.contract.RemindListView
import app.event.QueryRefreshEvent
import app.event.RefreshAllEvent
import app.links.DeepLinkHelper
import app.presenter.BasePresenter
import app.presenter.HomePresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseFragment(), RemindListView, View.OnClickListener {

    /**
     * Lazily created map from view id to found view, so each id is looked up with findViewById
     * once per view hierarchy.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Number of pages in the banner. Auto-turning is used only when this is above 1, so the value
     * 0 before any ads arrive keeps onResume and onPause from touching the banner.
     */
    private var bannerCount = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_page
    }

    /**
     * Returns null without caching anything while the fragment has no view. A cached null is
     * looked up again on the next call because it fails the null check.
     */
    private fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = getView() ?: return null
            view = view.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache means a recreated view hierarchy is searched fresh instead of serving
        // views from the destroyed one.
        viewCache?.clear()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val head = getCachedView(R.id.lytHead) as FrameLayout
        var statusBarHeight = 0
        val context = requireActivity()
        // getIdentifier returns 0 when the system dimension is missing, so the header then gets no
        // top padding.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
        }
        head.setPadding(0, statusBarHeight, 0, 0)
        val banner = getCachedView(R.id.ADBanner) as ADBanner
        val layoutParams = banner.layoutParams
        // The height is half the screen width minus 20dp rounded to pixels. For example, at 1080
        // px wide and density 3, 20×3+0.5 = 60.5 becomes 60, and (1080−60)/2 = 510 px.
        layoutParams.height = (resources.displayMetrics.widthPixels - (20f * requireContext().resources.displayMetrics.density + 0.5f).toInt()) / 2
        (getCachedView(R.id.lytMessage) as LinearLayout).setOnClickListener(this)
        (getCachedView(R.id.lytOrderWaitReceive) as LinearLayout).setOnClickListener(this)
        (getCachedView(R.id.lytGasCard) as LinearLayout).setOnClickListener(this)
        (getCachedView(R.id.lytEtcCard) as LinearLayout).setOnClickListener(this)
        (getCachedView(R.id.lytMiroro) as LinearLayout).setOnClickListener(this)
        (getCachedView(R.id.lytCollection) as LinearLayout).setOnClickListener(this)
        (getCachedView(R.id.lytInvitation) as LinearLayout).setOnClickListener(this)
        (getCachedView(R.id.lytGasStation) as LinearLayout).setOnClickListener(this)
        (presenter as QueryActionView).showEmptyQuery()
        (presenter as QueryActionView).resetQuery()
        if (application.isLogin) {
            (presenter as QueryActionView).runQuery()
            (presenter as QueryActionView).refreshQuery()
        }
    }

    override fun createPresenter(): BasePresenter {
        // Passing this makes the fragment the RemindListView that receives the presenter's
        // results.
        return HomePresenter(application, this)
    }

    override fun onClick(v: View?) {
        // Every tile is gated here, so a logged-out tap always opens login and never the tile's
        // target. An id not listed below does nothing.
        if (!application.isLogin) {
            startActivity(Intent(activity, LoginActivity::class.java))
            return
        }
        when (v?.id) {
            R.id.lytMessage -> {
                val intent = Intent(activity, MessageActivity::class.java)
                intent.putExtra("showSystem", true)
                startActivity(intent)
            }
            R.id.lytOrderWaitReceive -> startActivity(Intent(activity, WaitAcceptOrderActivity::class.java))
            R.id.lytGasCard -> startActivity(Intent(activity, MyGasCardActivity::class.java))
            R.id.lytEtcCard -> startActivity(Intent(activity, MyETCCardActivity::class.java))
            R.id.lytMiroro -> startActivity(Intent(activity, MyMiroroActivity::class.java))
            R.id.lytCollection -> startActivity(Intent(activity, MyCollectionActivity::class.java))
            R.id.lytInvitation -> startActivity(Intent(activity, InviteActivity::class.java))
            R.id.lytGasStation -> startActivity(Intent(activity, GasStationListActivity::class.java))
        }
    }

    /**
     * This runs the same four presenter calls as onActivityCreated, in the same order and with
     * the same login check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshAllEvent) {
        // reload everything the home page shows
        (presenter as QueryActionView).showEmptyQuery()
        (presenter as QueryActionView).resetQuery()
        if (application.isLogin) {
            (presenter as QueryActionView).runQuery()
            (presenter as QueryActionView).refreshQuery()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: QueryRefreshEvent) {
        (presenter as QueryActionView).refreshQuery()
    }


    override fun onResume() {
        super.onResume()
        // The banner is restarted on every resume because onPause stops it, using the banner's own
        // autoTurningTime interval.
        if (bannerCount > 1) {
            (getCachedView(R.id.ADBanner) as ADBanner).startTurning((getCachedView(R.id.ADBanner) as ADBanner).autoTurningTime)
        }
    }

    override fun onPause() {
        super.onPause()
        if (bannerCount > 1) {
            (getCachedView(R.id.ADBanner) as ADBanner).stopTurning()
        }
    }

    override fun showRemindAds(banners: List<RespAdBody>?) {
        // A null or empty list returns early, so the banner and bannerCount keep whatever they
        // showed before.
        if (banners == null || banners.isEmpty()) {
            return
        }

        // Only the first ad body's items are shown. With 3 items bannerCount becomes 3 and turning
        // starts, while 1 item leaves the banner static.
        val items = banners[0].items
        if (items != null) {
            bannerCount = items.size
            if (bannerCount > 1) {
                (getCachedView(R.id.ADBanner) as ADBanner).startTurning((getCachedView(R.id.ADBanner) as ADBanner).autoTurningTime)
            }
            val adBanner = (getCachedView(R.id.ADBanner) as ADBanner)
            adBanner.setPages(object : CBViewHolderCreator {
                override fun createHolder(itemView: View): BannerHolder {
                    return BannerHolder(itemView)
                }

                override fun getLayoutId(): Int {
                    return R.layout.item_ad_banner
                }

            }, items)
            // The two drawables are the unselected and selected indicator states, in that order.
            adBanner.setPageIndicator(intArrayOf(R.drawable.indicator, R.drawable.indicator_checked))
        }
    }

    /**
     * Used by the remind dialogs' callbacks, which pass the fragment explicitly. A mini-program
     * link goes to WeChat as an SDK request. Any other link becomes an intent from DeepLinkHelper,
     * and a null intent opens nothing.
     */
    private fun openLink(home: HomeFragment, url: String?, isNeedAuth: Boolean) {
        if (DeepLinkHelper.isMiniProgramLink(url)) {
            val req = DeepLinkHelper.buildMiniProgramRequest(url!!)
            val iwxapi = WXAPIFactory.createWXAPI(home.requireContext(), "YOUR_WECHAT_APP_ID")
            iwxapi.sendReq(req)
        } else {
            val intent = DeepLinkHelper.createLinkIntent(home.requireContext(), url, isNeedAuth)
            intent?.let {
                home.startActivity(it)
            }
        }
    }

    /**
     * Declared inner so that requireContext and startActivity in its methods act on the enclosing
     * fragment.
     */
    inner class BannerHolder(itemView: View) : Holder<RespAdBody.AdItem>(itemView) {

        private lateinit var imageView: ImageView

        /**
         * imageView is lateinit, so it must be assigned here before updateUI reads it. Otherwise updateUI
         * throws.
         */
        override fun initView(itemView: View) {
            // 对itemView中的控件进行绑定
            imageView = itemView.findViewById(R.id.imgItem)
        }


        /**
         * Called for each bound page. The click listener is set again each time, replacing the one
         * from the item previously shown in this holder.
         */
        override fun updateUI(data: RespAdBody.AdItem) {
            val item = data

            requireContext().let {
                GlideApp.with(it)
                        .load(item.aImageUrl)
                        .apply(RequestOptions().transform(RoundedCorners(20)))
                        .into(imageView)
            }
            imageView.setOnClickListener {
                this@BannerHolder.openLink(item)
            }
        }

        fun openLink(item: RespAdBody.AdItem) {
            // The ad item carries its link and whether it needs auth, as AdClickListener uses them.
            val url = item.link
            // Same branching as the fragment-level openLink: a mini-program link goes to the
            // WeChat SDK, any other link becomes an optional intent. Here the auth flag comes from
            // the ad item.
            if (DeepLinkHelper.isMiniProgramLink(url)) {
                val req = DeepLinkHelper.buildMiniProgramRequest(url!!)
                val iwxapi = WXAPIFactory.createWXAPI(requireContext(), "YOUR_WECHAT_APP_ID")
                iwxapi.sendReq(req)
            } else {
                val intent = DeepLinkHelper.createLinkIntent(requireContext(), url, item.isNeedAuth)
                intent?.let {
                    startActivity(it)
                }
            }
        }
    }

    override fun showRemindPayOrder(data: RespCanPayOrder) {
        // The button is shown only while an unpaid order exists and is hidden otherwise, so a
        // later result without an order removes it.
        if (data.order != null) {
            (getCachedView(R.id.btnUnPayOrder) as Button).visibility = View.VISIBLE
            (getCachedView(R.id.btnUnPayOrder) as Button).setOnClickListener {
                val orderUUID = data.order.cardNo
                // A null cardNo makes the click do nothing. Otherwise the card number and
                // refuelUUID open the order detail screen.
                orderUUID?.let {
                    startActivity(EOrderDetailActivity.createIntent(requireContext(), orderUUID, data.order.refuelUUID))
                }
            }
        } else {
            (getCachedView(R.id.btnUnPayOrder) as Button).visibility = View.GONE
        }
    }

    override fun showRemind(remind: RemindData.Remind) {
        // A non-empty image picks the image dialog. Otherwise the text prompt with optional title
        // image and button text is used.
        if (!remind.image.isNullOrEmpty()) {
            // Handle image dialog
            val finishDialog = (childFragmentManager.findFragmentByTag("remind_tag") as? ImageDialogFragment)
                    ?: run {
                        val imgUrl = remind.image
                        ImageDialogFragment().apply {
                            arguments = Bundle().apply {
                                putString("imgUrl", imgUrl)
                            }
                            listener = object : ImageDialogFragment.AdActionCallback {
                                override fun onAdClick() {
                                    // The link and auth flag come from the remind that built this
                                    // dialog. A reused dialog keeps the listener it was first
                                    // created with.
                                    openLink(this@HomeFragment, remind.link, remind.isNeedAuth);
                                }
                            }
                        }
                    }
            finishDialog.showSafely(childFragmentManager, "remind_tag")
        } else {
            // Handle prompt dialog
            val promptDialog = (childFragmentManager.findFragmentByTag("remind_tag") as? PromptDialogFragment)
                    ?: run {
                        val prompt = remind.body
                        val titleImage = remind.titleImage
                        val positiveStr = remind.btnText
                        PromptDialogFragment().apply {
                            arguments = Bundle().apply {
                                putString("prompt", prompt)
                                putString("imgUrl", titleImage)
                                putString("positiveStr", positiveStr)
                            }
                            listener = object : PromptDialogFragment.RemindListener {
                                override fun onConfirm(dialog: DialogFragment) {
                                    // The confirm button opens the remind's link through the same
                                    // path as the image dialog's ad click.
                                    openLink(this@HomeFragment, remind.link, remind.isNeedAuth);
                                }
                            }
                        }
                    }
            promptDialog.showSafely(childFragmentManager, "remind_tag")
        }
    }


    override fun showMessageDetail(sysMsg: Message) {
        // A null or empty title leaves the text already shown in txtMessage.
        if (!TextUtils.isEmpty(sysMsg.title)) {
            (getCachedView(R.id.txtMessage) as TextView).text = (sysMsg.title)
        }
    }
}
