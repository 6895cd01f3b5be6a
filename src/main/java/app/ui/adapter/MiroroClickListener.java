/*
 * Forwards a tap to the adapter listener's onQuitClick with the row's layout position, looked up
 * when the tap happens. Nothing is done when no listener is set.
 */
package app.ui.adapter;

import android.view.View;

import com.cyrivel.lmps.driver.adapter.AdapterJoinedMiroro;
import com.cyrivel.lmps.driver.adapter.BaseQuickViewHolder;

public final class MiroroClickListener implements View.OnClickListener {
    public final AdapterJoinedMiroro adapter;
    public final BaseQuickViewHolder helper;

    @Override
    public final void onClick(View view) {
        AdapterJoinedMiroro.MiroroListener listener = this.adapter.listener;
        if (listener != null) {
            // Only a position is passed; mapping it back to data is left to the listener.
            listener.onQuitClick(this.helper.getLayoutPosition());
        }
    }

    public MiroroClickListener(AdapterJoinedMiroro adapterJoinedMiroro, BaseQuickViewHolder baseQuickViewHolder) {
        this.adapter = adapterJoinedMiroro;
        this.helper = baseQuickViewHolder;
    }
}
