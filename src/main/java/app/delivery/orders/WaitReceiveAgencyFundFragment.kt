/*
 * Lets a driver collect an order's agency fund. It shows a payment QR code with the company and
 * amount, and polls the presenter every two seconds until the fund's progress passes 100, then
 * hands the result to the host activity. A cash button opens an input dialog, and the number
 * entered is sent to the presenter as the received amount. Polling starts in onResume, continues
 * through delayed handler posts from showAgencyFundInfo and showPayEmpty, and stops in onPause
 * when all pending posts are removed.
 */
package app.delivery.orders

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.DialogFragment
import app.base.fragment.BaseFragment
import app.contract.AgencyFundPayView
import app.contract.AmountActionView
import app.dialog.InputDialog
import app.event.TimestampEvent
import app.links.QrCodeGenerator
import app.presenter.AgencyFundPresenter
import app.presenter.BasePresenter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.delivery.AgencyFundActivity
import com.cyrivel.lmps.driver.bean.AgencyFundInfo
import com.cyrivel.lmps.driver.bean.AgencyFundWechatPayInfo
import kotlinx.android.synthetic.main.fragment_wait_receive_agency_fund.*
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat

class WaitReceiveAgencyFundFragment : BaseFragment(), AgencyFundPayView, View.OnClickListener {

    companion object {
        /**
         * Shared cast of the presenter to AmountActionView, used by polling and by the cash
         * dialog. It assumes the AgencyFundPresenter from createPresenter implements that
         * interface.
         */
        private fun getPresenter(f: WaitReceiveAgencyFundFragment) =
                f.presenter as AmountActionView
    }

    override fun getLayoutId(): Int = R.layout.fragment_wait_receive_agency_fund

    override fun createPresenter(): BasePresenter = AgencyFundPresenter(getApp(), this)

    var orderId: Long = 0L
    var paidAmount:Double = 0.0

    /**
     * The QR bitmap is built at 400 by 400 pixels from the payload string. amountStr is inserted
     * into the currency string resource as it is.
     */
    override fun showWechatPayInfo(wechatPayInfo: AgencyFundWechatPayInfo) {
        txtCompanyInfo.text = getString(R.string.company_require_driver_receive_this_delivery_agency_fund, wechatPayInfo.companyName)
        txtAgencyFund.setText(R.string.agency_fund)
        txtAmount.text = getString(R.string.CNY_s, wechatPayInfo.amountStr)
        imgQrcode.setImageBitmap(QrCodeGenerator.createQrBitmap(wechatPayInfo.qrcode, 400,400))
    }

    override fun showAgencyFundInfo(agencyFundInfo: AgencyFundInfo) {
        // Progress 100 still polls again, while 101 ends polling. On completion a TimestampEvent
        // with the activity's order id is posted before the info goes to the activity, which must
        // be an AgencyFundActivity for the cast to hold.
        if (agencyFundInfo.progress > 100) {
            val activity: AgencyFundActivity = activity as AgencyFundActivity
            EventBus.getDefault().post(TimestampEvent(activity.orderId))
            activity.showAgencyFund(agencyFundInfo)
        } else {
            // Poll again after two seconds until the progress passes 100
            handler.postDelayed({
                getPresenter(this).selectAmount(orderId)
            }, 2000)
        }
    }

    /**
     * An empty payment result schedules the next query after the same two-second delay.
     */
    override fun showPayEmpty() {
        handler.postDelayed({
            getPresenter(this).selectAmount(orderId)
        }, 2000)
    }

    /**
     * The handler is created in onActivityCreated and must exist before onPause clears its queue.
     */
    lateinit var handler:Handler

    /**
     * A reported pay amount leads to another query of the order, which returns through the
     * callbacks above.
     */
    override fun showPayAmount(amount: Double) {
        (presenter as AmountActionView).selectAmount(orderId)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        orderId = arguments?.getLong("order_id") ?: 0L
        // paidAmount is used only in the cash dialog's hint text.
        paidAmount = arguments?.getDouble("paid_amount") ?: 0.0
        handler = Handler()
        btnConfirmCash.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnConfirmCash -> {
                // The dialog is looked up by tag so that repeated taps reuse it. The listener is
                // attached only when a new dialog is built.
                var dialog = childFragmentManager.findFragmentByTag("tag_cash_dialog") as? InputDialog
                if (dialog == null) {
                    dialog = InputDialog().apply {
                        arguments = Bundle().apply {
                            putString("title", this@WaitReceiveAgencyFundFragment.getString(R.string.confirm_receive_money))
                            // The pattern "#.##" drops trailing zeros: 12.50 shows as 12.5 and
                            // 12.00 shows as 12.
                            putString("hint", this@WaitReceiveAgencyFundFragment.getString(R.string.please_input_your_received_agency_fund, DecimalFormat("#.##").format(paidAmount)))
                        }
                        setListener(object : InputDialog.InputListener {
                            override fun onInputConfirmed(dialog: DialogFragment, input: String) {
                                // Empty input keeps the dialog open and shows a toast. Text that
                                // is not a number also keeps the dialog open and shows a toast.
                                if (!TextUtils.isEmpty(input)) {
                                    // "abc" throws on parsing, so the return leaves the method
                                    // without dismissing the dialog. "12.3" parses to 12.3, which
                                    // closes the dialog and is sent to the presenter.
                                    val amount = try {
                                                input.toDouble()
                                            }catch (e: Exception) {
                                                showMessageRes(R.string.input_right_amount_plz)
                                                return
                                            }
                                    dialog.dismiss()
                                    getPresenter(this@WaitReceiveAgencyFundFragment).setAmountValue(orderId, amount)
                                } else {
                                    showMessageRes(R.string.money_cant_be_empty)
                                }
                            }
                        })
                    }
                }
                dialog.showSafely(childFragmentManager, "tag_cash_dialog")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Passing null removes every pending callback and message, so no poll runs while the
        // fragment is paused.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        // Polling restarts on each resume, with selectAmount called before removeAmount for the
        // same order.
        super.onResume()
        (presenter as AmountActionView).selectAmount(orderId)
        (presenter as AmountActionView).removeAmount(orderId)
    }

}
