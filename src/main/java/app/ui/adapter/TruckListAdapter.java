/*
 * Shows trucks in a list, each row giving the truck's type and length in one text view and its
 * plate number in another. The trucks field is public and may be null. The adapter treats null as
 * an empty list and reads from it only when counting or binding rows.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.bean.Truck;

import java.util.List;

public final class TruckListAdapter extends RecyclerView.Adapter {
    /**
     * Null until set. getItemCount reports 0 for null, so an adapter with no trucks assigned shows
     * no rows.
     */
    public List<Truck> trucks;

    @Override
    public int getItemCount() {
        List list = this.trucks;
        return list != null ? list.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_driver_truck, viewGroup, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare\u2026ver_truck, parent, false)");
        return new ListViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ListViewHolder holderRecycler = (ListViewHolder) viewHolder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holderRecycler, "holderRecycler");
        List list = this.trucks;
        // A null list yields a null truck here rather than an exception.
        Truck truck = list != null ? (Truck) list.get(i) : null;
        // Both text views are written only when the element is non-null.
        if (truck != null) {
            TextView textView = (TextView) holderRecycler.findCachedView(R.id.txtTruck);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "holderRecycler.txtTruck");
            textView.setText(truck.getTypeAndLength());
            TextView textView2 = (TextView) holderRecycler.findCachedView(R.id.txtPlateNumber);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView2, "holderRecycler.txtPlateNumber");
            textView2.setText(truck.getPlateNumber());
        }
    }
}
