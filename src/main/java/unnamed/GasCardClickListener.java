/*
 * Handles every tappable control on a gas card list row for AdapterGasCard, and action, fixed at
 * construction, selects the branch. Most codes fetch the adapter's listener at click time and pass
 * it the GasCard held in target, doing nothing when no listener is set. Code 8 instead treats
 * target as the row's view holder and toggles the function bar, recording the row in
 * selectedPositions so the adapter can restore it. Codes 13 and 14 pass the card's tips URL rather
 * than the card. The kind of object in target therefore depends on the code, and a wrong pairing
 * fails with ClassCastException when clicked.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.adapter.AdapterGasCard;
import com.cyrivel.lmps.driver.adapter.BaseQuickViewHolder;
import com.cyrivel.lmps.driver.bean.GasCard;

public final class GasCardClickListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int action;
    public final Object adapter;
    /**
     * A GasCard for every code except 8, which needs a BaseQuickViewHolder.
     */
    public final Object target;

    public GasCardClickListener(int action, Object adapter, Object target) {
        this.action = action;
        this.adapter = adapter;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes 4 and 5 both call onGasStationList, 6 and 7 both call onGasStationsClick, and 13
        // and 14 both copy the tips URL, so each pair acts the same.
        switch (this.action) {
            case 0: {
                // Read from the adapter on each click, so a listener set after binding still
                // receives the event.
                AdapterGasCard.GasCardActionListener listener = ((AdapterGasCard) this.adapter).listener;
                if (listener != null) {
                    listener.onOrderDetail((GasCard) this.target);
                    return;
                }
                return;
            }
            case 1: {
                AdapterGasCard.GasCardActionListener listener = ((AdapterGasCard) this.adapter).listener;
                if (listener != null) {
                    listener.onDelete((GasCard) this.target);
                    return;
                }
                return;
            }
            case 2: {
                AdapterGasCard.GasCardActionListener listener = ((AdapterGasCard) this.adapter).listener;
                if (listener != null) {
                    listener.onRecharge((GasCard) this.target);
                    return;
                }
                return;
            }
            case 3: {
                AdapterGasCard.GasCardActionListener listener = ((AdapterGasCard) this.adapter).listener;
                if (listener != null) {
                    listener.onReportLoss((GasCard) this.target);
                    return;
                }
                return;
            }
            case 4: {
                AdapterGasCard.GasCardActionListener listener = ((AdapterGasCard) this.adapter).listener;
                if (listener != null) {
                    listener.onGasStationList((GasCard) this.target);
                    return;
                }
                return;
            }
            case 5: {
                AdapterGasCard.GasCardActionListener listener = ((AdapterGasCard) this.adapter).listener;
                if (listener != null) {
                    listener.onGasStationList((GasCard) this.target);
                    return;
                }
                return;
            }
            case 6: {
                AdapterGasCard.GasCardActionListener listener = ((AdapterGasCard) this.adapter).listener;
                if (listener != null) {
                    listener.onGasStationsClick((GasCard) this.target);
                    return;
                }
                return;
            }
            case 7: {
                AdapterGasCard.GasCardActionListener listener = ((AdapterGasCard) this.adapter).listener;
                if (listener != null) {
                    listener.onGasStationsClick((GasCard) this.target);
                    return;
                }
                return;
            }
            case 8: {
                int visibility;
                ConstraintLayout funcBar;
                TextView moreFuncButton = (TextView) ((BaseQuickViewHolder) this.target).findViewCached(R.id.btnMoreFunc);
                // Throws NullPointerException if the row has no btnMoreFunc view.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(moreFuncButton, "helper.btnMoreFunc");
                TextView moreFuncButtonBefore = (TextView) ((BaseQuickViewHolder) this.target).findViewCached(R.id.btnMoreFunc);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(moreFuncButtonBefore, "helper.btnMoreFunc");
                // The selected flag is flipped first and read back afterwards, so the bar's
                // visibility and selectedPositions follow the new state: an unselected button
                // becomes selected, adds the row and shows the bar.
                moreFuncButton.setSelected(!moreFuncButtonBefore.isSelected());
                TextView moreFuncButtonAfter = (TextView) ((BaseQuickViewHolder) this.target).findViewCached(R.id.btnMoreFunc);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(moreFuncButtonAfter, "helper.btnMoreFunc");
                if (moreFuncButtonAfter.isSelected()) {
                    ((AdapterGasCard) this.adapter).selectedPositions.add(Integer.valueOf(((BaseQuickViewHolder) this.target).getAdapterPosition()));
                    funcBar = (ConstraintLayout) ((BaseQuickViewHolder) this.target).findViewCached(R.id.lytFuncBar);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(funcBar, "helper.lytFuncBar");
                    visibility = View.VISIBLE;
                } else {
                    ((AdapterGasCard) this.adapter).selectedPositions.remove(Integer.valueOf(((BaseQuickViewHolder) this.target).getAdapterPosition()));
                    funcBar = (ConstraintLayout) ((BaseQuickViewHolder) this.target).findViewCached(R.id.lytFuncBar);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(funcBar, "helper.lytFuncBar");
                    // GONE rather than INVISIBLE, so the closed bar takes no space in the layout.
                    visibility = View.GONE;
                }
                // Applied once after the branch, using whichever layout and visibility it chose.
                funcBar.setVisibility(visibility);
                return;
            }
            case 9: {
                AdapterGasCard.GasCardActionListener listener = ((AdapterGasCard) this.adapter).listener;
                if (listener != null) {
                    listener.onShowQrCode((GasCard) this.target);
                    return;
                }
                return;
            }
            case 10: {
                AdapterGasCard.GasCardActionListener listener = ((AdapterGasCard) this.adapter).listener;
                if (listener != null) {
                    listener.onReapply((GasCard) this.target);
                    return;
                }
                return;
            }
            case 11: {
                AdapterGasCard.GasCardActionListener listener = ((AdapterGasCard) this.adapter).listener;
                if (listener != null) {
                    listener.onWithdraw((GasCard) this.target);
                    return;
                }
                return;
            }
            case 12: {
                AdapterGasCard.GasCardActionListener listener = ((AdapterGasCard) this.adapter).listener;
                if (listener != null) {
                    listener.onReissue((GasCard) this.target);
                    return;
                }
                return;
            }
            case 13: {
                String tipsUrl = ((GasCard) this.target).getTipsUrl();
                // With no tips URL the tap does nothing, even when a listener is set.
                if (tipsUrl != null) {
                    AdapterGasCard.GasCardActionListener listener = ((AdapterGasCard) this.adapter).listener;
                    if (listener != null) {
                        // The URL string, not the card, is passed to onCopyNumber.
                        listener.onCopyNumber(tipsUrl);
                        return;
                    }
                    return;
                }
                return;
            }
            case 14: {
                String tipsUrl = ((GasCard) this.target).getTipsUrl();
                if (tipsUrl != null) {
                    AdapterGasCard.GasCardActionListener listener = ((AdapterGasCard) this.adapter).listener;
                    if (listener != null) {
                        listener.onCopyNumber(tipsUrl);
                        return;
                    }
                    return;
                }
                return;
            }
            case 15: {
                AdapterGasCard.GasCardActionListener listener = ((AdapterGasCard) this.adapter).listener;
                if (listener != null) {
                    listener.onConfirmReceive((GasCard) this.target);
                    return;
                }
                return;
            }
            default:
                // Codes outside 0 to 15 throw NullPointerException.
                throw null;
        }
    }
}
