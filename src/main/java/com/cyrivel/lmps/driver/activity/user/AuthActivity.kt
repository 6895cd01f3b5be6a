/*
 * Identity verification screen that becomes usable once showAuthResult delivers a RespAuthInfo.
 * That method stores the result and attaches listeners to the real-name, driver and fuel-card
 * rows. It also sets each row's selected state, status text and FAQ icon. Each row click depends
 * on isEditable: true opens an editing screen or calls the presenter, false shows the server's
 * reason in a prompt. While no result is stored, clicks call cancelProgress instead. The presenter
 * is driven through ProgressActionView casts. showAuthDetail and showAuthStatus route an AuthInfo
 * to the gas-card screens.
 */
package com.cyrivel.lmps.driver.activity.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.contract.AuthResultCallback
import app.contract.ProgressActionView
import app.event.LogoutEvent
import app.event.SyncEvent
import app.presenter.BasePresenter
import app.presenter.GasCardPresenter3
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.user.card.ApplyGasCardActivity
import com.cyrivel.lmps.driver.activity.user.card.ElectronicFuelCardActivity
import com.cyrivel.lmps.driver.activity.user.card.UploadApplyGasCardInfoActivity
import com.cyrivel.lmps.driver.bean.AuthInfo
import com.cyrivel.lmps.driver.bean.response.RespAuthInfo
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AuthActivity : PresenterActivity(), AuthResultCallback, View.OnClickListener {

    companion object {

        /**
         * JvmStatic lets Java callers use AuthActivity.createIntent. isSkip decides in onCreate
         * whether the right menu becomes a skip button.
         */
        @JvmStatic
        fun createIntent(context: Context, isSkip: Boolean): Intent {
            return Intent(context, AuthActivity::class.java).apply {
                putExtra("isSkip", isSkip)
            }
        }
    }

    /**
     * Null until showAuthResult runs. Click handlers check it and call cancelProgress when it is
     * missing.
     */
    private var respAuthInfo: RespAuthInfo? = null

    override fun showAuthDetail(applyGasCardInfo: AuthInfo) {

        // Comparing against true sends a null isSkipWriteInfo to the upload screen, the same as
        // false.
        if (true == applyGasCardInfo.isSkipWriteInfo) {
            val intent = Intent(this, ApplyGasCardActivity::class.java)
            intent.putExtra("info", applyGasCardInfo)
            intent.putExtra("edited_data", false)
            startActivity(intent)

        } else {

            val intent = Intent(this, UploadApplyGasCardInfoActivity::class.java)
            intent.putExtra("info", applyGasCardInfo)

            startActivity(intent)
        }

    }

    override fun showAuthResult(respAuthInfo: RespAuthInfo) {
        this.respAuthInfo = respAuthInfo

        // Row listeners are attached only here, not in onCreate, so these rows ignore taps until
        // the first result arrives.
        findViewById<ConstraintLayout>(R.id.lytRealName).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgRealNameDoubt).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.lytRealName).isSelected = respAuthInfo.realNameResult.isAuthed
        findViewById<TextView>(R.id.txtRealNameStatus).text = respAuthInfo.realNameResult.statusNameDesc
        // GONE removes the icon from layout when isShowFaq is false.
        findViewById<ImageView>(R.id.imgRealNameDoubt).visibility = if (respAuthInfo.realNameResult.isShowFaq) View.VISIBLE else View.GONE


        findViewById<ConstraintLayout>(R.id.lytDriver).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgDriverAuthDoubt).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.lytDriver).isSelected = respAuthInfo.driverAuthResult.isAuthed
        findViewById<TextView>(R.id.txtDriverAuthStatus).text = respAuthInfo.driverAuthResult.statusNameDesc
        // The electronic fuel card status comes from authGcOwner, not driverAuthResult, even
        // though it is set beside the driver fields.
        findViewById<TextView>(R.id.txtElectronicFuelCard).text = respAuthInfo.authGcOwner.statusNameDesc
        findViewById<ImageView>(R.id.imgDriverAuthDoubt).visibility = if (respAuthInfo.driverAuthResult.isShowFaq) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.txtApplyGasCard).setOnClickListener(this)
        // The button label depends only on real-name authentication, not on driver authentication.
        findViewById<TextView>(R.id.txtApplyGasCard).setText(if (respAuthInfo.realNameResult.isAuthed) R.string.apply_gas_card_quickly else R.string.skip_auth_to_apply_gas_card)

        findViewById<ConstraintLayout>(R.id.lytElectronicFuelCard).setOnClickListener(this)
    }

    override fun createPresenter(): BasePresenter {
        return GasCardPresenter3(lmApplication, this)
    }

    override fun showAuthStatus(applyGasCardInfo: AuthInfo) {
        val intent = Intent(this, ElectronicFuelCardActivity::class.java)
        intent.putExtra("applyType", 99)
        intent.putExtra("info", applyGasCardInfo)
        intent.putExtra("show_webviewtext", false)
        startActivity(intent)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The skip menu and the back arrow both just close the screen.
            R.id.imgBack, R.id.txtRightMenu -> {
                finish()
            }
            R.id.lytRealName -> {
                // If editable, UserInfoAuthActivity opens with show_tip; if not, a prompt shows
                // the reason. With no result yet, the run branch calls cancelProgress.
                respAuthInfo?.let {
                    if (it.realNameResult.isEditable) {
                        val userInfoAuthIntent = Intent(this, UserInfoAuthActivity::class.java)
                        userInfoAuthIntent.putExtra("show_tip", true)
                        startActivity(userInfoAuthIntent)
                    } else {
                        showPromptDialog(getString(R.string.warm_prompt), it.realNameResult.reason)
                    }
                }?: run {
                    (presenter as ProgressActionView).cancelProgress()
                }
            }
            R.id.imgRealNameDoubt -> {
                respAuthInfo?.let {
                    // TextUtils.isEmpty is true for null or "", so a missing FAQ makes the tap do
                    // nothing.
                    if (!TextUtils.isEmpty(it.realNameResult.faq)) {
                        showPromptDialog(getString(R.string.warm_prompt), it.realNameResult.faq)
                    }
                } ?: run {
                    (presenter as ProgressActionView).cancelProgress()
                }
            }
            R.id.lytDriver -> {
                respAuthInfo?.let {
                    if (it.driverAuthResult.isEditable) {
                        startActivity(Intent(this, AuthDriverActivity::class.java))
                    } else {
                        showPromptDialog(getString(R.string.warm_prompt), it.driverAuthResult.reason)
                    }
                } ?: run {
                    (presenter as ProgressActionView).cancelProgress()
                }
            }
            R.id.imgDriverAuthDoubt -> {
                respAuthInfo?.let {
                    if (!TextUtils.isEmpty(it.driverAuthResult.faq)) {
                        showPromptDialog(getString(R.string.warm_prompt), it.driverAuthResult.faq)
                    }
                } ?: run {
                    (presenter as ProgressActionView).cancelProgress()
                }
            }
            R.id.txtApplyGasCard -> {
                // Analytics event gas_card_apply with scene btnAuth. user_area may be null when no
                // user is cached, which HashMap allows.
                val eventMap = HashMap<String, String?>()
                eventMap["scene"] = "btnAuth"
                eventMap["user_area"] = lmApplication.user?.areaName
                MobclickAgent.onEvent(this, "gas_card_apply", eventMap)
                (presenter as ProgressActionView).showProgress()
            }
            R.id.lytElectronicFuelCard -> {
                respAuthInfo?.let {
                    // Editable means the presenter's hideProgress is called; otherwise the
                    // authGcOwner reason is shown.
                    if (it.authGcOwner.isEditable) {
                        (presenter as ProgressActionView).hideProgress()
                    } else {
                        showPromptDialog(getString(R.string.warm_prompt), it.authGcOwner.reason)
                    }
                } ?: run {
                    (presenter as ProgressActionView).cancelProgress()
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        findViewById<TextView>(R.id.txtTitle).setText(R.string.identity_auth)
        // Only when isSkip is true does the right menu get its text and a listener; otherwise it
        // stays inert.
        if (intent.getBooleanExtra("isSkip", false)) {
            findViewById<TextView>(R.id.txtRightMenu).setText(R.string.skip)
            findViewById<TextView>(R.id.txtRightMenu).setOnClickListener(this)
        }
        (presenter as ProgressActionView).cancelProgress()

    }

    /**
     * Calls the same presenter method that onCreate calls, so a SyncEvent repeats the on-start
     * presenter call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SyncEvent) {
        (presenter as ProgressActionView).cancelProgress()
    }

    /**
     * A LogoutEvent leads to the same cancelProgress call as a SyncEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LogoutEvent) {
        (presenter as ProgressActionView).cancelProgress()

    }
}
