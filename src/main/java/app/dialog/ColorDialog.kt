/*
 * Shows a bottom-anchored, full-width list of truck colors taken from the "colors" argument. The
 * user picks one row, the chosen color goes to the listener, and the dialog closes. The dialog is
 * built once in onCreateDialog and cached in mDialog, so later calls return the same instance with
 * its views and adapter. onStart then stretches the window to the display width. The close image
 * dismisses without calling the listener.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decoration.GridDividerDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterTruckColor
import com.cyrivel.lmps.driver.bean.TruckColor

class ColorDialog : BaseDialogFragment(), View.OnClickListener {
    lateinit var mDialog: Dialog
    lateinit var adapter: AdapterTruckColor
    var listener: ColorSelectListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Build only on the first call; later onCreateDialog calls on this fragment instance reuse
        // the cached dialog.
        if (!::mDialog.isInitialized) {
            val builder = AlertDialog.Builder(appContext, R.style.dialog_bottom_popup)
            val layout = LayoutInflater.from(appContext).inflate(R.layout.dialog_truck_color, null)
            builder.setView(layout)
            layout.findViewById<View>(R.id.imgDismiss).setOnClickListener(this)
            val recyclerView = layout.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.addItemDecoration(GridDividerDecoration(appContext, R.drawable.divider_1h_color))
            // A missing bundle or key gives an empty list instead of null, so the adapter always
            // receives a list.
            val truckColors = arguments?.getParcelableArrayList<TruckColor>("colors") ?: arrayListOf()
            adapter = AdapterTruckColor(truckColors)
            recyclerView.adapter = adapter
            recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View,
                                               position: Int) {
                    // Move the single selection to the clicked row
                    val colorAdapter = this@ColorDialog.adapter
                    // A value of -1 means nothing was selected yet, so only the new row is
                    // redrawn. Example: previous 2, tap 5 redraws rows 2 and 5. Tapping the
                    // already selected row 5 redraws nothing, but it still reports the color and
                    // dismisses.
                    val previous = colorAdapter.selectedPosition
                    if (previous != position) {
                        colorAdapter.selectedPosition = position
                        if (previous != -1) {
                            colorAdapter.notifyItemChanged(previous)
                        }
                        colorAdapter.notifyItemChanged(colorAdapter.selectedPosition)
                    }
                    // When getItem returns null the listener is skipped, but the dialog still
                    // closes below.
                    if (this@ColorDialog.adapter.getItem(position) != null) {
                        listener?.onColorSelected(this@ColorDialog.adapter.getItem(position) as TruckColor)
                    }
                    dismissDialog()
                }
            })
            mDialog = builder.create()
            // Gravity and width are applied to the created dialog's window so it sits at the
            // bottom and spans the screen.
            val window = mDialog.window
            val params = window?.attributes
            params?.gravity = Gravity.BOTTOM
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            window?.attributes = params
        }
        return mDialog
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.imgDismiss -> dismissDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        // The height is kept from the current window attributes, and 300 is used only if those
        // attributes cannot be read.
        val metrics = appContext.resources.displayMetrics
        dialog?.window?.let {
            it.setLayout(metrics.widthPixels, dialog?.window?.attributes?.height ?: 300)
        }

    }

    override fun releaseResources() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    interface ColorSelectListener {
        fun onColorSelected(truckColor: TruckColor)
    }

    companion object {
        const val defaultIndex = 0
    }
}
