/*
 * Switches the receipt adapter into edit mode on a long press and rebinds every cell so the delete
 * icons appear.
 */
package app.ui.adapter;

import android.view.View;

public final class ReceiptLongClickListener implements View.OnLongClickListener {
    public final ReceiptImageAdapter adapter;

    @Override
    public final boolean onLongClick(View view) {
        if (this.adapter.editMode) {
            // Returning false when already in edit mode leaves the long press unconsumed.
            return false;
        }
        this.adapter.editMode = true;
        this.adapter.notifyDataSetChanged();
        return true;
    }

    public ReceiptLongClickListener(ReceiptImageAdapter receiptImageAdapter) {
        this.adapter = receiptImageAdapter;
    }
}
