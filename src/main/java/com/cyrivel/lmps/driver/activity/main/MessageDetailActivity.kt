package com.cyrivel.lmps.driver.activity.main

import android.os.Bundle
import android.view.View
import app.contract.MessageDetailView
import app.contract.ScoreActionView
import app.event.LongValueHolder
import app.presenter.MessageView
import app.presenter.MessagePresenter
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.Message
import kotlinx.android.synthetic.main.activity_message_detail.*
import org.greenrobot.eventbus.EventBus

/**
 * Shows one Message from the "message" parcelable extra, or an empty Message if the extra is
 * absent. For a personal message, onCreate calls addScore and deductScore on the presenter with
 * the message id and posts a LongValueHolder with that id to the default EventBus. The text fields
 * are then left to showMessage. A system message is drawn straight from the extra. showMessage can
 * also reveal an action row that starts the intent the message builds.
 */
class MessageDetailActivity : PresenterActivity(), MessageDetailView, View.OnClickListener {

    /**
     * showMessage replaces this, so the action row opens the intent of the message shown most
     * recently.
     */
    lateinit var message: Message
    /**
     * Defaults to true when the extra is missing, so a bare start is handled as a system message.
     */
    var isSystem: Boolean = true

    override fun showMessage(message: Message) {
        this.message = message
        txtMsgTitle.text = message.title
        txtContent.text = message.content
        txtTime.text = message.dateStr
        val buttonTips = message.getTypeBtnStr(this@MessageDetailActivity)
        // Without button text, the row's visibility and click listener are left unchanged.
        if (buttonTips != null) {
            lytType.visibility = View.VISIBLE
            lytType.setOnClickListener(this)
            txtType.text = buttonTips
        }
    }

    override fun createPresenter(): MessageView {
        return MessagePresenter(lmApplication, this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            R.id.lytType -> {
                startActivity(message.getTypeBtnIntent(this@MessageDetailActivity))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_detail)
        message = intent.getParcelableExtra("message") ?: Message()
        isSystem = intent.getBooleanExtra("isSystem", true)
        imgBack.setOnClickListener(this)
        // Both score calls and the event use the id of the message from the extra, or of the empty
        // fallback.
        if (!isSystem) {
            txtTitle.setText(R.string.personal_message)
            val scorePresenter = presenter as ScoreActionView
            scorePresenter.addScore(message.id)
            val scorePresenter1 = presenter as ScoreActionView
            scorePresenter1.deductScore(message.id)
            EventBus.getDefault().post(LongValueHolder(message.id))
        } else {
            txtTitle.setText(R.string.system_message)
            txtMsgTitle.text = message.title
            txtContent.text = message.content
            txtTime.text = message.dateStr
        }
    }

    companion object {
        const val initialTab = 0
    }
}
