/*
 * Shows a delivery order's progress as step indicators plus a log list, and opens an image list
 * dialog when a log's images are tapped. onActivityCreated reads the order id and agency-fund flag
 * from the arguments written by newInstance, then sets up the refresh control and the list. Both
 * onResume and pull-to-refresh send the same request to the presenter. The presenter answers
 * through showDeliveryProgress or showProgressError, and both stop the refresh spinner.
 */
package app.delivery.orders

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.fragment.BaseFragment
import app.contract.FlagCallback as DeliveryProgressActions
import app.contract.DeliveryProgressCallback
import app.dialog.ImageListDialog
import app.presenter.BasePresenter
import app.presenter.DeliveryProgressPresenter
import app.ui.adapter.DeliveryProgressAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.DeliveryImage
import com.cyrivel.lmps.driver.bean.response.RespDeliveryProgress
import kotlinx.android.synthetic.main.fragment_delivery_progress.*

class DeliveryProgressFragment : BaseFragment(), DeliveryProgressCallback, DeliveryProgressAdapter.OnImageClickListener {
    override fun getLayoutId(): Int = R.layout.fragment_delivery_progress

    override fun createPresenter(): BasePresenter = DeliveryProgressPresenter(getApp(), this)

    // Pay and receipt rows are set to GONE when the order has no such step. Each step layout's
    // isSelected is set to whether that step is done, so the view state carries completion. The
    // adapter's log list is replaced as a whole and then redrawn.
    override fun showDeliveryProgress(respDeliveryProgress: RespDeliveryProgress) {
        swipeRefreshLayout.isRefreshing = false
        // The progress block stays hidden until the first successful response arrives.
        lytProgress.visibility = View.VISIBLE
        viewPay.visibility = if (respDeliveryProgress.deliveryProgress.isContainPay) View.VISIBLE else View.GONE
        viewReceipt.visibility = if (respDeliveryProgress.deliveryProgress.isContainReceipt) View.VISIBLE else View.GONE
        lytHaveConfirm.isSelected = respDeliveryProgress.deliveryProgress.isHaveConfirmed
        lytHavePaid.isSelected = respDeliveryProgress.deliveryProgress.isHavePaid
        lytHaveTakenGoods.isSelected = respDeliveryProgress.deliveryProgress.isHaveTakenGoods
        lytHaveSigned.isSelected = respDeliveryProgress.deliveryProgress.isHaveSigned
        lytHaveUploadedReceipt.isSelected = respDeliveryProgress.deliveryProgress.isHaveUploadedReceipt
        adapter.logs = respDeliveryProgress.deliveryProgressLogs
        adapter.notifyDataSetChanged()
    }

    // On error the fragment only toasts and stops the spinner, so progress and logs from an
    // earlier response stay on screen.
    override fun showProgressError(msg: String?) {
        showToast(msg)
        swipeRefreshLayout.isRefreshing = false
    }

    // When an argument is missing, the fields fall back to 0 and false.
    private var orderId: Long = 0L
    private var receiptAgencyFund: Boolean = false
    private lateinit var adapter: DeliveryProgressAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // These keys must match the ones newInstance writes.
        orderId = arguments?.getLong("delivery_order_id") ?: 0L
        receiptAgencyFund = arguments?.getBoolean("receipt_agency_fund") ?: false

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))

        // Refresh sends the same request as onResume. The cast assumes the presenter from
        // createPresenter implements the aliased callback interface.
        swipeRefreshLayout.setOnRefreshListener {
            (presenter as DeliveryProgressActions).onFlagChanged(orderId, receiptAgencyFund)
        }

        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The lateinit adapter is assigned here, before any response can reach
        // showDeliveryProgress, because requests start only in onResume or on refresh.
        adapter = DeliveryProgressAdapter(requireContext())
        adapter.listener = this
        recyclerView.adapter = adapter
    }

    // The data is requested again on every resume, so coming back to this screen shows fresh
    // progress.
    override fun onResume() {
        super.onResume()
        (presenter as DeliveryProgressActions).onFlagChanged(orderId, receiptAgencyFund)
    }

    // A null image list does nothing. Otherwise the image URLs are copied into a string list and
    // passed, with the position as received, to the dialog.
    override fun onImagesClick(images: List<DeliveryImage>?, position: Int) {
        if (images != null) {
            val list = ArrayList<String>()
            images.forEach {
                list.add(it.imageUrl)
            }

            // Drop a dialog still attached from an earlier click before showing a new one
            childFragmentManager.findFragmentByTag("imageListDialog")
                    ?.let { childFragmentManager.beginTransaction().remove(it).commit() }

            ImageListDialog().apply {
                arguments = Bundle().apply {
                    putStringArrayList("images", ArrayList(list))
                    putInt("position", position)
                }
                // The tag is the same one the lookup above uses to remove an earlier dialog.
                showSafely(this@DeliveryProgressFragment.childFragmentManager, "imageListDialog")
            }
        }
    }

    companion object {
        /**
         * The bundle keys here are the ones onActivityCreated reads back.
         */
        fun newInstance(orderId: Long, receiptAgencyFund: Boolean): DeliveryProgressFragment {
            val f = DeliveryProgressFragment()
            val bundle = Bundle()
            bundle.putLong("delivery_order_id", orderId)
            bundle.putBoolean("receipt_agency_fund", receiptAgencyFund)
            f.arguments = bundle
            return f
        }
    }
}
