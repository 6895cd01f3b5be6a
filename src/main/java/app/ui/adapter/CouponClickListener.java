/*
 * Forwards a click to the coupon listener of the given adapter, reading it at click time, so a
 * listener set after construction still gets the click; with no listener the click does nothing.
 */
package app.ui.adapter;

import android.view.View;

import com.cyrivel.lmps.driver.adapter.AdapterCoupon;

public final class CouponClickListener implements View.OnClickListener {
    public final AdapterCoupon adapter;

    public CouponClickListener(AdapterCoupon adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        AdapterCoupon.CouponListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onUseCoupon();
        }
    }
}
