/*
 * Confirmation screen shown after an application. The tip text is replaced only when the
 * "showWebViewText" extra is true. Back only closes the screen, while go-back-home posts
 * LoginEvent and then closes it.
 */
package com.cyrivel.lmps.driver.activity.user

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.event.LoginEvent
import app.ui.base.BaseActivity
import com.cyrivel.lmps.driver.R
import org.greenrobot.eventbus.EventBus

class ApplyDoneActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_done)

        if (intent.getBooleanExtra("showWebViewText", false)) {
            findViewById<TextView>(R.id.tvShowWebViewText).setText(R.string.apply_done_tips)
        }

        findViewById<ImageView>(R.id.imgBack).setOnClickListener(ApplyDoneClickListener(0, this))
        findViewById<Button>(R.id.btnGoBackHome).setOnClickListener(ApplyDoneClickListener(1, this))
    }

    /**
     * action picks the behaviour: 0 only finishes, 1 posts LoginEvent and then finishes, and any
     * other value throws. onCreate passes only 0 and 1.
     */
    internal class ApplyDoneClickListener(private val action: Int, private val activity: ApplyDoneActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            when (action) {
                0 -> activity.finish()
                1 -> {
                    EventBus.getDefault().post(LoginEvent())
                    activity.finish()
                }
                else -> throw NullPointerException()
            }
        }

    }
}
