/*
 * Reports a tap on an oil price row to the adapter's listener. It passes the discount message of
 * the price this listener was built with, together with the row's layout position at tap time.
 */
package app.ui.adapter;

import android.view.View;

import com.cyrivel.lmps.driver.adapter.AdapterOilPrice;
import com.cyrivel.lmps.driver.adapter.BaseQuickViewHolder;
import com.cyrivel.lmps.driver.bean.response.RespGasStation;

public final class OilPriceClickListener implements View.OnClickListener {
    public final AdapterOilPrice adapter;
    public final RespGasStation.OilPrice item;
    public final BaseQuickViewHolder helper;

    @Override
    public final void onClick(View view) {
        AdapterOilPrice.OnOilSelectListener listener = this.adapter.listener;
        // A null listener makes the tap a no-op.
        if (listener != null) {
            listener.onOilSelected(this.item.getDiscountMessage(), this.helper.getLayoutPosition());
        }
    }

    public OilPriceClickListener(AdapterOilPrice adapterOilPrice, RespGasStation.OilPrice oilPrice, BaseQuickViewHolder baseQuickViewHolder) {
        this.adapter = adapterOilPrice;
        this.item = oilPrice;
        this.helper = baseQuickViewHolder;
    }
}
