/*
 * Drives an expandable list in which each group is a member truck and each child is one of that
 * truck's cards, either a gas card or an ETC card. Every call reads the public truckList as it
 * currently stands, so counts and rows follow whatever list is assigned. Group rows show the
 * truck's picture, plate, optional type and length, and an expand or collapse hint. Child rows ask
 * the truck for a gas card at the child index first and fall back to an ETC card.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.MiroroMemberTruck
import de.hdodenhof.circleimageview.CircleImageView

class MiroroMemberAdapter(val context: Context)
    : BaseExpandableListAdapter() {

    /**
     * Starts empty, so the list shows no groups until a caller fills or replaces it.
     */
    var truckList: MutableList<MiroroMemberTruck> = mutableListOf()

    // ================ 分组 ================

    override fun getGroup(groupPosition: Int): Any {
        return truckList[groupPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupCount(): Int {
        return truckList.size
    }

    /**
     * Group ids are positions and child ids are always 0, so neither identifies an item across
     * data changes.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean,
                              convertView: View?, parent: ViewGroup): View {
        val view: View
        val vh: CachedViewHolder
        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_miroro_member_truck, null)
            vh = CachedViewHolder(view)
            view.tag = vh
        } else {
            view = convertView
            vh = view.tag as CachedViewHolder
        }
        val truck = truckList[groupPosition]
        Glide.with(context).load(truck.getImageUrl(false)).placeholder(R.drawable.icon_truck4).into(vh.get<CircleImageView>(R.id.imgTruck))
        vh.get<TextView>(R.id.txtPlateNumber).text = truck.plateNumber
        // GONE removes the type and length row entirely when the truck has no info, rather than
        // leaving a blank line.
        if (!truck.isInfoEmpty()) {
            vh.get<TextView>(R.id.txtTypeAndLength).text = truck.getTypeAndLength()
            vh.get<LinearLayout>(R.id.lytTypeAndLength).visibility = View.VISIBLE
        } else {
            vh.get<LinearLayout>(R.id.lytTypeAndLength).visibility = View.GONE
        }
        // The hint follows the current state: an open group offers pack up with an up arrow, and a
        // closed one offers expand with a down arrow.
        if (isExpanded) {
            vh.get<TextView>(R.id.txtGroupIndicator).setText(R.string.pack_up)
            vh.get<ImageView>(R.id.imgGroupIndicator).setImageResource(R.drawable.arrows_up)
        } else {
            vh.get<TextView>(R.id.txtGroupIndicator).setText(R.string.expand)
            vh.get<ImageView>(R.id.imgGroupIndicator).setImageResource(R.drawable.arrows_down)
        }
        return view
    }

    // ================ 子项 ================

    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        // The gas card wins for a given index: if getGasCard(1) returns a card, it is returned
        // even when getETCCard(1) also returns one. The result is null only when both are null.
        val gasCard = truckList[groupPosition].getGasCard(childPosition)
        val eTCCard = truckList[groupPosition].getETCCard(childPosition)
        return if (gasCard != null) gasCard else eTCCard
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return 0L
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }

    /**
     * With cardSum 3, the list passes child indexes 0, 1 and 2 to getChild and getChildView.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return truckList[groupPosition].cardSum
    }

    override fun getChildView(groupPosition: Int, childPosition: Int,
                              isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val view: View
        val vh: CachedViewHolder
        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_miroro_member_card, null)
            vh = CachedViewHolder(view)
            view.tag = vh
        } else {
            vh = convertView.tag as CachedViewHolder
            view = convertView
        }
        val gasCard = truckList[groupPosition].getGasCard(childPosition)
        val etcCard = truckList[groupPosition].getETCCard(childPosition)
        // Uses the same precedence as getChild: a gas card is drawn when present, otherwise the
        // ETC card.
        if (gasCard != null) {
            vh.get<ImageView>(R.id.imgCard).setImageResource(gasCard.cardIconRes)

            vh.get<TextView>(R.id.txtCardName).text = gasCard.gasCompany
            vh.get<TextView>(R.id.txtCardNo).text = gasCard.number

            vh.get<LinearLayout>(R.id.lytBalance).visibility = View.VISIBLE
            vh.get<TextView>(R.id.txtBalance).text = gasCard.balanceStr

            // Points show only for gas cards that are not e-cards, though the point text is set in
            // either case.
            vh.get<LinearLayout>(R.id.lytPoint).visibility = if (!gasCard.isECard) View.VISIBLE else View.GONE
            vh.get<TextView>(R.id.txtPoint).text = gasCard.pointStr

            vh.get<TextView>(R.id.txtTime).apply {
                visibility = View.VISIBLE
                text = gasCard.syncTimeStr
            }
        } else if (etcCard != null) {
            vh.get<ImageView>(R.id.imgCard).setImageResource(R.drawable.icon_etc3)
            vh.get<TextView>(R.id.txtCardName).text = etcCard.name
            vh.get<TextView>(R.id.txtCardNo).text = etcCard.number

            vh.get<LinearLayout>(R.id.lytBalance).visibility = View.GONE
            vh.get<LinearLayout>(R.id.lytPoint).visibility = View.GONE
            vh.get<TextView>(R.id.txtTime).apply {
                // INVISIBLE keeps the time slot's space, so ETC rows keep the gas row layout,
                // while balance and points are removed with GONE.
                visibility = View.INVISIBLE
            }
        }
        return view
    }

}
