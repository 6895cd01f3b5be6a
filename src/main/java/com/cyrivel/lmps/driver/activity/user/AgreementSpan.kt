/*
 * Styles one agreement title in the login screen's agreement text as a clickable link. Tapping it
 * opens that agreement's url in WebActivity, with the auth and upgrade checks turned off through
 * the extras.
 */
package com.cyrivel.lmps.driver.activity.user

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.main.WebActivity
import com.cyrivel.lmps.driver.bean.Agreements

class AgreementSpan(private val agreement: Agreements, private val activity: LoginActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        // 启动网页
        val url = agreement.url
        val intent = Intent(activity, WebActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("isNeedAuth", false)
        intent.putExtra("check_upgrade", false)
        activity.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        // The base call applies the default link color and underline, so both are overridden after
        // it.
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(activity, R.color.secondary_color)
        ds.isUnderlineText = false
    }
}
