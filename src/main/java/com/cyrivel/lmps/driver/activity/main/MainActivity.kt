/*
 * Hosts a four-tab bottom bar whose tab fragments live in the fragment manager under the tags
 * "fragment0" to "fragment3". Tabs are switched by hiding and showing those fragments, not by
 * replacing them. onCreate fills tabViews and opens tab 1, then calls truck methods on the
 * presenter built by createPresenter. The presenter reports back through showVersion,
 * showVersionValidate and showAuthInfo, which raise dialogs or open screens. Login state decides
 * which tabs can open and whether the bottom bar is visible. Two JSON lists in default shared
 * preferences record which accounts have logged in and when each was first seen with order taking
 * closed.
 */
package com.cyrivel.lmps.driver.activity.main

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import app.contract.TruckActionView
import app.contract.VersionView2
import app.event.LoginEvent
import app.delivery.orders.DeliveryOrderTabsFragment
import app.dialog.NoticeDialog2
import app.dialog.UpgradeDialog
import app.find.goods.FindGoodsFragment
import app.ad.banner.HomeFragment
import app.ui.miroro.MineFragment
import app.links.ApkUpdater
import app.links.JsonUtils
import app.presenter.MessageView
import app.presenter.MainPresenter
import app.ui.base.PresenterActivity
import app.ui.main.DismissClickListener
import app.ui.main.SignContractClickListener
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.user.AuthActivity
import com.cyrivel.lmps.driver.activity.user.LoginActivity
import com.cyrivel.lmps.driver.activity.user.SettingActivity
import com.cyrivel.lmps.driver.bean.CloseAcceptOrderTime
import com.cyrivel.lmps.driver.bean.VersionInfo
import com.cyrivel.lmps.driver.bean.response.RespAuthInfo
import com.cyrivel.lmps.driver.bean.response.RespValidateResult
import com.squareup.moshi.Types
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.ThreadMode
import androidx.fragment.app.DialogFragment
import org.greenrobot.eventbus.Subscribe

class MainActivity : PresenterActivity(), VersionView2, View.OnClickListener {

    /**
     * Kept in a field so the upgrade button downloads with the latest version info received, not
     * the copy that existed when the dialog was built.
     */
    var upgradeVersionInfo: VersionInfo? = null
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Zero means no press
     * yet, so the first press always shows the hint.
     */
    var lastBackPressTime: Long = 0
    /**
     * Holds the tab views in index order 0 to 3. selectTab indexes into this list, so onCreate
     * must fill it before selectTab first runs.
     */
    val tabViews = ArrayList<View>()

    /**
     * Runs when the session token is rejected. The tab switch and the login screen are posted to
     * the content view, so they run later on the UI thread.
     */
    override fun finishActivity() {
        MobclickAgent.onEvent(this, "token_invalid")
        lytContent.post {
            selectTab(1)
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    /**
     * 接单状态检查弹窗
     * 当司机接单状态为“关闭接单”时，首次检查记录当前时间；
     * 自记录时刻起超过7天，则弹出“开启接单”弹窗
     */
    fun showAcceptOrderReminder() {
        // With no current user, nothing is checked or stored.
        val user = lmApplication.user ?: return
        if (user.isAcceptOrder == false) {
            //司机接单状态为“关闭接单”，可进行提醒
            var closeAcceptOrderTimes: MutableList<CloseAcceptOrderTime>? =
                JsonUtils.fromJsonType<List<CloseAcceptOrderTime>>(Types.newParameterizedType(MutableList::class.java, CloseAcceptOrderTime::class.java),
                        androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).getString("close_accept_order_time", "")) as MutableList<CloseAcceptOrderTime>?
            if (closeAcceptOrderTimes == null) closeAcceptOrderTimes = ArrayList()

            // Set when any stored entry matches this account, so a first-seen entry is added at
            // most once per call.
            var containsAccount = false
            for (closeAcceptOrderTime in closeAcceptOrderTimes) {
                if (closeAcceptOrderTime.account == user.account) {
                    // Example: an entry stored 8 days ago gives 691,200,000 ms, which is more than
                    // 604,800,000 ms, so the dialog is built; at 6 days nothing shows. The stored
                    // time is never refreshed, so after 7 days every later check while order
                    // taking stays closed can show it.
                    containsAccount = true
                    //自记录时刻起超过7天，弹出“开启接单”弹窗
                    if (System.currentTimeMillis() - closeAcceptOrderTime.time > 7 * 24 * 60 * 60 * 1000L) {
                        val tag = "tag_accept_order_dialog"
                        // Looking the dialog up by tag reuses one already attached to the fragment
                        // manager instead of stacking a second copy.
                        var dialog = supportFragmentManager.findFragmentByTag(tag) as? NoticeDialog2
                        if (dialog == null) {
                            dialog = NoticeDialog2.newInstance(getString(R.string.open_start_accept_order),
                                    getString(R.string.open_accept_order_tip),
                                    getString(R.string.go_open),
                                    R.drawable.accept_order,
                                    true
                            )
                            // Only a newly built dialog gets this listener. Confirming it opens
                            // SettingActivity.
                            dialog.setListener(object : NoticeDialog2.NoticeListener {
                                override fun onNoticeConfirmed(dialog: DialogFragment) {
                                    //前往开启接单
                                    startActivity(Intent(this@MainActivity, SettingActivity::class.java))
                                }
                            })
                        }
                        dialog.showSafely(supportFragmentManager, tag)
                    }
                }
            }
            // The first time this account is seen closed, the current time is recorded and nothing
            // is shown. The 7-day count starts from this moment.
            if (!containsAccount) {
                //从未记录过该账号，则记录本次时间
                closeAcceptOrderTimes.add(CloseAcceptOrderTime(lmApplication.user?.account ?: "", System.currentTimeMillis()))
                // The whole list is written back as JSON under the same key, including other
                // accounts' entries.
                androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).edit {
                    putString("close_accept_order_time",
                            JsonUtils.toJsonType(Types.newParameterizedType(MutableList::class.java, CloseAcceptOrderTime::class.java), closeAcceptOrderTimes))
                }
            }
        }
    }
    /**
     * AuthActivity opens only when real-name auth is both not done and still editable, and it gets
     * "isSkip" set to true.
     */
    override fun showAuthInfo(authInfo: RespAuthInfo) {
        //实名认证状态为“未认证”且可编辑时，跳转认证页面
        if (!authInfo.realNameResult.isAuthed && authInfo.realNameResult.isEditable) {
            val intent = Intent(this, AuthActivity::class.java)
            intent.putExtra("isSkip", true)
            startActivity(intent)
        }
    }
    /**
     * A dialog appears only for a failed validation whose failOperation equals
     * "sign_logistics_transport_agreement". Successes and other failures do nothing here.
     */
    override fun showVersionValidate(result: RespValidateResult) {
        if (!result.isValidated) {
            if (result.failOperation != null && result.failOperation == "sign_logistics_transport_agreement") {
                //当需要签约时，弹出提醒
                val content = result.message
                AlertDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage(content)
                        .setPositiveButton("前往签约", SignContractClickListener(this))
                        .setNegativeButton("关闭", DismissClickListener.INSTANCE)
                        .create()
                        .show()
            }
        }
    }

    override fun showVersion(versionInfo: VersionInfo) {
        upgradeVersionInfo = versionInfo
        if (versionInfo.isNeedUpgrade) {
            val dialog = UpgradeDialog.newInstance(versionInfo)
            dialog.setListener(object : UpgradeDialog.UpgradeListener {
                override fun onUpgrade(url: String) {
                    // The file is downloaded with downloadUrl and apkName taken from
                    // upgradeVersionInfo as it stands when the button is pressed.
                    upgradeVersionInfo?.let { ApkUpdater.startDownload(this@MainActivity, it.downloadUrl, it.apkName) }
                }
            })
            dialog.showSafely(supportFragmentManager, "upgradeDialog")
        }
    }

    /**
     * onCreate and onMessageEvent cast this presenter to TruckActionView.
     */
    override fun createPresenter(): MessageView {
        return MainPresenter(lmApplication, this)
    }

    /**
     * Builds one transaction over all four tabs. The chosen index is marked selected and shown,
     * and its fragment is created and added under "fragment<i>" on first use. Every other tab is
     * deselected and hidden if it exists. Example: the first selectTab(2) adds
     * DeliveryOrderTabsFragment as "fragment2" and hides any of fragment0, 1 and 3. An index
     * outside 0 to 3 deselects and hides all four.
     */
    fun selectTab(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        for (i in 0..3) {
            var fragment: Fragment? = supportFragmentManager.findFragmentByTag("fragment$i")
            if (i == index) {
                tabViews[i].isSelected = true
                if (fragment == null) {
                    when (i) {
                        0 -> fragment = HomeFragment()
                        1 -> fragment = FindGoodsFragment()
                        2 -> fragment = DeliveryOrderTabsFragment()
                        3 -> fragment = MineFragment()
                    }
                    fragment?.let { transaction.add(R.id.lytContent, it, "fragment$i") }
                }
                fragment?.let { transaction.show(it) }
            } else {
                tabViews[i].isSelected = false
                if (fragment != null) {
                    transaction.hide(fragment)
                }
            }
        }
        transaction.commit()
    }

    /**
     * Home and find-goods tabs open for anyone. The delivering and mine tabs need login; otherwise
     * LoginActivity opens and the current tab stays.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.lytHomePage -> selectTab(0)
            R.id.lytFindProduct -> selectTab(1)
            R.id.lytDelivering -> {
                if (lmApplication.isLogin) {
                    selectTab(2)
                } else {
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }
            R.id.lytMine -> {
                if (lmApplication.isLogin) {
                    selectTab(3)
                } else {
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The add order must match the indexes 0 to 3 used by selectTab and onClick.
        tabViews.apply {
            add(lytHomePage)
            add(lytFindProduct)
            add(lytDelivering)
            add(lytMine)
        }
        lytHomePage.setOnClickListener(this)
        lytFindProduct.setOnClickListener(this)
        lytDelivering.setOnClickListener(this)
        lytMine.setOnClickListener(this)
        // The app starts on find-goods (index 1), the same tab used after a token loss and when
        // logged out in onResume.
        selectTab(1)
        // refreshTrucks is called only when ApkUpdater reports that no update has been downloaded.
        if (!ApkUpdater.isUpdateDownloaded(applicationContext)) {
            val versionPresenter = presenter as TruckActionView
            versionPresenter.refreshTrucks()
        }
        if (lmApplication.isLogin) {
            // 当司机已登录，检查接单状态，并决定是否显示弹窗
            showAcceptOrderReminder()
        }
        if (lmApplication.isLogin) {
            val miroroPresenter = presenter as TruckActionView
            miroroPresenter.addTruck()
        }
    }

    /**
     * A second back press within 2000 ms finishes the activity. Example: presses at 10,000 and
     * 11,500 are 1,500 ms apart, so it finishes; a press at 12,500 after one at 10,000 only shows
     * the hint again. Returning true consumes the back key either way.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastBackPressTime < 2000) {
                finish()
            } else {
                showMessageRes(R.string.press_again_to_exist)
                lastBackPressTime = currentTimeMillis
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Runs on the main thread after login. It adds the current account to the "logined_accounts"
     * list if missing, or starts a new list if none is stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        var loginedAccounts: MutableList<String>? =
            JsonUtils.fromJsonType<List<String>>(Types.newParameterizedType(MutableList::class.java, String::class.java),
                androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).getString("logined_accounts", "")) as MutableList<String>?
        var refreshTruckList = false
        if (loginedAccounts != null) {
            if (!loginedAccounts.contains(lmApplication.user?.account)) {
                refreshTruckList = true
                loginedAccounts.add(lmApplication.user?.account ?: "")
            }
        } else {
            refreshTruckList = true
            loginedAccounts = ArrayList()
            loginedAccounts.add(lmApplication.user?.account ?: "")
        }
        // clearTrucks runs only when the account was just added, so each account triggers it once
        // while the stored list lasts.
        if (refreshTruckList) {
            val versionPresenter = presenter as TruckActionView
            versionPresenter.clearTrucks()
        }
        // The list is rewritten even when unchanged.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).edit {
            putString("logined_accounts",
                    JsonUtils.toJsonType(Types.newParameterizedType(MutableList::class.java, String::class.java), loginedAccounts))
        }
        // A user who logs in after onCreate first gets the order-taking reminder check here.
        showAcceptOrderReminder()
    }

    /**
     * Checked on every resume, so the bar reappears after a successful login. When logged out, the
     * app also falls back to tab 1, which hides any login-only tab.
     */
    override fun onResume() {
        if (lmApplication.isLogin) {
            bottomBar.visibility = View.VISIBLE
        } else {
            bottomBar.visibility = View.GONE
            selectTab(1)
        }
        super.onResume()
    }
}
