package unnamed;

import android.view.View;

import com.cyrivel.lmps.driver.adapter.AdapterTradeOrderList;
import com.cyrivel.lmps.driver.bean.GasCardTrade;

/**
 * Click handler for a gas card trade row. Actions 0 (receive button) and 1 (arrow) receive the
 * trade, which the listener does in onCanUsedStationClick(tradeUuid); action 2 (station button)
 * shows the stations the card can be used at, which the listener does in onReceiveClick(trade).
 */
public final class TradeClickListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int action;
    public final Object adapter;
    public final Object target;

    public TradeClickListener(int action, Object adapter, Object target) {
        this.action = action;
        this.adapter = adapter;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // When the adapter has no listener set, every action returns without doing anything.
        AdapterTradeOrderList.TradeOrderListener listener = ((AdapterTradeOrderList) this.adapter).getListener();
        if (listener == null) {
            return;
        }
        GasCardTrade trade = (GasCardTrade) this.target;
        switch (this.action) {
            case 0:
            case 1:
                listener.onCanUsedStationClick(trade.getTradeUuid());
                return;
            case 2:
                listener.onReceiveClick(trade);
                return;
            default:
                throw null;
        }
    }
}
