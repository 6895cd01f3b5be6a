/*
 * Reports a delete click to the usual-path adapter's listener, passing the layout position that
 * the given holder reports at click time rather than one fixed when this listener was made.
 * Without a listener the click does nothing.
 */
package app.ui.adapter;

import android.view.View;

import com.cyrivel.lmps.driver.adapter.AdapterUsualPath;
import com.cyrivel.lmps.driver.adapter.BaseQuickViewHolder;

public final class UsualPathClickListener implements View.OnClickListener {
    public final AdapterUsualPath adapter;

    public final BaseQuickViewHolder holder;

    public UsualPathClickListener(AdapterUsualPath adapter, BaseQuickViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        AdapterUsualPath.UsualPathListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onDeleteClick(this.holder.getLayoutPosition());
        }
    }
}
