/*
 * Shows a gas station's address, navigation button label and optional contact, all read from the
 * fragment arguments. Taps on the navigate button and the contact text go through
 * InfoClickListener to the host-supplied listener. The host must assign listener before the user
 * can tap, because it is lateinit.
 */
package app.gasstation.ui

import android.os.Bundle
import android.view.View
import app.base.fragment.BaseFragment2
import com.cyrivel.lmps.driver.R
import kotlinx.android.synthetic.main.fragment_gas_station_info.*

class GasStationInfoFragment : BaseFragment2() {

    interface GasStationInfoListener {
        fun onNavigate()
        fun onContact()
    }

    // Reading this before it is assigned throws UninitializedPropertyAccessException, so a tap
    // before assignment crashes.
    lateinit var listener: GasStationInfoListener

    override fun getLayoutId(): Int
        = R.layout.fragment_gas_station_info

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Arguments are read here because the synthetic view references need the created view; a
        // missing key leaves the text null.
        txtAddress.text = arguments?.getString("address")
        btnNavigate.text = arguments?.getString("navi")
        // Without a contact the contact row and its divider are hidden
        if(arguments?.getString("contact") == null) {
            txtContact.visibility = View.GONE
            dividerCon.visibility = View.GONE
        } else
            txtContact.text = arguments?.getString("contact")

        btnNavigate.setOnClickListener(InfoClickListener(0,this))
        // The listener is attached even when the contact row is GONE; a GONE view takes no taps,
        // so onContact cannot fire then.
        txtContact.setOnClickListener(InfoClickListener(1,this))
    }

    // Code 0 calls onNavigate and code 1 calls onContact; any other code is ignored.
    internal class InfoClickListener(val i: Int, val fragment: GasStationInfoFragment) : View.OnClickListener{
        override fun onClick(p0: View?) {
            when(i){
                0->{
                    fragment.listener.onNavigate()
                }
                1->{
                    fragment.listener.onContact()
                }
                else -> {}
            }
        }

    }
}
