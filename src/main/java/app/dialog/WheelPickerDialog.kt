/*
 * Shows a bottom-sheet wheel picker with a title, a confirm icon and a close icon. onCreateDialog
 * reads "title" and "ITEMS" from the arguments once, feeds the items to the wheel and caches the
 * dialog. onResume can then move the wheel to a preset selectedItem. Confirm dismisses and reports
 * the item under the wheel, with its index, to the listener; close only dismisses.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.aigestudio.wheelpicker.WheelPicker
import com.cyrivel.lmps.driver.R

class WheelPickerDialog : BaseDialogFragment(), View.OnClickListener {

    companion object {

        const val DEFAULT_INDEX = 0

    }

    var listener: WheelPickerListener? = null
    /**
     * Overwritten by the "ITEMS" argument when the dialog is first built, so any value set earlier
     * is replaced, and becomes null when no such argument exists.
     */
    var items: List<String>? = null
    /**
     * Set by the caller to preselect a row; it is matched as a substring, not by equality.
     */
    var selectedItem: String? = null

    lateinit var mDialog: Dialog
    lateinit var wheelPicker: WheelPicker

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        if (!::mDialog.isInitialized) {
            val builder = AlertDialog.Builder(appContext, R.style.dialog_bottom_popup)
            val inflater = LayoutInflater.from(appContext)
            val view = inflater.inflate(R.layout.dialog_single_choice3, null)
            builder.setView(view)


            view.findViewById<ImageView>(R.id.imgDismiss).setOnClickListener(this)

            view.findViewById<TextView>(R.id.txtDialogTitle).text = arguments?.getString("title", "")

            view.findViewById<ImageView>(R.id.imgConfirm).setOnClickListener(this)

            wheelPicker = view.findViewById(R.id.wheelPicker)
            items = arguments?.getStringArrayList("ITEMS")
            wheelPicker.data = items

            mDialog = builder.create()

            val window = mDialog.window

            val params = window?.attributes
            params?.gravity = Gravity.BOTTOM
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            window?.attributes = params
        }

        return mDialog
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.imgConfirm -> {
                dismiss()
                // The position is read after dismiss; no callback is made when items is null.
                val item = items?.get(wheelPicker.currentItemPosition)
                if (item != null) {
                    listener?.onItemSelected(item, wheelPicker.currentItemPosition)
                }
            }
            R.id.imgDismiss -> {
                dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Selects the first item that contains selectedItem: with items "10 km" and "100 km" and
        // selectedItem "10", index 0 is chosen. When nothing matches, the wheel keeps its
        // position.
        selectedItem?.let { selectedItem ->
            items?.forEachIndexed { index, s ->
                if (s.contains(selectedItem)) {
                    wheelPicker.setSelectedItemPosition(index)
                    // Returns from onResume itself, which ends the scan at the first match.
                    return@onResume
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val dm = appContext.resources.displayMetrics
        val window = getDialog()?.window
        window?.setLayout(dm.widthPixels, dialog?.window?.attributes?.height ?:300)
    }

    override fun releaseResources() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface WheelPickerListener {

        fun onItemSelected(item: String, position: Int)

    }

}
