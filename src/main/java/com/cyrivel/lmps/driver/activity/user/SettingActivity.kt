/*
 * Settings screen for the signed-in driver, with a switch for accepting orders and links to
 * account security, usual paths, FAQ, about, logout and account cancellation. Flipping the switch
 * passes the new state to the AcceptOrderPresenter through ToggleView.setEnabled, and the
 * presenter answers through showCommentResult or showCommentError. A per-account list of times is
 * read from default shared preferences in onCreate and written back as JSON under
 * "close_accept_order_time" whenever an error callback arrives while the switch is off. FAQ and
 * about pages open in WebActivity from the cached config, or after the presenter loads the config
 * and calls onConfigLoaded with the matching tag.
 */
package com.cyrivel.lmps.driver.activity.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import app.contract.CommentView
import app.contract.ToggleView
import app.dialog.PromptDialog
import app.links.JsonUtils
import app.presenter.AcceptOrderPresenter
import app.presenter.MessageView
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.main.WebActivity
import com.cyrivel.lmps.driver.bean.CloseAcceptOrderTime
import com.cyrivel.lmps.driver.bean.Config
import com.squareup.moshi.Types
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : PresenterActivity(), CommentView, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    // One entry per account holding the last millisecond time recorded by showCommentError; it is
    // lateinit, so onCreate must fill it before any presenter callback reads it.
    private lateinit var closeAcceptOrderTimes: MutableList<CloseAcceptOrderTime>

    override fun showCommentError(msg: String?) {
        // The switch's current state picks both the branch and the default prompt text, and a
        // non-empty msg from the presenter replaces either default.
        if (!switchReceiveOrder.isChecked) {
            // Remember when the current account stopped accepting orders
            var isContainer = false
            // Updates an existing entry in place so repeated calls for one account do not add more
            // entries; e.g. with [{a, 100}] and account a at time 250 the list becomes [{a, 250}],
            // while account b would instead append {b, 250}.
            for (closeAcceptOrderTime in closeAcceptOrderTimes) {
                if (closeAcceptOrderTime.account == lmApplication.user?.account) {
                    closeAcceptOrderTime.time = System.currentTimeMillis()
                    isContainer = true
                    break
                }
            }
            if (!isContainer) {
                // A missing user is stored under an empty account string.
                closeAcceptOrderTimes.add(CloseAcceptOrderTime(lmApplication.user?.account ?: "", System.currentTimeMillis()))
            }
            // The whole list is serialized with the same parameterized type onCreate uses to read
            // it back, and apply() writes it asynchronously.
            val editor = PreferenceManager.getDefaultSharedPreferences(this).edit()
            val type = Types.newParameterizedType(MutableList::class.java, CloseAcceptOrderTime::class.java)
            editor.putString("close_accept_order_time", JsonUtils.toJsonType(type, closeAcceptOrderTimes))
            editor.apply()
            showWarmPrompt(if (!msg.isNullOrEmpty()) msg else getString(R.string.end_accept_order_tip))
        } else {
            showWarmPrompt(if (!msg.isNullOrEmpty()) msg else getString(R.string.start_accept_order_tip))
        }
    }

    // Reached after a click found no cached config and asked the presenter to load it; the tags
    // are the ones onClick passes to loadConfig, any other tag does nothing, and both intents
    // mirror the matching onClick branches, so the two places need to change together.
    override fun onConfigLoaded(config: Config, tag: String) {
        when (tag) {
            "faq" -> {
                val intent = Intent(this@SettingActivity, WebActivity::class.java)
                intent.putExtra("url", config.urlSet.faqUrl)
                intent.putExtra("isNeedAuth", false)
                intent.putExtra("check_upgrade", false)
                startActivity(intent)
            }
            "about_us" -> {
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("url", config.urlSet.aboutUs + lmApplication.getUrlSuffix())
                intent.putExtra("isNeedAuth", true)
                intent.putExtra("check_upgrade", false)
                startActivity(intent)
            }
        }
    }

    override fun createPresenter(): MessageView {
        return AcceptOrderPresenter(lmApplication, this)
    }

    // Inverts the switch with its listener detached, so this programmatic change does not reach
    // onCheckedChanged and send another setEnabled request; the listener is reattached right
    // after.
    override fun showCommentResult(msg: String?) {
        showToast(msg)
        switchReceiveOrder.setOnCheckedChangeListener(null)
        switchReceiveOrder.isChecked = !switchReceiveOrder.isChecked
        switchReceiveOrder.setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
        when (compoundButton) {
            // The object returned by createPresenter is cast to ToggleView here, so it must
            // implement that interface or this line throws ClassCastException.
            switchReceiveOrder -> (presenter as ToggleView).setEnabled(checked)
            else -> {
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.cyrivel.lmps.driver.R.id.imgBack -> finish()
            com.cyrivel.lmps.driver.R.id.lytAccountSecurity -> startActivity(Intent(this, AccountSecurityActivity::class.java))
            com.cyrivel.lmps.driver.R.id.lytUsualPath -> startActivity(Intent(this, UsualPathActivity::class.java))
            com.cyrivel.lmps.driver.R.id.lytFaq -> {
                // Uses the cached config when present; otherwise the presenter loads it and
                // onConfigLoaded opens the page for tag "faq".
                lmApplication.config?.let { config ->
                    val intent = Intent(this, WebActivity::class.java)
                    intent.putExtra("url", config.urlSet.faqUrl)
                    intent.putExtra("isNeedAuth", false)
                    intent.putExtra("check_upgrade", false)
                    startActivity(intent)
                } ?: (presenter as ToggleView).loadConfig("faq")
            }
            com.cyrivel.lmps.driver.R.id.lytAbout -> {
                // Unlike the FAQ page, the about URL gets getUrlSuffix appended and the page is
                // opened with isNeedAuth set to true.
                lmApplication.config?.let { config ->
                    val intent = Intent(this, WebActivity::class.java)
                    intent.putExtra("url", config.urlSet.aboutUs + lmApplication.getUrlSuffix())
                    intent.putExtra("isNeedAuth", true)
                    intent.putExtra("check_upgrade", false)
                    startActivity(intent)
                } ?: (presenter as ToggleView).loadConfig("about_us")
            }
            com.cyrivel.lmps.driver.R.id.txtLogout -> {
                MobclickAgent.onEvent(this, "logout")
                // Reuses a PromptDialog already attached under this tag rather than adding a
                // second one; only a newly created instance gets the listener, and its confirm
                // calls lmApplication.logout().
                val dialog = supportFragmentManager.findFragmentByTag("tag_logout_dialog") as? PromptDialog ?: PromptDialog
                        .Factory.newInstance(getString(R.string.logout_account), getString(R.string.logout_prompt)).also {
                            it.setListener(object : PromptDialog.PromptListener {
                                override fun onCancel(dialog: DialogFragment) {

                                }

                                override fun onConfirm(dialog: DialogFragment) {
                                    lmApplication.logout()
                                }
                            })
                        }
                dialog.showSafely(supportFragmentManager, "tag_logout_dialog")
            }
            com.cyrivel.lmps.driver.R.id.txtAccountCancellation -> {
                MobclickAgent.onEvent(this, "logout")
                // Uses the same fragment tag as the logout dialog, so an attached dialog under
                // that tag is shown instead of building this one; confirming also calls
                // lmApplication.logout().
                val dialog = supportFragmentManager.findFragmentByTag("tag_logout_dialog") as? PromptDialog ?: PromptDialog
                        .Factory.newInstance(getString(R.string.account_cancellation), getString(R.string.account_cancellation_prompt)).also {
                            it.setListener(object : PromptDialog.PromptListener {
                                override fun onCancel(dialog: DialogFragment) {

                                }

                                override fun onConfirm(dialog: DialogFragment) {
                                    lmApplication.logout()
                                }
                            })
                        }
                dialog.showSafely(supportFragmentManager, "tag_logout_dialog")
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        // When parsing yields null, the list falls back to an empty mutable list so
        // showCommentError can still add to it.
        val closeAcceptOrderTimeJson = PreferenceManager.getDefaultSharedPreferences(this).getString("close_accept_order_time", "")
        closeAcceptOrderTimes = JsonUtils.fromJsonType(
                Types.newParameterizedType(MutableList::class.java, CloseAcceptOrderTime::class.java), closeAcceptOrderTimeJson)
                ?: mutableListOf()
        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.setting)
        // The initial state comes from the user and defaults to off; it is set before the listener
        // is attached so it does not trigger setEnabled.
        switchReceiveOrder.isChecked = lmApplication.user?.isAcceptOrder ?: false
        switchReceiveOrder.setOnCheckedChangeListener(this)
        lytAccountSecurity.setOnClickListener(this)
        lytUsualPath.setOnClickListener(this)
        lytFaq.setOnClickListener(this)
        lytAbout.setOnClickListener(this)
        txtLogout.setOnClickListener(this)
        txtAccountCancellation.setOnClickListener(this)
    }

}
