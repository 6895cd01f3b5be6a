/*
 * Collects a six-digit password from a custom numeric keypad in a dialog pinned to the bottom of
 * the screen at full width. KeyboardAdapter reports key presses through the KeyboardListener
 * callbacks. Each digit is appended to a buffer and reveals its matching dot, and backspace
 * removes the last digit and hides that dot. When the sixth digit arrives, the PasswordListener
 * receives the string and the dialog dismisses; every resume clears the buffer and hides all the
 * dots.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decoration.GridDividerDecoration
import app.ui.adapter.KeyboardAdapter
import com.cyrivel.lmps.driver.R

/**
 * 输入密码
 */

class PasswordDialog : BaseDialogFragment(), View.OnClickListener, KeyboardAdapter.KeyboardListener {

    override fun releaseResources() {

    }

    private var listener: PasswordListener? = null

    interface PasswordListener {
        fun onPasswordComplete(password: String)

        fun onForgetPassword()
    }

    /**
     * Indexed by digit position: slot i becomes visible once the buffer holds i+1 digits.
     */
    private val pwdViews = arrayOfNulls<View>(6)

    private val adapter = KeyboardAdapter()

    private var password = StringBuffer("")

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(appContext, R.style.dialog_bottom_popup)
        val inflater = LayoutInflater.from(appContext)
        val view = inflater.inflate(R.layout.dialog_password, null)
        dialog.setView(view)
        //关闭按钮点击事件
        val imgClose = view.findViewById<View>(R.id.imgClose)
        imgClose.setOnClickListener(this)
        //密码圆点
        pwdViews[0] = view.findViewById(R.id.imgPwd1)
        pwdViews[1] = view.findViewById(R.id.imgPwd2)
        pwdViews[2] = view.findViewById(R.id.imgPwd3)
        pwdViews[3] = view.findViewById(R.id.imgPwd4)
        pwdViews[4] = view.findViewById(R.id.imgPwd5)
        pwdViews[5] = view.findViewById(R.id.imgPwd6)
        //忘记密码
        val txtForget = view.findViewById<View>(R.id.txtForgetPassword)
        txtForget.setOnClickListener(this)
        //数字键盘
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(activity, 3)
        recyclerView.addItemDecoration(GridDividerDecoration(appContext, R.drawable.divider_1w_1h_color))
        adapter.setListener(this)
        recyclerView.adapter = adapter

        val dialogInstance = dialog.create()
        val window = dialogInstance.window
        val wlp = window?.attributes
        // Pins the window to the bottom of the screen; onStart later sets its width to the display
        // width.
        wlp?.gravity = Gravity.BOTTOM
        wlp?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = wlp

        return dialogInstance
    }

    fun setListener(listener: PasswordListener) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.imgClose -> dismiss()
            R.id.txtForgetPassword -> {
                listener?.onForgetPassword()
            }
        }
    }

    override fun onDigitSelected(digit: Int) {
        // Example: with "12345" buffered, digit 7 makes the length 6 and reveals pwdViews[5], then
        // the completion branch runs in the same call.
        if (password.length < 6) {
            password.append(digit)
            val index = password.length
            pwdViews[index - 1]?.visibility = View.VISIBLE
        }
        // The listener is told before dismissal, so it gets the complete string while the dialog
        // is still showing.
        if (password.length == 6) {
            listener?.onPasswordComplete(password.toString())
            dismiss()
        }
    }

    override fun onBackspace() {
        val index = password.length
        // Backspace on an empty buffer is ignored.
        if (index > 0) {
            password.deleteCharAt(index - 1)
            pwdViews[index - 1]?.visibility = View.INVISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        val metrics = appContext.resources.displayMetrics
        // The height keeps the window's current attribute value and falls back to 300 pixels only
        // when the window or its attributes are absent.
        dialog?.window?.setLayout(metrics.widthPixels, dialog?.window?.attributes?.height ?: 300) //设置宽度为设备的宽度
    }

    override fun onResume() {
        super.onResume()
        // Replacing the buffer on each resume means that returning to the dialog starts the entry
        // over.
        password = StringBuffer("")
        for (view in pwdViews) {
            view?.visibility = View.INVISIBLE
        }
    }
}
