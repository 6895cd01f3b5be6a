/*
 * Lets the user pick an oil gun of a station and enter an amount, then reports the gun and the
 * amount in hundredths to the host listener. onActivityCreated reads the station from the
 * arguments into mSelectedStation, fills or strips the two discount sections and wires the clicks.
 * Tapping the gun number opens OilTypeDialogFragment with this fragment's OilGunSelector. Submit
 * checks the gun text and amount, then reads mSelectedIndex against the station's oilGuns. When
 * "isEnabled" is false, none of this setup runs.
 */
package app.gasstation.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import app.links.DecimalInputFilter
import app.links.KeyboardHelper
import app.links.LayoutListenerPoster
import app.base.fragment.BaseFragment2
import app.dialog.OilTypeDialogFragment
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.response.RespGasStation
import kotlinx.android.synthetic.main.fragment_gas_station_refuel.*
import kotlin.math.roundToInt

class RefuelFragment : BaseFragment2() {

    interface Listener {
        fun onOilGunSelected(oilGun: RespGasStation.OilGun, amount: Int)
    }

    lateinit var listener: Listener
    @JvmField var mSelectedStation: RespGasStation.Station? = null
    /**
     * Position in mSelectedStation.oilGuns; it is passed to the picker as the preselection, and
     * submit quietly does nothing while it is null.
     */
    @JvmField var mSelectedIndex: Int? = null

    /**
     * Lists each gun as a (gun number, oil type name) pair and returns early when there is no
     * station or gun list. An existing dialog under the tag is reused, but selectionListener is
     * set again in both cases, since it is not carried in the arguments.
     */
    private fun goChooseOilType() {
        if (mSelectedStation == null) return
        val listItems = mSelectedStation?.oilGuns?.map { Pair(it.oilGunNo.toString(), it.oilTypeName) }
        listItems?:return
        val selectedIndex = mSelectedIndex
        etAmount.clearFocus()
        (childFragmentManager.findFragmentByTag("tag_oil_type_dialog") as? OilTypeDialogFragment
                ?: OilTypeDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString("title", this@RefuelFragment.getString(R.string.oil_gun_choose))
                        // Wrapped in ArrayList because putSerializable needs a Serializable, and
                        // the result of map is typed only as List.
                        putSerializable("items", ArrayList(listItems))
                        // Without a selection the "index" key is left out entirely.
                        if (selectedIndex != null)
                            putInt("index", selectedIndex)
                    }
                }).apply {
            selectionListener = OilGunSelector(this@RefuelFragment)
        }.show(childFragmentManager, "tag_oil_type_dialog")
    }

    override fun getLayoutId(): Int = R.layout.fragment_gas_station_refuel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val metrics = this.resources.displayMetrics
        // Input stays enabled unless the caller explicitly disables it
        val isEnabled = arguments?.getBoolean("isEnabled", true) ?: true
        if (isEnabled) {
            etAmount.filters = arrayOf(DecimalInputFilter(0, 0, 3))

            mSelectedStation = arguments?.getParcelable<RespGasStation.Station>("GasStation")
            val oilPriceSuperposeDiscount = mSelectedStation?.oilPriceSuperposeDiscount
            val gasStationLimitTime = mSelectedStation?.gasStationLimitTimeActivity

            // With no superposed discounts, the labels are removed and discountInfo itself is
            // taken out of linearLayoutDiscount.
            if (oilPriceSuperposeDiscount.isNullOrEmpty()) {
                discountInfo.removeView(textSamp)
                discountInfo.removeView(textParty)
                discountInfo.removeView(discountContent)
                linearLayoutDiscount.removeView(discountInfo)
            } else {
                val discountContentRent = oilPriceSuperposeDiscount.
                        joinToString(separator = "\n", transform = { it.discount_str })
                discountContent.text = discountContentRent
            }

            // Unlike the section above, the container stays in place here; only its three children
            // are removed.
            if (gasStationLimitTime?.gslt_activity_content.isNullOrEmpty()) {
                gasStationDiscountInfo.removeView(textGasStationSamp)
                gasStationDiscountInfo.removeView(textGasStationParty)
                gasStationDiscountInfo.removeView(gasStationDiscountContent)
            } else {
                val gasStationDiscountContentRent = gasStationLimitTime?.gslt_activity_content?.
                        joinToString(separator = "\n", transform = { it })
                gasStationDiscountContent.text = gasStationDiscountContentRent
                // gasStationLimitTime is non-null here, since the content was found non-empty. A
                // validity period is shown only for activities that are not long-term.
                if (!gasStationLimitTime!!.a_is_long_term) {
                    textGasStationActivity.text = "有效期：${gasStationLimitTime.a_start_time} ~ ${gasStationLimitTime.a_end_time}"
                }
            }

            // While the keyboard is up, the amount is right-aligned and the hint is shown. When it
            // hides, the text is left-aligned behind a left padding of screen width minus 200, so
            // it sits near the right edge: on a 1080 px screen the padding is 880.
            val keyboardHelper = KeyboardHelper(activity)
            keyboardHelper.listener = object : KeyboardHelper.KeyboardCallback {
                override fun onKeyboardShown() {
                    etAmount.clearFocus()
                    etAmount.gravity = Gravity.RIGHT
                    etAmount.setPadding(20, 60, 20, 60)
                    if(etAmount.text.isNullOrEmpty()) {
                        etAmount.hint="请输入加油金额(加油机屏显金额)"
                    }
                }
                override fun onKeyboardHidden() {
                    val width = metrics.widthPixels
                    etAmount.gravity = Gravity.LEFT
                    etAmount.setPadding(width - 200, 60, 20, 60)
                    etAmount.hint=""
                    etAmount.setSelection(etAmount.length())
                }
            }
            // The keyboard helper is handed to etAmount's message queue 500 ms later instead of
            // right away.
            etAmount.postDelayed(LayoutListenerPoster(keyboardHelper, etAmount), 500)


            // Code 0 submits the order and code 1 opens the gun picker.
            btnSubmit.setOnClickListener(RefuelFragment.RefuelClickListener(0,this))
            txtGasGunNo.setOnClickListener(RefuelFragment.RefuelClickListener(1,this))

            labelTips.text = mSelectedStation?.activityTips
        } else {
            // In disabled mode no station is read and no click listeners are set, so the gun
            // picker cannot open either.
            etAmount.isEnabled = false
            btnSubmit.isEnabled = false
        }


    }

    internal  class RefuelClickListener(val i: Int,val fragment: RefuelFragment) : View.OnClickListener{
        override fun onClick(view: View?) {
            when(i){
                0 ->{
                    val numberOil = fragment.txtGasGunNo
                    if (numberOil.text.isNullOrEmpty()) {
                        fragment.showMessageRes(R.string.choose_oil_gun_plz)
                        return
                    }
                    val amount = fragment.etAmount

                    if (amount.text.isNullOrEmpty()) {
                        fragment.showMessageRes(R.string.input_amount_plz)
                        return
                    } else if (amount.text.toString().toDouble()<=0) {
                        fragment.showMessageRes(R.string.input_right_amount_plz)
                        return
                    }

                    // These checks fail without a message, unlike the checks on the text fields
                    // above.
                    val index = fragment.mSelectedIndex ?: return
                    val oilGun = fragment.mSelectedStation?.oilGuns?.get(index) ?: return
                    // Amount is handed over multiplied by 100 and rounded
                    fragment.listener.onOilGunSelected(oilGun,(amount.text.toString().toDouble() * 100).roundToInt())


                }
                1 ->{
                    fragment.goChooseOilType()
                }
                else -> {}


            }

        }

    }



}
