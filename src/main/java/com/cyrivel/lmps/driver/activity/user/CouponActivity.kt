/*
 * Shows the user's coupons in tabs, with one CouponListFragment per CouponType, and opens coupon
 * exchange from a button. showTab runs a single fragment transaction. It creates the chosen type's
 * fragment on first use, tags it with the type's tag and gives it the type's status, then shows it
 * and hides the others. Switching tabs therefore keeps earlier fragments instead of rebuilding
 * them.
 */
package com.cyrivel.lmps.driver.activity.user

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.order.list.CouponListFragment
import app.ui.base.BaseActivity
import com.cyrivel.lmps.driver.R
import com.google.android.material.tabs.TabLayout

class CouponActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon)
        findViewById<TextView>(R.id.txtTitle).setText(R.string.coupon)
        findViewById<ImageView>(R.id.imgBack).setOnClickListener(CouponClickListener(CouponClickListener.TYPE_ON_CLICK_BACK,this))
        findViewById<Button>(R.id.btnExchange).setOnClickListener(CouponClickListener(CouponClickListener.TYPE_ON_CLICK_EXCHANGE,this))
        // The first tab is shown directly because the listener is added afterwards and never sees
        // the initial tab.
        showTab(DEFAULT_TAB)
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab positions index CouponType.values(), so the tabs must follow the enum's
                // order. Reselecting a tab does nothing.
                showTab(CouponType.values()[tab.position])
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    private fun showTab(type: CouponType) {
        var fragment: Fragment?
        val ft = supportFragmentManager.beginTransaction()
        // Looking each type up by its tag lets fragments the fragment manager already holds be
        // reused instead of added twice.
        for (t in CouponType.values()) {
            fragment = supportFragmentManager.findFragmentByTag(t.tag)
            if (type == t) {
                if (fragment == null) {
                    fragment = CouponListFragment().apply {
                        arguments = Bundle().apply {
                            putInt("status", type.status)
                        }
                    }
                    ft.add(R.id.lytContainer, fragment, type.tag)
                }
                ft.show(fragment)
            } else if (fragment != null) {
                ft.hide(fragment)
            }
        }
        ft.commit()
    }

    companion object {

        private val DEFAULT_TAB = CouponType.values()[0]

    }
}
