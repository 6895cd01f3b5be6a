/*
 * Hosts two tabs in one container, the member list and the joined list, switched through a radio
 * group. Switching adds the chosen fragment if its tag is not found and removes the other one
 * outright instead of hiding it. Returning to a tab therefore builds a fresh fragment. Back
 * presses close the activity directly.
 */
package com.cyrivel.lmps.driver.activity.user.miroro

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import app.contract.PlaceholderView
import app.presenter.BasePresenter
import app.presenter.GenericPresenter
import app.ui.base.PresenterActivity
import app.ui.miroro.JoinedMiroroFragment
import app.ui.miroro.MiroroMemberFragment
import com.cyrivel.lmps.driver.R
import kotlinx.android.synthetic.main.activity_my_miroro.*

class MyMiroroActivity : PresenterActivity(), PlaceholderView, View.OnClickListener {
    companion object {
        const val DEFAULT_TAB = 0
    }

    override fun createPresenter(): BasePresenter {
        return GenericPresenter(lmApplication, this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> {
                finish()
            }
            R.id.imgInviteMsg -> {
                startActivity(Intent(this, InviteMessageActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_miroro)

        imgBack.setOnClickListener(this)
        imgInviteMsg.setOnClickListener(this)

        // Checking before the listener is set does not trigger the listener, so the first tab's
        // fragment is shown by the explicit call that follows.
        radioGroup.check(R.id.radioMyMiroro)
        showMyMiroroFragment()

        // Each switch uses one transaction that removes the other tab's fragment and adds or shows
        // this one.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radioMyMiroro -> {
                    showMyMiroroFragment()
                }
                R.id.radioJoinedMiroro -> {
                    val transaction = supportFragmentManager.beginTransaction()
                    // After recreation the fragment manager may still hold either tagged fragment,
                    // so both are looked up by tag before a new one is created.
                    var fragment = supportFragmentManager.findFragmentByTag("myMiroroMemberFragment")
                    if (fragment != null) {
                        transaction.remove(fragment)
                    }
                    fragment = supportFragmentManager.findFragmentByTag("myJoinedMiroroFragment")
                    if (fragment == null) {
                        fragment = JoinedMiroroFragment()
                        transaction.add(R.id.lytContainer, fragment, "myJoinedMiroroFragment")
                    }
                    transaction.show(fragment)
                    transaction.commit()
                }
            }
        }
    }

    // Consumes the back key and finishes, so no other back handling runs.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // Mirror of the joined branch: removes the joined fragment, then reuses or adds the member
    // fragment under its tag and shows it.
    private fun showMyMiroroFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        var fragment: Fragment? = supportFragmentManager.findFragmentByTag("myJoinedMiroroFragment")
        if (fragment != null) {
            transaction.remove(fragment)
        }
        fragment = supportFragmentManager.findFragmentByTag("myMiroroMemberFragment")
        if (fragment == null) {
            fragment = MiroroMemberFragment()
            transaction.add(R.id.lytContainer, fragment, "myMiroroMemberFragment")
        }
        transaction.show(fragment)
        transaction.commit()
    }
}
