/*
 * Lists loading time slots as single text rows, one per element of items, and highlights at most
 * one row. Binding marks a row selected when its position equals selectedPosition. It also
 * attaches a TimeSlotClickListener carrying that position, which updates selectedPosition and asks
 * for the old and new rows to be rebound.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.bean.LoadsTimeSlot;

import java.util.ArrayList;
import java.util.List;

public final class TimeSlotAdapter extends RecyclerView.Adapter {
    /**
     * -1 means no slot is chosen. Nothing here resets it when items is replaced.
     */
    public int selectedPosition = -1;
    /**
     * Public and starts empty. The item count follows its size, and the adapter sees changes only
     * after a notify call.
     */
    public List<LoadsTimeSlot> items = new ArrayList();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_text, viewGroup, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare\u2026item_text, parent, false)");
        return new ListViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ListViewHolder holderRecycler = (ListViewHolder) viewHolder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holderRecycler, "holderRecycler");
        TextView textView = (TextView) holderRecycler.findCachedView(R.id.txtContent);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "holderRecycler.txtContent");
        // Selection is matched by index, not by slot. If items changes while an old
        // selectedPosition remains, whichever slot now sits at that index shows as selected.
        textView.setSelected(this.selectedPosition == i);
        TextView textView2 = (TextView) holderRecycler.findCachedView(R.id.txtContent);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView2, "holderRecycler.txtContent");
        // get(i) relies on i being below items.size(), which holds while the count matches the
        // list.
        textView2.setText(((LoadsTimeSlot) this.items.get(i)).getName());
        ((TextView) holderRecycler.findCachedView(R.id.txtContent)).setOnClickListener(new TimeSlotClickListener(this, i));
    }
}
