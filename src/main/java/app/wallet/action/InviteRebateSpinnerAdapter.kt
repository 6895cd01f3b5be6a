/*
 * Spinner adapter for FilterOption entries whose closed and dropdown rows both show
 * activity.filterOptions[i].value, so that list must line up with the list passed to ArrayAdapter.
 */
package app.wallet.action

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.user.wallet.InviteRebateActivity
import com.cyrivel.lmps.driver.bean.FilterOption

class InviteRebateSpinnerAdapter(val activity: InviteRebateActivity, context: Context, resource: Int, list: List<FilterOption>) : ArrayAdapter<FilterOption>(context, resource, list) {

    override fun getDropDownView(i: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            // A new row is inflated only when no recycled row is supplied.
            view = LayoutInflater.from(context).inflate(R.layout.item_spinner_dropdown, parent, false)
        }
        val tvItem: TextView = view!!.findViewById(R.id.tv_dropdown_item)
        tvItem.text = activity.filterOptions[i].value
        val divider: View = view.findViewById(R.id.v_divider)
        // The separator is hidden on the last option only.
        divider.visibility = if (i == activity.filterOptions.size - 1) View.GONE else View.VISIBLE
        return view
    }

    override fun getView(i: Int, view: View?, parent: ViewGroup): View {
        // The superclass builds the row from resource, so that layout's root must be a TextView
        // for this cast to succeed.
        val view1 = super.getView(i, view, parent) as TextView
        view1.text = activity.filterOptions[i].value
        return view1
    }

}
