/*
 * Shows a list of whole-number money amounts as buttons and reports the amount tapped. setAmounts
 * replaces the list and redraws every row. Each bind attaches an AmountClickListener for that row,
 * which reads the amount from the current list and passes it to the optional listener.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.R;

import java.util.ArrayList;
import java.util.List;

import app.util.CommonUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AmountAdapter
  extends RecyclerView.Adapter
{
  /**
   * Replaced as a whole by setAmounts; the caller's list is kept by reference, not copied.
   */
  public List<Integer> amounts;
  public Context context;
  /**
   * Left null until a caller sets it, and taps are ignored while it is null.
   */
  public AmountSelectListener listener;
  
  public AmountAdapter(Context paramContext)
  {
    Intrinsics.checkNotNullParameter(paramContext, "mContext");
    context = paramContext;
    amounts = new ArrayList<>();
  }
  
  @Override
  public int getItemCount()
  {
    return amounts.size();
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    ListViewHolder localViewHolder = (ListViewHolder)paramViewHolder;
    Intrinsics.checkNotNullParameter(localViewHolder, "holderRecycler");
    Button localButton = (Button)localViewHolder.findCachedView(R.id.btnAmountOfMoney);
    Intrinsics.checkNotNullExpressionValue(localButton, "holderRecycler.btnAmountOfMoney");
    // Formats the amount with the int_yuan string resource, with the integer as its only argument,
    // for example 50 filled into that template.
    localButton.setText(context.getString(R.string.int_yuan, new Object[] { amounts.get(paramInt) }));
    ((Button)localViewHolder.findCachedView(R.id.btnAmountOfMoney)).setOnClickListener(new AmountClickListener(this, paramInt));
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    Intrinsics.checkNotNullParameter(paramViewGroup, "parent");
    View localView = CommonUtilsKt.inflateView(paramViewGroup, R.layout.item_amount_of_money, paramViewGroup, false, "LayoutInflater.from(pare…_of_money, parent, false)");
    return new ListViewHolder(localView);
  }
  
  public final void setAmounts(List<Integer> paramList)
  {
    Intrinsics.checkNotNullParameter(paramList, "items");
    amounts = paramList;
    // A full refresh is needed because nothing records which items changed.
    notifyDataSetChanged();
  }
  
  public static abstract interface AmountSelectListener
  {
    public abstract void onAmountSelected(int paramInt);
  }
}
