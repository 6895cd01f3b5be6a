/*
 * Collects a name and ID number, requires agreement to a transport contract and submits both
 * through a presenter. The SignPresenter from createPresenter is cast to CardActionView. onStart
 * calls its unbindCard each time the screen starts, and a valid submit calls bindCard. The
 * SignInfoView callbacks fill and lock the form, show an error or a result dialog, or refresh the
 * user and close. The agreement sentence holds a clickable span that opens the contract template
 * once showSignInfo has stored its URL.
 */
package com.cyrivel.lmps.driver.activity.user.station

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.contract.CardActionView
import app.contract.SignInfoView
import app.presenter.MessageView
import app.presenter.SignPresenter
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.main.PdfActivity
import com.cyrivel.lmps.driver.bean.response.RespSignInfo

class SignContractActivity : PresenterActivity(), SignInfoView, View.OnClickListener {
    private lateinit var editName: EditText
    private lateinit var editIdNumber: EditText
    private lateinit var errorTextView: TextView
    private lateinit var btnSubmit: Button
    /**
     * Set only by showSignInfo. Until then it is uninitialized, which is why the link handler
     * checks isInitialized before reading it.
     */
    private lateinit var templateFileUrl: String

    override fun showSignInfo(signInfo: RespSignInfo) {
        editName.setText(signInfo.uName)
        editIdNumber.setText(signInfo.uIdCardNo)
        // canUpd controls both fields together. When it is false they are disabled and greyed, and
        // cantUpdReason is shown in errorTips.
        editName.isEnabled = signInfo.canUpd
        editIdNumber.isEnabled = signInfo.canUpd
        templateFileUrl = signInfo.templateFileUrl

        if (signInfo.canUpd) {
            errorTextView.visibility = View.GONE
        } else {
            errorTextView.visibility = View.VISIBLE
            errorTextView.text = signInfo.cantUpdReason
            editName.setTextColor(Color.GRAY)
            editIdNumber.setTextColor(Color.GRAY)
        }
    }

    override fun showSignError(msg: String?) {
        // Unlike showSignResult, this path dismisses the loading dialog before showing its
        // message.
        dismissLoadingDialog()
        showToast(msg)
    }

    override fun showSignResult(msg: String?) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("温馨提示")
        builder.setMessage(msg)
        builder.setPositiveButton("关闭") { dialog, _ -> dialog.dismiss() }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    override fun showSignEmpty() {
        // The user data is refreshed through the application object before the screen closes.
        lmApplication.refreshUser()
        finish()
    }

    override fun createPresenter(): MessageView {
        return SignPresenter(lmApplication, this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            // A tap on the agreement row flips the checkbox, so the whole row acts as its toggle.
            R.id.lytAgreement -> findViewById<CheckBox>(R.id.checkbox).isChecked = !findViewById<CheckBox>(R.id.checkbox).isChecked
            R.id.btnSubmit -> {
                val name = editName.text.toString()
                val idNumber = editIdNumber.text.toString()
                // Checks run in order and stop at the first failure, which focuses the relevant
                // field or clears focus. TextUtils.isEmpty rejects only zero-length text, so input
                // made only of spaces passes.
                if (TextUtils.isEmpty(name)) {
                    editName.requestFocus()
                    showMessageRes(R.string.u_name_error)
                } else if (TextUtils.isEmpty(idNumber)) {
                    editIdNumber.requestFocus()
                    showMessageRes(R.string.u_id_number_error)
                } else if (!findViewById<CheckBox>(R.id.checkbox).isChecked) {
                    editName.clearFocus()
                    editIdNumber.clearFocus()
                    showMessageRes(R.string.please_check_agreement)
                } else {
                    (presenter as CardActionView).bindCard(name, idNumber)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_contract)
        editName = findViewById(R.id.editName)
        editIdNumber = findViewById(R.id.editIdNumber)
        errorTextView = findViewById(R.id.errorTips)
        btnSubmit = findViewById(R.id.btnSubmit)
        findViewById<TextView>(R.id.txtTitle).text = "物流运输协议签署"

        val checkBoxText = findViewById<TextView>(R.id.txtSignAgreement)
        val spannableText = SpannableString("我已明确知晓《物流运输协议》内容，并同意授权平台电子签署协议。")
        val mClickableSpan = object : ClickableSpan() {
            override// 覆盖此方法
            fun onClick(widget: View) {
                val context = widget.context
                // A tap on the link before showSignInfo has run does nothing, instead of throwing
                // on the uninitialized lateinit.
                if (!this@SignContractActivity::templateFileUrl.isInitialized) return
                val url = templateFileUrl
                val intent = Intent(context, PdfActivity::class.java)
                intent.putExtra("url", url)
                startActivity(intent)
            }

            override// 重写此方法改变样式
            fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Draws the link text blue with no underline, on top of the default link style.
                ds.color = Color.BLUE
                ds.isUnderlineText = false
            }
        }
        // Span ranges are character offsets into the fixed 31-character sentence above. 0–6 is the
        // lead-in, 6–14 is the 《…》 title including both brackets, and 14–31 is the rest. Changing
        // the sentence means recomputing all five ranges.
        spannableText.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_clor_aaaaaa)), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableText.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableText.setSpan(BackgroundColorSpan(ContextCompat.getColor(this, R.color.white)), 6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableText.setSpan(mClickableSpan, 6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableText.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_clor_aaaaaa)), 14, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        checkBoxText.text = spannableText
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        checkBoxText.movementMethod = LinkMovementMethod.getInstance()
        checkBoxText.setSingleLine(false)

        val labelName = findViewById<TextView>(R.id.labelName)
        val labelNameTextValue = SpannableString("姓名*")
        // 0–2 covers the label text and 2–3 the trailing asterisk, which is drawn red. The ID
        // label below uses 0–4 and 4–5 the same way.
        labelNameTextValue.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.black)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        labelNameTextValue.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.red)), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        labelName.text = labelNameTextValue
        val labelIdNumber = findViewById<TextView>(R.id.labelIdNumber)
        val labelIDNumberTextValue = SpannableString("身份证号*")
        labelIDNumberTextValue.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.black)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        labelIDNumberTextValue.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.red)), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        labelIdNumber.text = labelIDNumberTextValue

        checkBoxText.setOnClickListener(this)
        findViewById<View>(R.id.lytAgreement).setOnClickListener(this)
        btnSubmit.setOnClickListener(this)
        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
    }

    override fun onStart() {
        // Runs on every start, including a return from the PDF screen, not only on first creation.
        super.onStart()
        (presenter as CardActionView).unbindCard()
    }
}
