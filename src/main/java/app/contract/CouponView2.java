/*
 * Declares one coupon-list callback passing Coupon items with a boxed Integer rows and a Boolean
 * refresh flag, whose types allow null.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.Coupon;

import java.util.List;

public interface CouponView2 extends LoadingView {
    void showCoupons(List<Coupon> data, Integer rows, Boolean isRefresh);
}
