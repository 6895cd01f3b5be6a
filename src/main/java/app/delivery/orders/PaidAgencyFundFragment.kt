/*
 * Shows how much agency fund was already paid for an order, formatted to two decimal places. Its
 * button finishes the host activity and, when the new_detail argument is true, also opens the
 * delivery detail screen for the stored order id.
 */
package app.delivery.orders

import android.os.Bundle
import android.view.View
import app.base.fragment.BaseFragment2
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.delivery.DeliveryDetailActivity
import kotlinx.android.synthetic.main.fragment_paid_agency_fund.*
import java.text.DecimalFormat

class PaidAgencyFundFragment : BaseFragment2(), View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.fragment_paid_agency_fund

    var orderId: Long = 0L
    var newDetail: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        orderId = arguments?.getLong("order_id") ?: 0L
        // The pattern "0.00" always shows two decimals: 12.5 becomes 12.50, and a missing amount
        // becomes 0.00.
        txtAmount.text = DecimalFormat("0.00").format(arguments?.getDouble("paid_amount") ?: 0.0)
        newDetail = arguments?.getBoolean("new_detail") ?: false

        btnReadDelivery.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btnReadDelivery -> {
                activity?.finish()
                // The detail screen opens only when the caller passed new_detail as true;
                // otherwise the user just returns to the previous screen.
                if (newDetail) {
                    startActivity(DeliveryDetailActivity.createIntent(requireContext(), orderId))
                }
            }
        }
    }
}
