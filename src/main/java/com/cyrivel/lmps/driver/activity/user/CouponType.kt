package com.cyrivel.lmps.driver.activity.user

import com.cyrivel.lmps.driver.bean.request.ReqCouponParam

/**
 * The coupon tabs of CouponActivity, declared in the layout's tab order (未使用, 已使用, 已过期).
 * tag names each tab's fragment; status is the c_status its list asks for.
 */
enum class CouponType(val tag: String, val status: Int) {
    UNUSED("tag_coupon_unused", ReqCouponParam.UN_USED),
    USED("tag_coupon_used", ReqCouponParam.USED),
    EXPIRED("tag_coupon_expired", ReqCouponParam.EXPIRED)
}
