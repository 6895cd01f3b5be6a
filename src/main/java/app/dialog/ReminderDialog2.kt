/*
 * Shows a one-button prompt whose text comes from the "title" argument. Tapping the button or
 * touching outside the dialog closes it. onStart centres the window and widens it to the full
 * screen width while keeping its current height.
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

class ReminderDialog2 : BaseDialogFragment() {

    private var positiveButton: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 加载布局
        val view = LayoutInflater.from(appContext).inflate(R.layout.dialog_reminder, null)
        val txtPrompt = view.findViewById<TextView>(R.id.txtPrompt)
        // With no arguments, or no "title" entry, the text is set to null and the prompt shows
        // nothing.
        txtPrompt.text = arguments?.getString("title")

        positiveButton = view.findViewById<Button?>(R.id.btnPositive)
        positiveButton?.setOnClickListener {
            dismiss()
        }

        dialog?.setCanceledOnTouchOutside(true)

        return view
    }

    override fun onStart() {
        // 居中显示并铺满屏幕宽度
        val dm = resources.displayMetrics
        val window = dialog?.window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
            // The width is the screen's pixel width from the display metrics, so on a
            // 1080-pixel-wide screen the window becomes 1080 pixels wide.
            window.setLayout(dm.widthPixels, window.attributes.height)
        }
        super.onStart()
    }

    override fun releaseResources() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
