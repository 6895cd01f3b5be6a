/*
 * Updates the single-selection state of an AdapterSingleText when a row is tapped, then sends that
 * row's item to the adapter's listener.
 */
package app.ui.adapter;

import android.view.View;

import com.cyrivel.lmps.driver.adapter.AdapterSingleText;
import com.cyrivel.lmps.driver.bean.Type;

import kotlin.jvm.internal.Intrinsics;

public final class SingleTextClickListener
  implements View.OnClickListener
{
  public final AdapterSingleText adapter;
  public final int position;
  public final Type item;
  
  public SingleTextClickListener(AdapterSingleText paramAdapterSingleText, int paramInt, Type paramType)
  {
    this.adapter = paramAdapterSingleText;
    this.position = paramInt;
    this.item = paramType;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    AdapterSingleText localAdapter = adapter;
    int i = localAdapter.selectedPosition;
    int j = position;
    // When the selection changes, the old row is redrawn unless it was -1 (nothing selected), and
    // the new row is redrawn too.
    if (i != j)
    {
      localAdapter.selectedPosition = j;
      if (i != -1) {
        localAdapter.notifyItemChanged(i);
      }
      localAdapter = adapter;
      localAdapter.notifyItemChanged(localAdapter.selectedPosition);
    }
    // The listener is called even when the already selected row is tapped again.
    AdapterSingleText.TypeSelectListener localListener = adapter.listener;
    if (localListener != null)
    {
      Type localType = item;
      // Throws if this row was bound with a null item, so the listener never receives null.
      Intrinsics.checkNotNull(localType);
      localListener.onTypeSelected(localType);
    }
  }
}
