/*
 * Routes the two clicks of the exchange screen by a kind flag fixed at construction rather than by
 * view id.
 */
package com.cyrivel.lmps.driver.activity.user

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import app.contract.TextCallback
import com.cyrivel.lmps.driver.R

/**
 * target must be an ExchangeCouponActivity, since every branch casts it, and kind must be
 * KIND_BACK or KIND_EXCHANGE, as any other value throws.
 */
class ExchangeCouponClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            KIND_BACK -> (target as ExchangeCouponActivity).finish();
            KIND_EXCHANGE -> {
                // The text is not trimmed, so a code made only of spaces passes this check and
                // goes to the presenter.
                if (TextUtils.isEmpty((target as ExchangeCouponActivity).findViewById<EditText>(R.id.editCode).text.toString())) {
                    (target as ExchangeCouponActivity).showMessageRes(R.string.plz_input_exchange_code)
                } else {
                    ((target as ExchangeCouponActivity).presenter as TextCallback).onTextFailed(target.findViewById<EditText>(R.id.editCode).text.toString())

                }
            }
            else -> throw NullPointerException();
        }
    }

    companion object {
        val KIND_BACK = 0;
        val KIND_EXCHANGE = 1;
    }
}
