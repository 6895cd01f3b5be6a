package unnamed;

import android.view.View;

import com.cyrivel.lmps.driver.adapter.AdapterWaitAcceptOrder;
import com.cyrivel.lmps.driver.bean.WaitAcceptOrder;

/**
 * Click handler for a waiting order row. The action code says which part of the row was tapped:
 * 0 the row itself, 1 delete, 2 reject, 3 accept. Each is forwarded to the listener method whose
 * implementation does that job: the row opens the order detail (onRejectClick) and the reject
 * button asks for a reject reason (onOrderClick).
 */
public final class OrderClickListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int action;
    public final Object adapter;
    public final Object target;

    public OrderClickListener(int action, Object adapter, Object target) {
        this.action = action;
        this.adapter = adapter;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // When the adapter has no listener set, every action returns without doing anything.
        AdapterWaitAcceptOrder.OrderActionListener listener = ((AdapterWaitAcceptOrder) this.adapter).getListener();
        if (listener == null) {
            return;
        }
        WaitAcceptOrder order = (WaitAcceptOrder) this.target;
        switch (this.action) {
            case 0:
                listener.onRejectClick(order);
                return;
            case 1:
                listener.onDeleteClick(order);
                return;
            case 2:
                listener.onOrderClick(order);
                return;
            case 3:
                listener.onAcceptClick(order);
                return;
            default:
                throw null;
        }
    }
}
