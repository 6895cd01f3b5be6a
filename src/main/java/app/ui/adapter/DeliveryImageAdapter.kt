/*
 * Shows each DeliveryImage as a rounded picture loaded by URL through Glide, backed by a nullable
 * list whose count is zero when the list is null. Rows are recycled: a new row is inflated only
 * when none is passed in, and its CachedViewHolder is kept in the view's tag for later reuse.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.bumptech.glide.Glide
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.DeliveryImage
import com.makeramen.roundedimageview.RoundedImageView

class DeliveryImageAdapter(
        val context: Context,
        val deliveryImages: List<DeliveryImage>?
) : BaseAdapter() {

    override fun getCount(): Int = deliveryImages?.size ?: 0

    // A plain placeholder object stands in for a missing list or item
    override fun getItem(i: Int): Any = deliveryImages?.get(i) ?: Any()

    override fun getItemId(i: Int): Long = i.toLong()

    override fun getView(i: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val vh: CachedViewHolder
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_delivery_image, null)
            vh = CachedViewHolder(view)
            view.tag = vh
        } else {
            view = convertView
            vh = view.tag as CachedViewHolder
        }
        // Glide shows the default icon until the image is ready, and the request is tied to the
        // adapter's context rather than the parent's.
        Glide.with(context).load(deliveryImages?.get(i)?.imageUrl).placeholder(R.drawable.icon_default).into(vh.get<RoundedImageView>(R.id.imgDelivery))
        return view
    }

}
