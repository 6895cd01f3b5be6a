/*
 * Handles taps on the images of a ReceiptImageAdapter at a fixed position. Action 0 leaves edit
 * mode if it is on, and otherwise hands the whole image list and the position to the adapter's
 * listener. Action 1 deletes the image at that position and refreshes the list.
 */
package unnamed;

import android.view.View;

import app.ui.adapter.ReceiptImageAdapter;

public final class SelectedItemClickListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int action;
    /**
     * Fixed at construction; the same index is used on every click.
     */
    public final int position;
    public final Object adapter;

    public SelectedItemClickListener(int action, int position, Object adapter) {
        this.action = action;
        this.position = position;
        this.adapter = adapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        int position = this.position;
        if (action != 0) {
            if (action == 1) {
                ((ReceiptImageAdapter) this.adapter).images.remove(position);
                // Deleting the last image also turns edit mode off and redraws the whole list.
                if (((ReceiptImageAdapter) this.adapter).images.size() == 0) {
                    ReceiptImageAdapter emptied = (ReceiptImageAdapter) this.adapter;
                    emptied.editMode = false;
                    emptied.notifyDataSetChanged();
                    return;
                }
                ((ReceiptImageAdapter) this.adapter).notifyItemRemoved(position);
                ReceiptImageAdapter imageAdapter = (ReceiptImageAdapter) this.adapter;
                // Rebinds rows from position to the end so their indexes shift; with 4 images left
                // after removing index 1, the count is 4 - 1 = 3 and rows 1 to 3 refresh.
                imageAdapter.notifyItemRangeChanged(position, imageAdapter.images.size() - position);
                return;
            }
            // Any other action throws NullPointerException.
            throw null;
        }
        ReceiptImageAdapter imageAdapter = (ReceiptImageAdapter) this.adapter;
        // In edit mode a tap only leaves edit mode and does not reach the listener.
        if (imageAdapter.editMode) {
            imageAdapter.editMode = false;
            imageAdapter.notifyDataSetChanged();
            return;
        }
        ReceiptImageAdapter.ReceiptImageListener listener = imageAdapter.listener;
        if (listener != null) {
            listener.onImageClick(imageAdapter.images, position);
        }
    }
}
