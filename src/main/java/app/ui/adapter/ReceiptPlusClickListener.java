/*
 * Handles taps on the trailing add cell. In edit mode the tap only leaves edit mode and rebinds
 * all cells; otherwise it asks the listener to add an image.
 */
package app.ui.adapter;

import android.view.View;

public final class ReceiptPlusClickListener implements View.OnClickListener {
    public final ReceiptImageAdapter adapter;

    @Override
    public final void onClick(View view) {
        if (this.adapter.editMode) {
            this.adapter.editMode = false;
            this.adapter.notifyDataSetChanged();
            // Returning here means one tap cannot both close edit mode and start adding.
            return;
        }
        ReceiptImageAdapter.ReceiptImageListener receiptImageListener = this.adapter.listener;
        if (receiptImageListener != null) {
            receiptImageListener.onAddImage();
        }
    }

    public ReceiptPlusClickListener(ReceiptImageAdapter receiptImageAdapter) {
        this.adapter = receiptImageAdapter;
    }
}
