/*
 * Lets the user pick a plate prefix from two wheels, one for a province character and one for a
 * letter, in a dialog pinned to the bottom of the screen at full width. The Dialog is built once
 * and kept in mDialog, so later onCreateDialog calls on the same fragment reuse the same views and
 * wheel positions. On confirm, the dialog dismisses and the listener receives the two selections
 * joined into one string.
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
import com.aigestudio.wheelpicker.WheelPicker
import com.cyrivel.lmps.driver.R

/**
 * 车牌号输入对话框
 */

class PlateNumberDialog : BaseDialogFragment(), View.OnClickListener {

    override fun releaseResources() {

    }

    private var mDialog: Dialog? = null

    /**
     * Renaming the JVM setter avoids a clash with the explicit setListener method, which would
     * otherwise have the same JVM signature.
     */
    @set:JvmName("assignListener")
    var listener: PlateNumberListener? = null

    lateinit var wheelProvince: WheelPicker

    lateinit var wheelLetter: WheelPicker

    interface PlateNumberListener {
        fun onPlateSelected(plate: String)
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (mDialog == null) {
            val dialogInstance = AlertDialog.Builder(appContext, R.style.dialog_bottom_popup)
            val inflater = LayoutInflater.from(appContext)
            val rootView = inflater.inflate(R.layout.dialog_plate_number, null)
            dialogInstance.setView(rootView)
            rootView.findViewById<View>(R.id.imgDismiss).setOnClickListener(this)
            rootView.findViewById<View>(R.id.imgConfirm).setOnClickListener(this)
            wheelProvince = rootView.findViewById(R.id.wheelProvince)
            wheelLetter = rootView.findViewById(R.id.wheelLetter)
            // The wheels are filled from the same arrays that onClick indexes, so a wheel position
            // maps directly to its entry.
            wheelProvince.data = PROVINCES.toList()
            wheelLetter.data = LETTERS.toList()

            this.mDialog = dialogInstance.create()
            val window = mDialog?.window
            val wlp = window?.attributes
            wlp?.gravity = Gravity.BOTTOM
            wlp?.width = WindowManager.LayoutParams.MATCH_PARENT
            window?.attributes = wlp
        }
        return mDialog!!
    }

    fun setListener(listener: PlateNumberListener) {
        this.listener = listener
    }

    companion object {
        val PROVINCES = arrayOf("京", "沪", "粤", "浙", "川", "鄂", "甘", "赣", "桂", "贵", "黑", "吉", "晋", "津", "辽",
                "鲁", "蒙", "闽", "宁", "青", "琼", "陕", "苏", "皖", "湘", "新", "冀", "渝", "豫", "云", "藏")
        val LETTERS = arrayOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
                "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.imgDismiss -> dismiss()
            R.id.imgConfirm -> {
                dismiss()
                // Example: the province wheel at 1 and the letter wheel at 2 give "沪" + "C", which
                // is "沪C".
                listener?.onPlateSelected(PROVINCES[wheelProvince.currentItemPosition] +
                        LETTERS[wheelLetter.currentItemPosition])

            }
        }
    }

    override fun onStart() {
        super.onStart()
        val metrics = appContext.resources.displayMetrics
        // Uses the same full-width sizing as the password dialog and keeps the current window
        // height.
        dialog?.window?.setLayout(metrics.widthPixels, dialog?.window?.attributes?.height ?: 300)//设置宽度为设备的宽度
    }
}
