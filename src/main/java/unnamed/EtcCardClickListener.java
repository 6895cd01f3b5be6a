/*
 * Routes taps on ETC card list items to the AdapterETCCard listener. Each instance is built with
 * an action code, the adapter and the ETCCard of its row; onClick picks the callback for that code
 * and passes the card. The listener is read from the adapter at click time, so a listener set or
 * replaced after binding still gets the event, and a null listener makes the tap a no-op.
 */
package unnamed;

import android.view.View;

import com.cyrivel.lmps.driver.adapter.AdapterETCCard;
import com.cyrivel.lmps.driver.bean.ETCCard;

public final class EtcCardClickListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int action;
    public final Object adapter;
    /**
     * The ETCCard passed to every callback; it must be an ETCCard or the cast fails on click.
     */
    public final Object target;

    public EtcCardClickListener(int action, Object adapter, Object target) {
        this.action = action;
        this.adapter = adapter;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes 0 to 6 map, in order, to open, confirm receive, report loss, reapply, recharge,
        // reissue and show detail.
        switch (this.action) {
            case 0: {
                // Each case fetches and null-checks the listener on its own, so a missing listener
                // only skips the callback.
                AdapterETCCard.OnCardActionListener listener = ((AdapterETCCard) this.adapter).listener;
                if (listener != null) {
                    listener.onOpenCard((ETCCard) this.target);
                    return;
                }
                return;
            }
            case 1: {
                AdapterETCCard.OnCardActionListener listener = ((AdapterETCCard) this.adapter).listener;
                if (listener != null) {
                    listener.onConfirmReceive((ETCCard) this.target);
                    return;
                }
                return;
            }
            case 2: {
                AdapterETCCard.OnCardActionListener listener = ((AdapterETCCard) this.adapter).listener;
                if (listener != null) {
                    listener.onReportLoss((ETCCard) this.target);
                    return;
                }
                return;
            }
            case 3: {
                AdapterETCCard.OnCardActionListener listener = ((AdapterETCCard) this.adapter).listener;
                if (listener != null) {
                    listener.onReapply((ETCCard) this.target);
                    return;
                }
                return;
            }
            case 4: {
                AdapterETCCard.OnCardActionListener listener = ((AdapterETCCard) this.adapter).listener;
                if (listener != null) {
                    listener.onRecharge((ETCCard) this.target);
                    return;
                }
                return;
            }
            case 5: {
                AdapterETCCard.OnCardActionListener listener = ((AdapterETCCard) this.adapter).listener;
                if (listener != null) {
                    listener.onReissue((ETCCard) this.target);
                    return;
                }
                return;
            }
            case 6: {
                AdapterETCCard.OnCardActionListener listener = ((AdapterETCCard) this.adapter).listener;
                if (listener != null) {
                    listener.onShowDetail((ETCCard) this.target);
                    return;
                }
                return;
            }
            default:
                // Any other code throws NullPointerException.
                throw null;
        }
    }
}
