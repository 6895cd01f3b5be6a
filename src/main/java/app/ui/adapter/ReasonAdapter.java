/*
 * Lists cancel-delivery reasons as selectable rows with at most one selected, tracked by
 * selectedPosition. Each bind marks its row as selected or not and gives it a ReasonClickListener
 * for its position, which updates selectedPosition and rebinds only the rows involved.
 */
package app.ui.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtilsKt;
import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.bean.ReasonOfCancelDelivery;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ReasonAdapter extends RecyclerView.Adapter {
  /**
   * Starts as an empty list. Replacing it neither notifies the RecyclerView nor resets
   * selectedPosition.
   */
  public List<ReasonOfCancelDelivery> reasons;

  /**
   * -1 means nothing is selected; any other value is a row position.
   */
  public int selectedPosition = -1;

  public ReasonAdapter() {
      this.reasons = new ArrayList<>();
   }

   @Override
   public int getItemCount() {
      return this.reasons.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      ListViewHolder holder = (ListViewHolder) viewHolder;
      Intrinsics.checkNotNullParameter(holder, "holderRecycler");
      LinearLayout lytReason = (LinearLayout) holder.findCachedView(R.id.lytReason);
      Intrinsics.checkNotNullExpressionValue(lytReason, "holderRecycler.lytReason");
      // Set both ways so a recycled row drops an old selection.
      lytReason.setSelected(this.selectedPosition == position);
      holder.findCachedView(R.id.lytReason).setOnClickListener(new ReasonClickListener(this, position));
      TextView txtReason = (TextView) holder.findCachedView(R.id.txtReason);
      Intrinsics.checkNotNullExpressionValue(txtReason, "holderRecycler.txtReason");
      // Each row's text is the name of the reason at the same index.
      txtReason.setText(this.reasons.get(position).getName());
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      return new ListViewHolder(CommonUtilsKt.inflateView(parent, R.layout.item_cancel_delivery, parent, false,
              "LayoutInflater.from(pare\u2026_delivery, parent, false)"));
   }
}
