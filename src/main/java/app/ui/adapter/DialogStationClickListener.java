/*
 * Marks the tapped row, at its layout position, as the owner's selected row. It then redraws the
 * whole list so every row can restyle itself against the new selection.
 */
package app.ui.adapter;

import android.view.View;

import com.cyrivel.lmps.driver.adapter.AdapterDialogStation;
import com.cyrivel.lmps.driver.adapter.BaseQuickViewHolder;

public final class DialogStationClickListener implements View.OnClickListener {
    public final AdapterDialogStation owner;
    public final BaseQuickViewHolder helper;

    @Override
    public final void onClick(View view) {
        // The position is read when the tap happens, not when the listener was attached.
        this.owner.selectedPosition = this.helper.getLayoutPosition();
        this.owner.notifyDataSetChanged();
    }

    public DialogStationClickListener(AdapterDialogStation adapterDialogStation, BaseQuickViewHolder baseQuickViewHolder) {
        this.owner = adapterDialogStation;
        this.helper = baseQuickViewHolder;
    }
}
