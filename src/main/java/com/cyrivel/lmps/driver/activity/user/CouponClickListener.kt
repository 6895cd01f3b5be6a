/*
 * Handles clicks for CouponActivity by the type code given at construction: back finishes the
 * activity, and exchange opens ExchangeCouponActivity on top of it.
 */
package com.cyrivel.lmps.driver.activity.user

import android.content.Intent
import android.view.View

class CouponClickListener(private val type: Int, private val activity: CouponActivity) : View.OnClickListener {

    companion object {
        const val TYPE_ON_CLICK_BACK = 0x0

        const val TYPE_ON_CLICK_EXCHANGE = 0x1
    }

    override fun onClick(v: View) {
        when (type) {
            TYPE_ON_CLICK_BACK -> activity.finish()
            TYPE_ON_CLICK_EXCHANGE -> {
                activity.startActivity(Intent(activity, ExchangeCouponActivity::class.java))
            }
            else -> throw NullPointerException()
        }
    }
}
