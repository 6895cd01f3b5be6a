/*
 * Shows a non-cancelable agreement dialog whose message holds two clickable, colored ranges, and
 * forwards every choice to an optional AgreementListener. Tapping a range calls
 * onUserAgreementClick or onPrivacyPolicyClick. The two buttons call onDisagree or onAgree and
 * then dismiss the dialog.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.cyrivel.lmps.driver.R

class AgreementDialog : BaseDialogFragment() {
    var listener: AgreementListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With isCancelable false, back presses and outside touches do not close the dialog, so it
        // ends only through one of the buttons.
        isCancelable = false
    }

    override fun onResume() {
        super.onResume()
        val tvMessage = dialog?.findViewById<TextView>(android.R.id.message)
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod. This runs in
        // onResume because the AlertDialog's message view can be found here, after the dialog was
        // shown in onStart.
        tvMessage?.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val text = SpannableStringBuilder(getString(R.string.agreement_content))
        val userAgreement = object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener?.onUserAgreementClick()
            }
        }
        val privacyPolicy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener?.onPrivacyPolicyClick()
            }
        }
        // The offsets are fixed character positions in agreement_content, so editing that string
        // means updating them. setSpan throws IndexOutOfBoundsException if an end offset is past
        // the text length.
        text.setSpan(userAgreement, 94, 100, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorPrimary)),
            94,
            100,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text.setSpan(privacyPolicy, 101, 107, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorPrimary)),
            101,
            107,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val builder = AlertDialog.Builder(appContext, R.style.AlertDialogTheme)
        builder.setTitle(R.string.agreement_title)
            .setMessage(text)
            .setNegativeButton(R.string.not_used) { _, _ ->
                listener?.onDisagree()
                dismissSafely()
            }
            .setPositiveButton(R.string.agree) { _, _ ->
                listener?.onAgree()
                dismissSafely()
            }
        return builder.create()
    }

    override fun releaseResources() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    interface AgreementListener {
        fun onAgree()

        fun onDisagree()

        fun onUserAgreementClick()

        fun onPrivacyPolicyClick()
    }
}
