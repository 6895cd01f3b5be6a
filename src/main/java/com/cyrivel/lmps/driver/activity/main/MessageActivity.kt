/*
 * Shows personal or system messages, using two message-list fragments that share one container.
 * The fragments are told apart by tag and by a "type" argument of 1 or 2. The "showSystem" extra
 * picks the first list. After that, the radio group switches lists by hiding one fragment and
 * showing the other; each is created on first use and then kept. The back key and the back image
 * both just finish.
 */
package com.cyrivel.lmps.driver.activity.main

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import app.ad.banner.MessageFragment as MessageListFragment
import app.ui.base.BaseActivity
import com.cyrivel.lmps.driver.R
import kotlinx.android.synthetic.main.activity_message.*

class MessageActivity : BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        imgBack.setOnClickListener(this)
        // The radio button is checked before the listener is set, so this first selection does not
        // trigger a second switch; the list is shown directly instead.
        if (intent.getBooleanExtra("showSystem", false)) {
            radioMessage.check(R.id.radioSysMsg)
            showSystemMessages()
        } else {
            radioMessage.check(R.id.radioPersonalMsg)
            showPersonalMessages()
        }
        radioMessage.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radioPersonalMsg -> showPersonalMessages()
                R.id.radioSysMsg -> showSystemMessages()
            }
        }
    }

    // Hides the system list if it exists, adds the personal list with type 1 on the first call,
    // then shows it. Later calls reuse the same fragment.
    fun showPersonalMessages() {
        val transaction = supportFragmentManager.beginTransaction()
        val sysFragment = supportFragmentManager.findFragmentByTag("systemMsgFragment")
        if (sysFragment != null) {
            transaction.hide(sysFragment)
        }
        var personalFragment = supportFragmentManager.findFragmentByTag("personalMsgFragment")
        if (personalFragment == null) {
            personalFragment = MessageListFragment().apply {
                val bundle = Bundle()
                bundle.putInt("type", 1)
                arguments = bundle
            }
            transaction.add(R.id.lytContainer, personalFragment, "personalMsgFragment")
        }
        transaction.show(personalFragment)
        transaction.commit()
    }

    // Mirrors showPersonalMessages: hides the personal list and shows the system list, created
    // once with type 2.
    fun showSystemMessages() {
        val transaction = supportFragmentManager.beginTransaction()
        val personalFragment = supportFragmentManager.findFragmentByTag("personalMsgFragment")
        if (personalFragment != null) {
            transaction.hide(personalFragment)
        }
        var sysFragment = supportFragmentManager.findFragmentByTag("systemMsgFragment")
        if (sysFragment == null) {
            sysFragment = MessageListFragment().apply {
                val bundle = Bundle()
                bundle.putInt("type", 2)
                arguments = bundle
            }
            transaction.add(R.id.lytContainer, sysFragment, "systemMsgFragment")
        }
        transaction.show(sysFragment)
        transaction.commit()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        const val initialTab = 0
    }
}
