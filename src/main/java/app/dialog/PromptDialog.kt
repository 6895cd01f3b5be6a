/*
 * Builds a confirm dialog whose title, prompt, button labels, cancel visibility and cancelability
 * come from arguments written by newInstance. Prompt text set through setPrompt before the view
 * exists is held in pendingPrompt and applied in onCreateDialog ahead of the "prompt" argument.
 * Either button dismisses first and then calls listener with this fragment; setListener and the
 * assignListener setter store into the same field.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.cyrivel.lmps.driver.R

class PromptDialog : BaseDialogFragment() {

    var titleView: TextView? = null

    var promptView: TextView? = null

    var positiveButton: Button? = null

    var negativeButton: Button? = null

    // Public so Kotlin callers may assign it; the setter's JVM name keeps clear of setListener below.
    @set:JvmName("assignListener")
    var listener: PromptListener? = null

    /**
     * Held until onCreateDialog reads it; pendingPrompt takes precedence over pendingPromptText.
     */
    var pendingPrompt: SpannableStringBuilder? = null
    var pendingPromptText: String? = null

    /**
     * Drawable resource for the cancel button; -1 or any value not above zero keeps the layout's
     * background.
     */
    var negativeBackgroundRes = -1

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 创建视图
        val builder = AlertDialog.Builder(appContext)
        val view = LayoutInflater.from(appContext).inflate(R.layout.dialog_prompt, null)
        builder.setView(view)

        // 标题
        titleView = view.findViewById(R.id.txtTitle)
        if (!TextUtils.isEmpty(null)) {
            titleView?.text = null
        } else {
            titleView?.text = arguments?.getString("title", "")
        }

        // 文本内容
        promptView = view.findViewById(R.id.txtPrompt)
        // Visibility changes only in the argument branch: an empty or missing prompt hides the
        // view, while pending text leaves it as laid out.
        promptView?.run {
            if (pendingPrompt != null) {
                promptView?.text = pendingPrompt
            } else if (!TextUtils.isEmpty(pendingPromptText)) {
                promptView?.text = pendingPromptText
            } else {
                val prompt: String? = arguments?.getString("prompt", "")
                visibility = if (TextUtils.isEmpty(prompt)) {
                    View.GONE
                } else {
                    promptView?.text = prompt
                    View.VISIBLE
                }
            }
        }

        // 确认按钮
        positiveButton = view.findViewById(R.id.btnPositive)
        // Bundle.getString returns the default when the stored value is null, so newInstance with
        // positiveStr = null shows the confirm string.
        positiveButton?.text = arguments?.getString("positiveStr", getString(R.string.confirm))
        positiveButton?.setOnClickListener {
            dismiss()
            listener?.onConfirm(this)
        }

        // 取消按钮
        val showCancel: Boolean? = arguments?.getBoolean("showCancel", true)
        negativeButton = view.findViewById(R.id.btnNegative)
        if (showCancel == true) {
            if (negativeBackgroundRes > 0) {
                negativeButton?.setBackgroundResource(negativeBackgroundRes)
            }
            negativeButton?.text = arguments?.getString("negativeStr", getString(R.string.cancel))
            negativeButton?.setOnClickListener {
                dismiss()
                listener?.onCancel(this)
            }
        } else {
            negativeButton?.visibility = View.GONE
        }

        // 可取消
        isCancelable = arguments?.getBoolean("cancelable") ?: true
        return builder.create()
    }

    /**
     * Writes straight to the view once it exists; otherwise stores the text and clears
     * pendingPromptText so the spannable wins.
     */
    fun setPrompt(content: SpannableStringBuilder) {
        if (promptView != null) {
            promptView?.text = content
        } else {
            this.pendingPrompt = content
            this.pendingPromptText = null
        }
    }

    fun setListener(listener: PromptListener) {
        this.listener = listener
    }

    override fun releaseResources() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface PromptListener {

        fun onConfirm(dialog: DialogFragment)

        fun onCancel(dialog: DialogFragment)

    }

    companion object Factory {

        /**
         * Returns the companion object itself.
         */
        val factory: Factory get() = this

        /**
         * hint maps to prompt and btnText to positiveStr; showCancel stays true.
         */
        fun createDefault(title: String?, hint: String? = null, btnText: String? = null,
                          negativeStr: String? = null, cancelable: Boolean = true): PromptDialog =
            newInstance(title, hint, btnText, negativeStr, cancelable)

        fun newInstance(
            title: String?,
            prompt: String? = null,
            positiveStr: String? = null,
            negativeStr: String? = null,
            cancelable: Boolean = true,
            showCancel: Boolean = true
        ): PromptDialog {
            val dialog = PromptDialog()
            dialog.arguments = Bundle().apply {
                putString("title", title)
                putString("prompt", prompt)
                putString("positiveStr", positiveStr)
                putString("negativeStr", negativeStr)
                putBoolean("cancelable", cancelable)
                putBoolean("showCancel", showCancel)
            }
            return dialog
        }
    }

}
