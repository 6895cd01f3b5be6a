/*
 * Moves TimeSlotAdapter's single selection to the tapped row and rebinds just the previous and new
 * rows rather than the whole list.
 */
package app.ui.adapter;

import android.view.View;

public final class TimeSlotClickListener implements View.OnClickListener {
    public final TimeSlotAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        int selected = this.adapter.selectedPosition;
        int clicked = this.position;
        // Tapping the selected slot again keeps it selected; nothing here clears a selection.
        if (selected != clicked) {
            int previous = this.adapter.selectedPosition;
            this.adapter.selectedPosition = clicked;
            // Skips the refresh for -1, the no-selection value, because it is not a valid row.
            if (previous != -1) {
                this.adapter.notifyItemChanged(previous);
            }
            TimeSlotAdapter timeSlotAdapter = this.adapter;
            timeSlotAdapter.notifyItemChanged(timeSlotAdapter.selectedPosition);
        }
    }

    public TimeSlotClickListener(TimeSlotAdapter timeSlotAdapter, int position) {
        this.adapter = timeSlotAdapter;
        this.position = position;
    }
}
