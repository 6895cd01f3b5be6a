/*
 * Shows an agency fund amount received for an order, taken from the paid_amount argument and
 * formatted to two decimal places. A presenter is created for it, but this fragment makes no calls
 * on it.
 */
package app.delivery.orders

import android.os.Bundle
import app.base.fragment.BaseFragment
import app.contract.BaseMarkerCallback
import app.presenter.BasePresenter
import app.presenter.GasCardHomePresenter
import com.cyrivel.lmps.driver.R
import kotlinx.android.synthetic.main.fragment_received_agency_fund.*
import java.text.DecimalFormat

class ReceivedAgencyFundFragment : BaseFragment(), BaseMarkerCallback {
    override fun getLayoutId(): Int = R.layout.fragment_received_agency_fund

    override fun createPresenter(): BasePresenter = GasCardHomePresenter(getApp(), this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.getLong("order_id")
        // With the two-decimal pattern, an amount of 8 shows as 8.00.
        txtAmount.text = DecimalFormat("0.00").format(arguments?.getDouble("paid_amount") ?: 0.0)
    }
}
