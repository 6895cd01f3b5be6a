/*
 * Builds the user's profile page: portrait, name, auth icon, contract status, rating, wallet
 * balance, service hotline and hours, plus rows that each open another activity. Data comes from
 * the application object at start, then from UserPresenter callbacks and bus events. The presenter
 * is driven only through SwitchActionView calls (turnOn, turnOff, toggleSwitch, showError). The
 * contract status both colours the status label and sets agreementSigned, which decides whether
 * tapping that label opens SignContractActivity. Views come from a per-view cache cleared in
 * onDestroyView.
 */
package app.ui.miroro

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.glide.AppRequestManager
import app.base.fragment.BaseFragment
import app.contract.SwitchActionView
import app.contract.UserEvaluationView
import app.event.PortraitChangedEvent
import app.event.UserRefreshEvent
import app.event.AccountRefreshEvent
import app.event.UserHolder
import app.presenter.BasePresenter
import app.presenter.UserPresenter
import com.bumptech.glide.Glide
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.user.AuthActivity
import com.cyrivel.lmps.driver.activity.user.CouponActivity
import com.cyrivel.lmps.driver.activity.user.EvaluationActivity
import com.cyrivel.lmps.driver.activity.user.PersonalInfoActivity
import com.cyrivel.lmps.driver.activity.user.SettingActivity
import com.cyrivel.lmps.driver.activity.user.card.MyETCCardActivity
import com.cyrivel.lmps.driver.activity.user.card.MyGasCardActivity
import com.cyrivel.lmps.driver.activity.user.miroro.MyMiroroActivity
import com.cyrivel.lmps.driver.activity.user.station.SignContractActivity
import com.cyrivel.lmps.driver.activity.user.truck.MyTruckActivity
import com.cyrivel.lmps.driver.activity.user.wallet.MyWalletActivity
import com.cyrivel.lmps.driver.bean.Account
import com.cyrivel.lmps.driver.bean.PersonalConfig
import com.cyrivel.lmps.driver.bean.TotalEvaluation
import com.cyrivel.lmps.driver.bean.User
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseFragment(), View.OnClickListener, UserEvaluationView {
    /**
     * Tag handed to the presenter's showError when no personal config has been loaded yet.
     */
    private val tag = "tag_mine_type"
    /**
     * Last contract status shown; onClick reads it so that only an unsigned user is sent to
     * SignContractActivity.
     */
    private var agreementSigned = false
    /**
     * The score goes straight into the rating bar.
     */
    override fun showUserEvaluation(totalEvaluation: TotalEvaluation) {
        (findCachedView(R.id.ratingBar) as RatingBar).rating = totalEvaluation.scoreValue
    }

    override fun createPresenter(): BasePresenter {
        return UserPresenter(application, this)
    }

    /**
     * Updates only the contract label and agreementSigned; a null user leaves the screen
     * unchanged.
     */
    override fun showUser(user: User?) {
        if (user != null) {
            val myGrad = GradientDrawable()
            myGrad.shape = GradientDrawable.RECTANGLE
            myGrad.cornerRadius = 20F
            // Compared with true, so a null flag counts as unsigned and gets the red label.
            if (user.agreementIsSigned==true) {

                myGrad.setColor(Color.parseColor("#FF1FC6B3"))
                (findCachedView(R.id.txtSignStatus) as TextView).background = myGrad
                (findCachedView(R.id.txtSignStatus) as TextView).text = "已签约"
                agreementSigned=true
            } else {
                agreementSigned=false
                (findCachedView(R.id.txtSignStatus) as TextView).text = "未签约"
                myGrad.setColor(Color.RED)
                (findCachedView(R.id.txtSignStatus) as TextView).background = myGrad
            }
        }
    }

    /**
     * Fills the header from a user: portrait through Glide with a placeholder, auth icon, name,
     * and the same contract label logic as showUser, then calls turnOff on the presenter. It runs
     * at start with application.user and on each UserHolder event. A null user does nothing, and
     * turnOff is then skipped too.
     */
    fun showUserInfo(user: User?) {
        if (user != null) {
            (Glide.with(this) as AppRequestManager).load(user.portraitUrl).placeholder(R.drawable.icon_default)
                .into(findCachedView(R.id.imgPortrait)as CircleImageView)
            (findCachedView(R.id.imgAuthStatus) as ImageView).setImageResource(user.authStatusImgResId)
            (findCachedView(R.id.txtName) as TextView).text = user.name
            val myGrad = GradientDrawable()
            myGrad.shape = GradientDrawable.RECTANGLE
            myGrad.cornerRadius = 20F
            if (user.agreementIsSigned==true) {
                myGrad.setColor(Color.parseColor("#FF1FC6B3"))
                (findCachedView(R.id.txtSignStatus) as TextView).background = myGrad
                (findCachedView(R.id.txtSignStatus) as TextView).text = "已签约"
                agreementSigned=true
            } else {
                agreementSigned=false
                (findCachedView(R.id.txtSignStatus) as TextView).text = "未签约"
                myGrad.setColor(Color.RED)
                (findCachedView(R.id.txtSignStatus) as TextView).background = myGrad
            }
            (presenter as SwitchActionView).turnOff()
        }
    }

    /**
     * The wallet row and balance show only when the account allows the entrance; the balance is
     * formatted through the CNY_s string.
     */
    override fun showUserAccount(account: Account) {
        if (account.showWalletEntrance) {
            (findCachedView(R.id.lytMyWallet) as LinearLayout).visibility = View.VISIBLE
            (findCachedView(R.id.txtBalance) as TextView).text = getString(R.string.CNY_s, account.totalBalance)
        } else {
            (findCachedView(R.id.lytMyWallet) as LinearLayout).visibility = View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pushes the title below the status bar by looking up the system dimen status_bar_height
        // by name; if getIdentifier finds none it returns 0 and the margin stays 0.
        val layoutParams = (findCachedView(R.id.txtTitle) as TextView).layoutParams as ConstraintLayout.LayoutParams
        var statusBarHeight = 0
        val resourceId = requireActivity().resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = requireActivity().resources.getDimensionPixelSize(resourceId)
        }
        layoutParams.setMargins(0, statusBarHeight, 0, 0)

        (findCachedView(R.id.imgSetting) as ImageView).setOnClickListener(this)
        (findCachedView(R.id.lytUserInfo) as CardView).setOnClickListener(this)
        (findCachedView(R.id.imgAuth) as ImageView).setOnClickListener(this)
        (findCachedView(R.id.lytMyWallet) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.lytMyMiroro) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.lytMyTruck) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.lytMyGasCard) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.lytMyETCCard) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.lytMyEvaluation) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.lytMyCoupon) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.lytMyServicePhone) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.txtSignStatus) as TextView).setOnClickListener(this)
        // The header is filled at once from the user already held by the application.
        showUserInfo(application.user)
        // Without a cached personal config, the presenter gets showError with this fragment's tag.
        // Otherwise the hotline and service time are shown now, with empty text for any missing
        // link.
        if(application.personalConfig==null){
            (presenter as SwitchActionView).showError(tag)
        }else{
            (findCachedView(R.id.tvServicePhoneText) as TextView).text=application.personalConfig?.configConstant?.customerHotline?:""
            (findCachedView(R.id.tvServiceTimeText) as TextView).text=application.personalConfig?.configConstant?.serviceTime?:""
        }
        (presenter as SwitchActionView).toggleSwitch()
    }

    /**
     * One listener serves every view registered in onActivityCreated; an unmatched or null view
     * does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txtSignStatus -> {
                // A signed user tapping the label stays on this screen.
                if(!agreementSigned)
                startActivity(Intent(activity, SignContractActivity::class.java))
            }
            R.id.imgSetting -> {
                startActivity(Intent(activity, SettingActivity::class.java))
            }
            R.id.lytUserInfo -> {
                startActivity(Intent(activity, PersonalInfoActivity::class.java))
            }
            R.id.imgAuth -> {
                // AuthActivity builds its own intent; the false argument is passed as given.
                startActivity(AuthActivity.createIntent(requireActivity(), false))
            }
            R.id.lytMyWallet -> {
                startActivity(Intent(activity, MyWalletActivity::class.java))
            }
            R.id.lytMyMiroro -> {
                startActivity(Intent(activity, MyMiroroActivity::class.java))
            }
            R.id.lytMyTruck -> {
                startActivity(Intent(activity, MyTruckActivity::class.java))
            }
            R.id.lytMyGasCard -> {
                startActivity(Intent(activity, MyGasCardActivity::class.java))
            }
            R.id.lytMyETCCard -> {
                startActivity(Intent(activity, MyETCCardActivity::class.java))
            }
            R.id.lytMyEvaluation -> {
                startActivity(Intent(activity, EvaluationActivity::class.java))
            }
            R.id.lytMyCoupon -> {
                startActivity(Intent(activity, CouponActivity::class.java))
            }
            R.id.lytMyServicePhone -> {
// 指定action为拨打电话
                val intent = Intent()
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                // With no hotline, the URI is just tel: with no number.
                intent.action = Intent.ACTION_DIAL

// 指定data为电话，"tel:"不能少
                intent.data = Uri.parse("tel:" + (application.personalConfig?.configConstant?.customerHotline ?: ""))
                startActivity(intent)
            }
        }
    }

    /**
     * Each UserHolder event redraws the header from the event's user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserHolder) {
        showUserInfo(event.user)
    }

    /**
     * Every resume calls turnOn on the presenter.
     */
    override fun onResume() {
        super.onResume()
        (presenter as SwitchActionView).turnOn()
    }
    /**
     * The text comes from application.personalConfig, not from the parameter, and is blank when
     * any link in the chain is null.
     */
    override fun onPersonalConfigLoaded(personalConfig: PersonalConfig, tag: String) {
        (findCachedView(R.id.tvServicePhoneText) as TextView).text=application.personalConfig?.configConstant?.customerHotline?:""
        (findCachedView(R.id.tvServiceTimeText) as TextView).text=application.personalConfig?.configConstant?.serviceTime?:""

    }

    /**
     * User and account refresh events both call toggleSwitch and then turnOn on the presenter, in
     * that order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserRefreshEvent) {
        (presenter as SwitchActionView).toggleSwitch()
        (presenter as SwitchActionView).turnOn()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AccountRefreshEvent) {
        (presenter as SwitchActionView).toggleSwitch()
        (presenter as SwitchActionView).turnOn()
    }
    /**
     * Reloads only the portrait, from the current application user, with the default icon shown
     * while loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PortraitChangedEvent) {
        (Glide.with(this) as AppRequestManager).load(application.user?.portraitUrl).placeholder(R.drawable.icon_default).into(findCachedView(R.id.imgPortrait)as CircleImageView)
    }

    //==================<根据布局文件灌装数据>=========================================================
    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Lazy id-to-view map, emptied in onDestroyView so no cached view outlives its hierarchy.
     */
    private var viewCache: HashMap<Int, View?>? = null
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Returns null before the view exists; a cached null is looked up again on the next call.
     */
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
