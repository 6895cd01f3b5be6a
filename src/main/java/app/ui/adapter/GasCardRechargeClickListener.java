/*
 * On a tap, hides the recharge tip area in the tapped card's row. If a listener is set, it then
 * passes that card's id to the adapter's listener through onTimeSelected.
 */
package app.ui.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.adapter.AdapterGasCard;
import com.cyrivel.lmps.driver.adapter.BaseQuickViewHolder;
import com.cyrivel.lmps.driver.bean.GasCard;

public final class GasCardRechargeClickListener implements View.OnClickListener {
    public final AdapterGasCard adapter;
    public final BaseQuickViewHolder helper;
    public final GasCard item;

    @Override
    public final void onClick(View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) this.helper.findViewCached(R.id.lytRechargeTips);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout, "helper.lytRechargeTips");
        // 8 is View.GONE, so the tip also stops taking space. It is hidden even when no listener
        // is registered.
        constraintLayout.setVisibility(8);
        AdapterGasCard.GasCardActionListener listener = this.adapter.listener;
        // With a null listener the tap only hides the tip.
        if (listener != null) {
            listener.onTimeSelected(this.item.getId());
        }
    }

    public GasCardRechargeClickListener(AdapterGasCard adapterGasCard, BaseQuickViewHolder baseQuickViewHolder, GasCard gasCard) {
        this.adapter = adapterGasCard;
        this.helper = baseQuickViewHolder;
        this.item = gasCard;
    }
}
