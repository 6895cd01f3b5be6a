/*
 * A bottom dialog with two wheel pickers, one for the year and one for the month, that reports the
 * confirmed pair to MonthSelectListener. onCreateDialog fills parallel label and value lists and
 * sets the first selections from the "year" and "month" arguments. onClick maps the wheel
 * positions back through the value lists. onStart stretches the window to the screen width.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.icu.util.Calendar
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.aigestudio.wheelpicker.WheelPicker
import com.cyrivel.lmps.driver.R

/**
 * 周期选择对话框
 */
class DatePickerDialog : BaseDialogFragment(), View.OnClickListener {
    lateinit var mDialog: Dialog
    lateinit var yearPicker: WheelPicker
    lateinit var monthPicker: WheelPicker

    var dateListener: MonthSelectListener? = null
    private val years = ArrayList<String>()
    private val yearValues = ArrayList<Int>()
    private val months = ArrayList<String>()
    private val monthValues = ArrayList<Int>()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog and the lists are built once per instance. Without this guard, a second call
        // would append to the lists again.
        if (!this::mDialog.isInitialized) {
            val builder = AlertDialog.Builder(appContext, R.style.dialog_bottom_popup)
            val inflater = LayoutInflater.from(appContext)
            val v = inflater.inflate(R.layout.dialog_year_month_choice, null)
            builder.setView(v)
            val args = arguments
            v.findViewById<ImageView>(R.id.imgDismiss).setOnClickListener(this)

            v.findViewById<ImageView>(R.id.imgConfirm).setOnClickListener(this)
            yearPicker = v.findViewById<WheelPicker>(R.id.wheel_date_picker_year)
            monthPicker = v.findViewById<WheelPicker>(R.id.wheel_date_picker_month)

            val calendar = Calendar.getInstance()
            val curryear = calendar.get(Calendar.YEAR)
            // The list holds eleven years, from ten years back up to the current year, oldest
            // first. years and yearValues share their indices with the wheel positions.
            for (year in curryear - 10..curryear) {
                years.add("${year}年")
                yearValues.add(year)
            }
            yearPicker.data = years

            for (month in 1..12) {
                // Month labels are zero-padded: 3 becomes "03" in the label, while monthValues
                // holds 3.
                val sMonth = String.format("%02d", month)
                months.add("${sMonth}月")
                monthValues.add(month)
            }
            monthPicker.data = months


            //设置选择器初始值（未找到时为 -1）
            val year = args?.getInt("year", curryear) ?: curryear
            // Calendar.MONTH is zero-based, so the default adds 1.
            val month = args?.getInt("month", calendar.get(Calendar.MONTH) + 1) ?: calendar.get(Calendar.MONTH) + 1
            // If the current year is Y, a year argument of Y-3 matches the label at index 7. A
            // year outside the eleven-year range gives -1.
            yearPicker.selectedItemPosition = years.indexOfFirst { it.contains(year.toString()) }

            monthPicker.selectedItemPosition = months.indexOfFirst { it.contains(month.toString()) }

            mDialog = builder.create()
            val window = mDialog.window
            val attr = window?.attributes
            attr?.gravity = Gravity.BOTTOM
            attr?.width = WindowManager.LayoutParams.MATCH_PARENT
            window?.attributes = attr

        }
        return mDialog
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgDismiss -> dismissSafely()
            R.id.imgConfirm -> {
                // The wheel positions index the value lists, so the listener receives plain
                // numbers rather than the labels.
                val selectYear = yearValues[yearPicker.currentItemPosition]
                val selectMonth = monthValues[monthPicker.currentItemPosition]
                dateListener?.onDateSelected(selectYear, selectMonth)
                dismissSafely()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val displayMetrics = appContext.resources.displayMetrics
        dialog?.window?.setLayout(
            displayMetrics.widthPixels,
            dialog?.window?.attributes?.height ?: 300
        )
    }

    override fun releaseResources() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface MonthSelectListener {
        fun onDateSelected(year: Int, month: Int)
    }

}
