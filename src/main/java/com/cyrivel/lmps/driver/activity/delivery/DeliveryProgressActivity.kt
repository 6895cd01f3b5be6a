/*
 * Shows the delivery progress of one order on two pages, a whole view and a receipt-and-money
 * view, each a DeliveryProgressFragment for the same order id created with the flag false or true.
 * The pager and radio group mirror each other: selecting a page checks its radio button and
 * checking a button moves the pager.
 */
package com.cyrivel.lmps.driver.activity.delivery

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.delivery.orders.DeliveryProgressFragment
import app.ui.base.BaseActivity
import com.cyrivel.lmps.driver.R
import kotlinx.android.synthetic.main.activity_delivery_progress.*

/**
 * 根据订单ID查询进度
 */
class DeliveryProgressActivity : BaseActivity(), View.OnClickListener {
    var orderId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_progress)

        // Defaults to 0 when the intent carries no order id, and both pages are then created with
        // 0.
        orderId = intent.getLongExtra("delivery_order_id", 0)
        imgBack.setOnClickListener(this)

        // Checked before the change listener is attached, so this initial check doesn't move the
        // pager.
        radioProgress.check(R.id.radioWhole)

        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return if (position == 0) {
                    DeliveryProgressFragment.newInstance(orderId, false)
                } else {
                    DeliveryProgressFragment.newInstance(orderId, true)
                }
            }

            override fun getCount(): Int {
                return 2
            }
        }

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Checking the button already checked, or setting the page already shown, doesn't
            // notify the other listener again, so the two listeners don't call each other in a
            // loop.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> radioProgress.check(R.id.radioWhole)
                    1 -> radioProgress.check(R.id.radioReceiptAndMoney)
                }
            }

        })

        radioProgress.setOnCheckedChangeListener { _: RadioGroup, checkedId: Int ->
            when (checkedId) {
                R.id.radioWhole -> viewPager.currentItem = 0
                R.id.radioReceiptAndMoney -> viewPager.currentItem = 1
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
        }
    }

    companion object {
        const val initialTab = 0
    }
}
