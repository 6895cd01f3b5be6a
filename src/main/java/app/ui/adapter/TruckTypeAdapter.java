/*
 * Shows truck types as single-choice rows. selectedPosition holds the chosen row, and each row's
 * click goes to a TruckTypeClickListener for its position, which moves the selection and tells the
 * OnTruckTypeSelectedListener.
 */
package app.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtilsKt;
import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.bean.TruckType;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型选择
 */
public final class TruckTypeAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty; setTruckTypes refuses null.
     */
    public List<TruckType> truckTypes = new ArrayList<>();
    /**
     * -1 means nothing is selected.
     */
    public int selectedPosition = -1;
    public OnTruckTypeSelectedListener listener;

    /**
     * Returns null when nothing is selected or the index is past the end; for example, selection 4
     * with 3 types gives null.
     */
    public final TruckType getSelectedTruckType() {
        int count = getItemCount();
        if (selectedPosition >= 0 && count > selectedPosition) {
            return truckTypes.get(selectedPosition);
        }
        return null;
    }

    public final void setTruckTypes(List<TruckType> truckTypes2) {
        Intrinsics.checkNotNullParameter(truckTypes2, "truckTypes");
        // Reset before swapping lists so an index from the old list isn't applied to the new one.
        selectedPosition = -1;
        truckTypes = truckTypes2;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return truckTypes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
        ListViewHolder holder = (ListViewHolder) v;
        Intrinsics.checkNotNullParameter(holder, "holder");
        TextView txtName = (TextView) holder.findCachedView(R.id.txtName);
        Intrinsics.checkNotNullExpressionValue(txtName, "holder.txtName");
        // Set both ways so a recycled row drops an old selection.
        txtName.setSelected(selectedPosition == position);
        TextView txtName2 = (TextView) holder.findCachedView(R.id.txtName);
        Intrinsics.checkNotNullExpressionValue(txtName2, "holder.txtName");
        txtName2.setText(truckTypes.get(position).getName());
        holder.findCachedView(R.id.txtName).setOnClickListener(new TruckTypeClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new ListViewHolder(CommonUtilsKt.inflateView(parent, R.layout.item_truck_type, parent, false,
                "LayoutInflater.from(pare\u2026ruck_type, parent, false)"));
    }

    public interface OnTruckTypeSelectedListener {
        /**
         * Receives the clicked position, not the TruckType; getSelectedTruckType maps the current
         * selection to its entry.
         */
        void onTruckTypeSelected(int i);
    }
}
