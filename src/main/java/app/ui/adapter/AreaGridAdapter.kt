/*
 * Binds a nullable list of Area items to a list widget, one row per area showing its name; a null
 * list gives a count of zero, so no rows are requested.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.Area

class AreaGridAdapter(val areas: List<Area>?) : BaseAdapter() {

    override fun getCount(): Int = areas?.size ?: 0

    // A plain placeholder object stands in for a missing list or item
    override fun getItem(i: Int): Any = areas?.get(i) ?: Any()

    override fun getItemId(i: Int): Long = i.toLong()

    /**
     * A row is inflated only when there is no view to recycle, and its CachedViewHolder is stored
     * in the tag so recycled rows skip inflation.
     */
    override fun getView(i: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val vh: CachedViewHolder
        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_area_grid, null)
            vh = CachedViewHolder(view)
            view.tag = vh
        } else {
            view = convertView
            vh = view.tag as CachedViewHolder
        }
        vh.get<TextView>(R.id.txtAreaName).text = areas?.get(i)?.name
        return view
    }

}
