/*
 * Handles a tap on one day row of DateAdapter by moving the adapter's single selection to that
 * row, then asking for only the old and new rows to be rebound.
 */
package app.ui.adapter;

import android.view.View;

public final class DateClickListener implements View.OnClickListener {
    public final DateAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        int selected = this.adapter.selectedPosition;
        int clicked = this.position;
        // A repeat tap on the row that is already selected does nothing, so a selection cannot be
        // cleared by tapping.
        if (selected != clicked) {
            int previous = this.adapter.selectedPosition;
            this.adapter.selectedPosition = clicked;
            // -1 means nothing was selected yet, so there is no old row to refresh.
            if (previous != -1) {
                this.adapter.notifyItemChanged(previous);
            }
            DateAdapter dateAdapter = this.adapter;
            dateAdapter.notifyItemChanged(dateAdapter.selectedPosition);
        }
    }

    public DateClickListener(DateAdapter dateAdapter, int position) {
        this.adapter = dateAdapter;
        this.position = position;
    }
}
