package app.ui.adapter;

import android.view.View;

public final class DateClickListener implements View.OnClickListener {
    public final DateAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        int i = this.adapter.selectedPosition;
        int i2 = this.position;
        // Tapping the selected date again does nothing. Otherwise only the old and new rows are
        // redrawn, and -1 means nothing was selected before.
        if (i != i2) {
            int i3 = this.adapter.selectedPosition;
            this.adapter.selectedPosition = i2;
            if (i3 != -1) {
                this.adapter.notifyItemChanged(i3);
            }
            DateAdapter dateAdapter = this.adapter;
            dateAdapter.notifyItemChanged(dateAdapter.selectedPosition);
        }
    }

    public DateClickListener(DateAdapter dateAdapter, int i) {
        this.adapter = dateAdapter;
        this.position = i;
    }
}
