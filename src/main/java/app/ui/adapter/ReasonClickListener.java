/*
 * Toggles the reason adapter's single selection to this row and rebinds only the rows whose state
 * changed.
 */
package app.ui.adapter;

import android.view.View;

public final class ReasonClickListener implements View.OnClickListener {
    public final ReasonAdapter adapter;

    public final int position;

    public ReasonClickListener(ReasonAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ReasonAdapter reasonAdapter = this.adapter;
        // If row 2 is selected and row 5 is tapped, the selection becomes 5 and rows 2 and 5
        // rebind. Tapping 5 again sets it to -1 and rebinds only row 5.
        int previous = reasonAdapter.selectedPosition;
        int current = this.position;
        // 再次点击已选项则取消选中
        reasonAdapter.selectedPosition = previous == current ? -1 : current;
        if (previous >= 0) {
            reasonAdapter.notifyItemChanged(previous);
        }

        ReasonAdapter reasonAdapter2 = this.adapter;
        int selected = reasonAdapter2.selectedPosition;
        if (selected >= 0) {
            reasonAdapter2.notifyItemChanged(selected);
        }
    }
}
