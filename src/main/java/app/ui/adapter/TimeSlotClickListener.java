package app.ui.adapter;

import android.view.View;

public final class TimeSlotClickListener implements View.OnClickListener {
    public final TimeSlotAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        int i = this.adapter.selectedPosition;
        int i2 = this.position;
        // Repeat taps on the chosen slot are ignored. -1 marks no prior selection, and in that
        // case only the new row is redrawn.
        if (i != i2) {
            int i3 = this.adapter.selectedPosition;
            this.adapter.selectedPosition = i2;
            if (i3 != -1) {
                this.adapter.notifyItemChanged(i3);
            }
            TimeSlotAdapter timeSlotAdapter = this.adapter;
            timeSlotAdapter.notifyItemChanged(timeSlotAdapter.selectedPosition);
        }
    }

    public TimeSlotClickListener(TimeSlotAdapter timeSlotAdapter, int i) {
        this.adapter = timeSlotAdapter;
        this.position = i;
    }
}
