/*
 * Shows a fixed strip of seven days counted from the moment the adapter was built. Each row is
 * labelled with year, month, day and a weekday name, and the first two rows say today and tomorrow
 * instead of a weekday. The adapter takes one calendar snapshot in its constructor, so the strip
 * does not roll forward while the adapter lives. Tapping a row hands control to DateClickListener,
 * which writes selectedPosition on this adapter and asks for the affected rows to be rebound.
 * Binding then reads that field to mark the chosen row as selected.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.R;

import java.util.Calendar;

public final class DateAdapter extends RecyclerView.Adapter {
    /**
     * Captured once in the constructor. Each row adds days to a copy of it, so this instance
     * itself is never moved.
     */
    public final Calendar calendar;
    public final Context context;
    /**
     * Holds -1 until a row is tapped; DateClickListener is what changes it.
     */
    public int selectedPosition;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so the array needs seven names starting with the
     * day Calendar numbers 1, which is Sunday.
     */
    public final String[] weekNames;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_load_goods_date, viewGroup, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare\u2026oods_date, parent, false)");
        return new ListViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // Always seven rows: the snapshot day plus the six days after it.
        return 7;
    }

    public DateAdapter(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "mContext");
        this.context = context;
        Calendar instance = Calendar.getInstance();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(instance, "Calendar.getInstance()");
        this.calendar = instance;
        String[] stringArray = this.context.getResources().getStringArray(R.array.weeks);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stringArray, "mContext.resources.getStringArray(R.array.weeks)");
        this.weekNames = stringArray;
        this.selectedPosition = -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ListViewHolder holderRecycler = (ListViewHolder) viewHolder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holderRecycler, "holderRecycler");
        Calendar instance = Calendar.getInstance();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(instance, "temp");
        // The snapshot is copied into a fresh Calendar before days are added (field 5 is
        // DAY_OF_MONTH), so binding never shifts the shared snapshot. For example, a snapshot on a
        // Saturday with i = 2 gives Monday.
        instance.setTime(this.calendar.getTime());
        instance.add(5, i);
        // Position 0 uses the today string and 1 uses the tomorrow string. Any other position
        // takes weekNames[DAY_OF_WEEK - 1], so a Monday (DAY_OF_WEEK 2) reads weekNames[1].
        String string = i != 0 ? i != 1 ? this.weekNames[instance.get(7) - 1] : this.context.getString(R.string.tomorrow) : this.context.getString(R.string.today);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "when (position) {\n      \u2026Y_OF_WEEK) - 1]\n        }");
        TextView textView = (TextView) holderRecycler.findCachedView(R.id.txtDate);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "holderRecycler.txtDate");
        textView.setSelected(this.selectedPosition == i);
        TextView textView2 = (TextView) holderRecycler.findCachedView(R.id.txtDate);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView2, "holderRecycler.txtDate");
        // Calendar counts months from 0, hence the +1: a March date has field 2 equal to 2 and
        // prints 3.
        textView2.setText(this.context.getString(R.string.year_month_day_weekday, new Object[]{Integer.valueOf(instance.get(1)), Integer.valueOf(instance.get(2) + 1), Integer.valueOf(instance.get(5)), string}));
        ((TextView) holderRecycler.findCachedView(R.id.txtDate)).setOnClickListener(new DateClickListener(this, i));
    }
}
