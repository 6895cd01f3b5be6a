/*
 * Shows the three-stage progress of an order's agency fund and displays the fragment for the
 * current stage. The order id and the newDetail flag arrive as Intent extras built by
 * createIntent. onResume asks the presenter through TimeActionView.setTime to load data for the
 * order, and showAgencyFund, the AgencyFundView callback, updates the step indicators and calls
 * showProgressStep. Stage fragments are kept in the FragmentManager under the tags "1" to "3" and
 * are afterwards only shown or hidden, so each one gets its arguments only when it is first
 * created.
 */
package com.cyrivel.lmps.driver.activity.delivery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.contract.AgencyFundView
import app.contract.TimeActionView
import app.delivery.orders.PaidAgencyFundFragment as NewDetailFragment
import app.delivery.orders.WaitReceiveAgencyFundFragment as StepOneFragment
import app.delivery.orders.ReceivedAgencyFundFragment as StepTwoFragment
import app.presenter.AgencyFundPresenter2
import app.presenter.MessageView
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.AgencyFundInfo

class AgencyFundActivity : PresenterActivity(), AgencyFundView, View.OnClickListener {
    /**
     * Stays 0 when the extra is missing.
     */
    var orderId: Long = 0
    /**
     * Holds the last info shown. showAgencyFund compares against it to skip repeated reports, and
     * it supplies paid_amount to new fragments.
     */
    var agencyFundInfo: AgencyFundInfo? = null
    var newDetail: Boolean = false

    override fun createPresenter(): MessageView {
        return AgencyFundPresenter2(lmApplication, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agency_fund)

        orderId = intent.getLongExtra(EXTRA_ORDER_ID, 0)
        newDetail = intent.getBooleanExtra(EXTRA_NEW_DETAIL, false)

        findViewById<TextView>(R.id.txtTitle).setText(R.string.agency_fund)
        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
    }

    /**
     * This runs on every resume, so returning to the screen asks the presenter to reload the
     * order.
     */
    override fun onResume() {
        super.onResume()

        (presenter as TimeActionView).setTime(orderId)
    }

    override fun showAgencyFund(agencyFundInfo: AgencyFundInfo) {
        // Rebuilds only on the first report or when progress changes, so a reload with unchanged
        // progress leaves the fragments as they are.
        if (this.agencyFundInfo == null || this.agencyFundInfo?.progress != agencyFundInfo.progress) {
            findViewById<RelativeLayout>(R.id.lytProgress).visibility = View.VISIBLE
            this.agencyFundInfo = agencyFundInfo

            // Example: progress 250 selects the first two indicators, leaves the completed one
            // unselected and shows step 2; anything below 200, including below 100, shows step 1.
            findViewById<LinearLayout>(R.id.lytWaitReceive).isSelected = agencyFundInfo.progress >= 100
            findViewById<LinearLayout>(R.id.lytReceived).isSelected = agencyFundInfo.progress >= 200
            findViewById<LinearLayout>(R.id.lytCompleted).isSelected = agencyFundInfo.progress >= 300

            if (agencyFundInfo.progress >= 300) {
                showProgressStep(3)
            } else if (agencyFundInfo.progress >= 200) {
                showProgressStep(2)
            } else {
                showProgressStep(1)
            }
        }
    }

    /**
     * Builds one transaction that shows the requested step and hides every other step already
     * added, so only one stage is visible.
     */
    fun showProgressStep(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()

        for (i in 1..3) {
            var fragment = supportFragmentManager.findFragmentByTag(i.toString())
            if (i == index) {
                // Arguments are taken from agencyFundInfo at creation time; later amount changes
                // do not reach a fragment that was already added.
                if (fragment == null) {
                    fragment = when (i) {
                        1 -> StepOneFragment().also {
                            it.arguments = Bundle().apply {
                                putLong("order_id", orderId)
                                putDouble("paid_amount", agencyFundInfo?.actualAmountD ?: 0.0)
                            }
                        }
                        2 -> StepTwoFragment().also {
                            it.arguments = Bundle().apply {
                                putLong("order_id", orderId)
                                putDouble("paid_amount", agencyFundInfo?.actualAmountD ?: 0.0)
                            }
                        }
                        3 -> NewDetailFragment().also {
                            it.arguments = Bundle().apply {
                                putLong("order_id", orderId)
                                putDouble("paid_amount", agencyFundInfo?.actualAmountD ?: 0.0)
                                putBoolean("new_detail", newDetail)
                            }
                        }
                        else -> null
                    }
                    // The tag is the step number, which is how findFragmentByTag finds the
                    // fragment on later calls and after the fragment manager restores it.
                    transaction.add(R.id.lytContainer, fragment!!, i.toString())
                }
                transaction.show(fragment!!)
            } else if (fragment != null) {
                transaction.hide(fragment)
            }
        }
        transaction.commit()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
        }
    }

    /**
     * The back key finishes directly, the same as tapping imgBack.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    companion object {
        private const val EXTRA_ORDER_ID = "order_id"
        private const val EXTRA_NEW_DETAIL = "new_detail"

        /**
         * The extra keys match what onCreate reads.
         */
        @JvmStatic
        fun createIntent(context: Context, orderId: Long, newDetail: Boolean): Intent {
            return Intent(context, AgencyFundActivity::class.java).apply {
                putExtra(EXTRA_ORDER_ID, orderId)
                putExtra(EXTRA_NEW_DETAIL, newDetail)
            }
        }
    }
}
