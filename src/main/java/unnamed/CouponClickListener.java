/*
 * Handles taps on coupon list rows for AdapterCoupon, and action, fixed at construction, chooses
 * the job. Action 0 treats target as a Coupon and hands its unavailable reason to the adapter's
 * listenerNotAvailable. Action 1 treats target as a row view holder and toggles that row's detail
 * panel, recording the row in the adapter's expandedPositions so the adapter can keep that state.
 * The listener is read from the adapter on each click, so one set after this object was built is
 * still used.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.adapter.AdapterCoupon;
import com.cyrivel.lmps.driver.adapter.BaseQuickViewHolder;
import com.cyrivel.lmps.driver.bean.Coupon;

public final class CouponClickListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int action;
    /**
     * Cast to AdapterCoupon on use; both actions read or change state on it.
     */
    public final Object adapter;
    /**
     * A Coupon for action 0 and a BaseQuickViewHolder for action 1; a mismatched pairing fails
     * with ClassCastException on click.
     */
    public final Object target;

    public CouponClickListener(int action, Object adapter, Object target) {
        this.action = action;
        this.adapter = adapter;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int visibility;
        int action = this.action;
        if (action != 0) {
            // The selected state of btnDetail is flipped first and then read back, so
            // expandedPositions and the lytDetail visibility follow the new
            // state.
            if (action == 1) {
                LinearLayout detailLayout;
                TextView detailButton = (TextView) ((BaseQuickViewHolder) this.target).findViewCached(R.id.btnDetail);
                // Throws NullPointerException if the row layout has no btnDetail view.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(detailButton, "helper.btnDetail");
                TextView detailButtonBefore = (TextView) ((BaseQuickViewHolder) this.target).findViewCached(R.id.btnDetail);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(detailButtonBefore, "helper.btnDetail");
                detailButton.setSelected(!detailButtonBefore.isSelected());
                TextView detailButtonAfter = (TextView) ((BaseQuickViewHolder) this.target).findViewCached(R.id.btnDetail);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(detailButtonAfter, "helper.btnDetail");
                if (detailButtonAfter.isSelected()) {
                    ((AdapterCoupon) this.adapter).expandedPositions.add(Integer.valueOf(((BaseQuickViewHolder) this.target).getAdapterPosition()));
                    detailLayout = (LinearLayout) ((BaseQuickViewHolder) this.target).findViewCached(R.id.lytDetail);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(detailLayout, "helper.lytDetail");
                    visibility = View.VISIBLE;
                } else {
                    ((AdapterCoupon) this.adapter).expandedPositions.remove(Integer.valueOf(((BaseQuickViewHolder) this.target).getAdapterPosition()));
                    detailLayout = (LinearLayout) ((BaseQuickViewHolder) this.target).findViewCached(R.id.lytDetail);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(detailLayout, "helper.lytDetail");
                    visibility = View.GONE;
                }
                detailLayout.setVisibility(visibility);
                return;
            }
            // Any action other than 0 or 1 ends in a NullPointerException here.
            throw null;
        }
        AdapterCoupon.CouponNotAvailableListener listener = ((AdapterCoupon) this.adapter).listenerNotAvailable;
        // With no listener set the tap does nothing.
        if (listener != null) {
            listener.onNotAvailable(((Coupon) this.target).getCUnavailableReason());
        }
    }
}
