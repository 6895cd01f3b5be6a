/*
 * Shows truck lengths as a single-choice list of text rows. It keeps the selected index and lets
 * callers read the chosen length. Each bind marks its row as selected or not and attaches a
 * TruckLengthClickListener. That listener updates selectedPosition, redraws the affected rows and
 * reports the index. setLengths swaps in a new list and clears the choice.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.bean.TruckLength;

import java.util.ArrayList;
import java.util.List;

import app.util.CommonUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TruckLengthAdapter
  extends RecyclerView.Adapter
{
  public TruckLengthSelectListener listener;
  public List<TruckLength> lengths;
  /**
   * -1 means nothing is selected; any other value is an index into lengths.
   */
  public int selectedPosition;
  
  public TruckLengthAdapter()
  {
    lengths = new ArrayList<>();
    selectedPosition = -1;
  }
  
  /**
   * Returns null when nothing is selected or the index is out of range, for example a selection of
   * 5 while the list holds 3 items.
   */
  public final TruckLength getSelectedLength()
  {
    TruckLength localTruckLength = null;
    int i = getItemCount();
    int j = selectedPosition;
    if ((j >= 0) && (i > j))
    {
      localTruckLength = lengths.get(j);
    }
    return localTruckLength;
  }
  
  @Override
  public int getItemCount()
  {
    return lengths.size();
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    ListViewHolder localViewHolder = (ListViewHolder)paramViewHolder;
    Intrinsics.checkNotNullParameter(localViewHolder, "holder");
    TextView localTextView = (TextView)localViewHolder.findCachedView(R.id.txtContent);
    Intrinsics.checkNotNullExpressionValue(localTextView, "holder.txtContent");
    // Marks the row as selected so its selected-state styling applies; for example, with
    // selectedPosition 2, only row 2 gets true.
    localTextView.setSelected(selectedPosition == paramInt);
    localTextView = (TextView)localViewHolder.findCachedView(R.id.txtContent);
    Intrinsics.checkNotNullExpressionValue(localTextView, "holder.txtContent");
    localTextView.setText(lengths.get(paramInt).getName());
    ((TextView)localViewHolder.findCachedView(R.id.txtContent)).setOnClickListener(new TruckLengthClickListener(this, paramInt));
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    Intrinsics.checkNotNullParameter(paramViewGroup, "parent");
    View localView = CommonUtilsKt.inflateView(paramViewGroup, R.layout.item_text, paramViewGroup, false, "LayoutInflater.from(pare…item_text, parent, false)");
    return new ListViewHolder(localView);
  }
  
  public final void setLengths(List<TruckLength> paramList)
  {
    // A null list is ignored, so the old items and selection stay as they are.
    if (paramList != null)
    {
      // The selection is cleared because the old index would point at an unrelated item in the new
      // list.
      selectedPosition = -1;
      lengths = paramList;
      notifyDataSetChanged();
    }
  }
  
  public static abstract interface TruckLengthSelectListener
  {
    public abstract void onLengthSelected(int paramInt);
  }
}
