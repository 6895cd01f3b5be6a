/*
 * Shows the prompt text from the "title" argument above one button that dismisses the dialog; the
 * dialog is centered and stretched to the display width.
 */
package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.cyrivel.lmps.driver.R

/**
 * 消息提示对话框
 */

class ReminderDialog : BaseDialogFragment() {

    override fun releaseResources() {

    }

    private var confirmButton: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = LayoutInflater.from(appContext).inflate(R.layout.dialog_reminder, null)
        rootView.findViewById<TextView>(R.id.txtPrompt).text = arguments?.getString("title")
        confirmButton = rootView.findViewById<Button>(R.id.btnPositive)
        confirmButton?.setOnClickListener {
            dismiss()
        }
        // 点击对话框以外的区域不响应。
        dialog?.setCanceledOnTouchOutside(false)
        return rootView
    }

    override fun onStart() {
        // The width becomes the display width in pixels, while the height stays at the window's
        // current attribute value.
        val mDisplayMetrics = resources.displayMetrics
        val window = dialog?.window
        window?.run {
            setGravity(Gravity.CENTER)//居中对齐
            setLayout(mDisplayMetrics.widthPixels, attributes.height) //设置宽度为设备的宽度
        }
        super.onStart()
    }
}
