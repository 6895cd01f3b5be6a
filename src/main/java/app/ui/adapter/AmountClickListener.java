/*
 * Sends a tap on an amount button to the adapter's listener, passing the amount stored at the row
 * position captured at bind time.
 */
package app.ui.adapter;

import android.view.View;

public final class AmountClickListener
  implements View.OnClickListener
{
  public final AmountAdapter adapter;
  public final int position;
  
  public AmountClickListener(AmountAdapter paramAmountAdapter, int paramInt)
  {
    this.adapter = paramAmountAdapter;
    this.position = paramInt;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    AmountAdapter localAdapter = adapter;
    AmountAdapter.AmountSelectListener localListener = localAdapter.listener;
    if (localListener != null)
    {
      // The amount is read when the tap happens, so the adapter's current list is used, not the
      // value shown at bind time.
      int i = localAdapter.amounts.get(position).intValue();
      localListener.onAmountSelected(i);
    }
  }
}
