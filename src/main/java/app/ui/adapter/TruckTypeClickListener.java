/*
 * Moves the truck type adapter's selection to this row, rebinds the old and new rows, and reports
 * the position to the adapter's listener.
 */
package app.ui.adapter;

import android.view.View;

public final class TruckTypeClickListener implements View.OnClickListener {
    public final TruckTypeAdapter adapter;

    public final int position;

    public TruckTypeClickListener(TruckTypeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        TruckTypeAdapter truckTypeAdapter = this.adapter;
        int previous = truckTypeAdapter.selectedPosition;
        int current = this.position;
        // Tapping the row that is already selected does nothing, so a row can't be deselected and
        // the listener isn't called again. For example, from -1, tapping 3 rebinds only row 3 and
        // reports 3.
        if (previous != current) {
            truckTypeAdapter.selectedPosition = current;
            if (previous != -1) {
                truckTypeAdapter.notifyItemChanged(previous);
            }

            TruckTypeAdapter truckTypeAdapter2 = this.adapter;
            truckTypeAdapter2.notifyItemChanged(truckTypeAdapter2.selectedPosition);
            TruckTypeAdapter.OnTruckTypeSelectedListener listener = this.adapter.listener;
            if (listener != null) {
                listener.onTruckTypeSelected(this.position);
            }
        }
    }
}
