/*
 * Reports a tap to the grid adapter's listener as the row's layout position at tap time. The
 * adapter's own state is not touched here, so any highlight change is left to the listener.
 */
package app.ui.adapter;

import android.view.View;

import com.cyrivel.lmps.driver.adapter.AdapterSingleChoiceGrid;
import com.cyrivel.lmps.driver.adapter.BaseQuickViewHolder;

public final class SingleChoiceClickListener implements View.OnClickListener {
    public final AdapterSingleChoiceGrid adapter;
    public final BaseQuickViewHolder helper;

    @Override
    public final void onClick(View view) {
        AdapterSingleChoiceGrid.GridSelectListener listener = this.adapter.listener;
        // With no listener, the tap is dropped.
        if (listener != null) {
            listener.onPositionSelected(this.helper.getLayoutPosition());
        }
    }

    public SingleChoiceClickListener(AdapterSingleChoiceGrid adapterSingleChoiceGrid, BaseQuickViewHolder baseQuickViewHolder) {
        this.adapter = adapterSingleChoiceGrid;
        this.helper = baseQuickViewHolder;
    }
}
