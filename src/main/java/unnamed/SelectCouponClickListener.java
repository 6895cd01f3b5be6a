/*
 * Handles taps in the coupon picker list backed by AdapterSelectCoupon, branching on the action
 * fixed at construction. Action 0 treats target as a Coupon and makes it the single selection by
 * storing its cUuid in the adapter's selectedCouponUuid, or clears that field when the coupon is
 * already selected. It then redraws every row so the old and new choice both refresh. Action 1
 * forwards the coupon's unavailable reason to the adapter's listener. Action 2 treats target as a
 * row view holder and toggles its detail panel, tracking the row in expandedPositions.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.adapter.AdapterSelectCoupon;
import com.cyrivel.lmps.driver.adapter.BaseQuickViewHolder;
import com.cyrivel.lmps.driver.bean.Coupon;

public final class SelectCouponClickListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int action;
    public final Object adapter;
    /**
     * A Coupon for actions 0 and 1 and a BaseQuickViewHolder for action 2; a mismatched pairing
     * fails with ClassCastException.
     */
    public final Object target;

    public SelectCouponClickListener(int action, Object adapter, Object target) {
        this.action = action;
        this.adapter = adapter;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String cUuid;
        int action = this.action;
        // Stays null; it is the value stored when a selection is cleared.
        String noSelection = null;
        if (action != 0) {
            if (action == 1) {
                AdapterSelectCoupon.OnCouponActionListener listener = ((AdapterSelectCoupon) this.adapter).listener;
                if (listener != null) {
                    listener.onCouponUnavailable(((Coupon) this.target).getCUnavailableReason());
                    return;
                }
                return;
            } else if (action == 2) {
                // The selected state of btnDetail is flipped first and then read, so
                // expandedPositions and the lytDetail visibility track the new
                // state.
                TextView detailButton = (TextView) ((BaseQuickViewHolder) this.target).findViewCached(R.id.btnDetail);
                // Throws NullPointerException if the row lacks a btnDetail view.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(detailButton, "helper.btnDetail");
                TextView detailButtonBefore = (TextView) ((BaseQuickViewHolder) this.target).findViewCached(R.id.btnDetail);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(detailButtonBefore, "helper.btnDetail");
                detailButton.setSelected(!detailButtonBefore.isSelected());
                TextView detailButtonAfter = (TextView) ((BaseQuickViewHolder) this.target).findViewCached(R.id.btnDetail);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(detailButtonAfter, "helper.btnDetail");
                if (detailButtonAfter.isSelected()) {
                    ((AdapterSelectCoupon) this.adapter).expandedPositions.add(Integer.valueOf(((BaseQuickViewHolder) this.target).getAdapterPosition()));
                    LinearLayout detailLayout = (LinearLayout) ((BaseQuickViewHolder) this.target).findViewCached(R.id.lytDetail);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(detailLayout, "helper.lytDetail");
                    detailLayout.setVisibility(View.VISIBLE);
                    return;
                }
                ((AdapterSelectCoupon) this.adapter).expandedPositions.remove(Integer.valueOf(((BaseQuickViewHolder) this.target).getAdapterPosition()));
                LinearLayout detailLayout = (LinearLayout) ((BaseQuickViewHolder) this.target).findViewCached(R.id.lytDetail);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(detailLayout, "helper.lytDetail");
                detailLayout.setVisibility(View.GONE);
                return;
            } else {
                // Action values other than 0, 1 and 2 throw NullPointerException.
                throw null;
            }
        } else {
            AdapterSelectCoupon selectAdapter = (AdapterSelectCoupon) this.adapter;
            // Tapping the selected coupon again clears the selection.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(selectAdapter.selectedCouponUuid, ((Coupon) this.target).getCUuid())) {
                cUuid = ((Coupon) this.target).getCUuid();
            } else {
                cUuid = noSelection;
            }
            selectAdapter.selectedCouponUuid = cUuid;
            ((AdapterSelectCoupon) this.adapter).notifyDataSetChanged();
        }
    }
}
