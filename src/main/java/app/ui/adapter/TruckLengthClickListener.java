/*
 * Changes the single selection in a TruckLengthAdapter when a row is tapped and reports the tapped
 * index to the adapter's listener.
 */
package app.ui.adapter;

import android.view.View;

public final class TruckLengthClickListener
  implements View.OnClickListener
{
  public final TruckLengthAdapter adapter;
  public final int position;
  
  public TruckLengthClickListener(TruckLengthAdapter paramTruckLengthAdapter, int paramInt)
  {
    this.adapter = paramTruckLengthAdapter;
    this.position = paramInt;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    TruckLengthAdapter localAdapter = adapter;
    int i = localAdapter.selectedPosition;
    int j = position;
    // Only the rows whose state changed are redrawn: the old row, skipped when it was -1, and the
    // new row.
    if (i != j)
    {
      localAdapter.selectedPosition = j;
      if (i != -1) {
        localAdapter.notifyItemChanged(i);
      }
      localAdapter = adapter;
      localAdapter.notifyItemChanged(localAdapter.selectedPosition);
    }
    TruckLengthAdapter.TruckLengthSelectListener localListener = adapter.listener;
    // The listener is called even when the same row is tapped again.
    if (localListener != null) {
      localListener.onLengthSelected(position);
    }
  }
}
