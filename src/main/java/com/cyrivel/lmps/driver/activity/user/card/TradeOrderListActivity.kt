/*
 * Shows two tabbed order lists, with one TradeOrderListFragment per OrderStatusType held in a
 * single container. Fragments are created lazily on first selection and tagged with the enum name.
 * After that they are only shown or hidden, so each keeps its state across tab switches. Tab
 * positions index the enum values, so the tab order must match the enum order.
 */
package com.cyrivel.lmps.driver.activity.user.card

import android.os.Bundle
import app.order.list.TradeOrderListFragment
import app.ui.base.BaseActivity
import com.cyrivel.lmps.driver.R
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_trade_order_list.*

class TradeOrderListActivity : BaseActivity() {

    // Walks every status: the chosen one is looked up by tag, created if missing and shown, while
    // every other existing fragment is hidden. All changes commit in one transaction.
    fun showStatusFragment(status: OrderStatusType) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        for (item in OrderStatusType.values()) {
            var fragment = fragmentManager.findFragmentByTag(item.name)
            if (status == item) {
                if (fragment == null) {
                    // COMPLETE passes 2 as "status_key", and UNCOMPLETE passes 1.
                    val callHistory = when (status) {
                        OrderStatusType.COMPLETE -> 2
                        else -> 1
                    }
                    fragment = TradeOrderListFragment()
                    val bundle = Bundle()
                    bundle.putInt("status_key", callHistory)
                    fragment.arguments = bundle
                    transaction.add(R.id.lytContainer, fragment, status.name)
                }
                transaction.show(fragment)
            } else if (fragment != null) {
                transaction.hide(fragment)
            }
        }
        transaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trade_order_list)

        txtTitle.text = getString(R.string.claim_oil_amount)
        imgBack.setOnClickListener { finish() }

        // The listener is attached afterwards, so the first tab's fragment is shown directly here.
        showStatusFragment(OrderStatusType.UNCOMPLETE)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                // The position indexes values(), so position 1 selects COMPLETE; a position beyond
                // the two constants would throw.
                showStatusFragment(OrderStatusType.values()[tab.position])
            }
        })
    }

    // Tab order; the constant name also serves as the fragment tag
    enum class OrderStatusType {
        UNCOMPLETE,
        COMPLETE
    }

}
