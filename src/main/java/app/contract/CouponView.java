/*
 * Loading view that receives a list of Coupon objects with a boxed Integer page and Boolean flag,
 * which the types allow to be null.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.Coupon;

import java.util.List;

public interface CouponView extends LoadingView {

    /**
     * 显示优惠券列表。
     *
     * @param coupons 优惠券列表。
     */
    void showCoupons(List<Coupon> coupons, Integer page, Boolean flag);
}
