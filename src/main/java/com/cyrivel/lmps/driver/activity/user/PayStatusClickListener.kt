/*
 * Handles every button on CheckPaidActivity, picking the action by the type code given at
 * construction and using the activity's public fields and presenter. Re-check restarts a query
 * round, and check-order posts a CheckOrderEvent before finishing. Close passes the order uuid to
 * the presenter's onPasswordError, and dial opens the phone dialer.
 */
package com.cyrivel.lmps.driver.activity.user

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.GlideApp
import app.presenter.PayCheckPresenter
import app.event.CheckOrderEvent
import com.cyrivel.lmps.driver.R
import org.greenrobot.eventbus.EventBus

class PayStatusClickListener(private val type: Int, private val activity: CheckPaidActivity) : View.OnClickListener {

    companion object {

        const val TYPE_BACK = 0x0

        const val TYPE_CHECK_ORDER = 0x1

        const val TYPE_RE_CHECK = 0x2

        const val TYPE_DO_NOT_PAY = 0x3

        const val TYPE_CLOSE = 0x04

        const val TYPE_CLICK_DIAL = 0x05

    }
    override fun onClick(v: View) {
        when (type) {
            TYPE_BACK -> activity.finish()
            TYPE_CHECK_ORDER -> {
                EventBus.getDefault().post(CheckOrderEvent())
                activity.finish()
            }
            TYPE_RE_CHECK -> {
                GlideApp.with(activity).load(R.drawable.check_loading).into(activity.findViewById<ImageView>(R.id.imgPayStatus))
                // Resetting lastQueryTime restarts the five-second window in onMenuError.
                // retryCount is left as it is, so if this round also times out the final view is
                // shown.
                activity.lastQueryTime = System.currentTimeMillis()
                (activity.presenter as PayCheckPresenter).onPasswordChanged(activity.uuid, activity.payType)
                activity.findViewById<TextView>(R.id.tvClickCustomerService).visibility = View.GONE
                activity.findViewById<TextView>(R.id.txtPayStatusTips).text = activity.getString(R.string.query_plz_waiting)
            }
            TYPE_DO_NOT_PAY ->  activity.finish()
            TYPE_CLOSE -> (activity.presenter as PayCheckPresenter).onPasswordError(activity.uuid)
            TYPE_CLICK_DIAL -> {
                // ACTION_DIAL only fills in the dialer; the user still places the call.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-00000000"))
                activity.startActivity(intent)
            }
            else -> throw NullPointerException()
        }
    }

}
