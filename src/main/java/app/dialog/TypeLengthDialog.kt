/*
 * Shows two linked lists: truck types from the "types" argument and the lengths belonging to the
 * currently selected type. The dialog is built once and cached in mDialog, anchored to the bottom
 * at full width, and widened to the display in onStart. The type selection starts at position 0.
 * Picking a type reloads the length list from that type's truckLengths. Picking a length reads
 * both selections back from the adapters, reports them together to the listener, and dismisses.
 * The close image dismisses with no callback.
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
import app.ui.adapter.TruckLengthAdapter
import app.ui.adapter.TruckTypeAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.TruckLength
import com.cyrivel.lmps.driver.bean.TruckType

class TypeLengthDialog : BaseDialogFragment(), View.OnClickListener {
    var listener: TypeLengthSelectListener? = null
    lateinit var mDialog: Dialog
    lateinit var typeAdapter: TruckTypeAdapter
    lateinit var lengthAdapter: TruckLengthAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Build only on the first call; later calls return the same dialog, adapters and
        // listeners.
        if (!::mDialog.isInitialized) {
            val builder = AlertDialog.Builder(appContext, R.style.dialog_bottom_popup)
            val layout = LayoutInflater.from(appContext).inflate(R.layout.dialog_truck_type_and_length, null)
            builder.setView(layout)
            layout.findViewById<View>(R.id.imgDismiss).setOnClickListener(this)
            val typeRecyclerView = layout.findViewById<RecyclerView>(R.id.recyclerViewType)
            typeRecyclerView.layoutManager = LinearLayoutManager(activity)
            typeRecyclerView.addItemDecoration(GridDividerDecoration(appContext, R.drawable.divider_1h_color))
            typeAdapter = TruckTypeAdapter()
            typeRecyclerView.adapter = typeAdapter

            val lengthRecyclerView = layout.findViewById<RecyclerView>(R
                    .id.recyclerViewLength)
            lengthRecyclerView.layoutManager = LinearLayoutManager(activity)
            lengthRecyclerView.addItemDecoration(GridDividerDecoration(appContext, R.drawable.divider_1h_color))
            lengthAdapter = TruckLengthAdapter()
            lengthRecyclerView.adapter = lengthAdapter


            //get types
            val truckTypes = arguments?.getParcelableArrayList<TruckType>("types") ?: arrayListOf()

            typeAdapter.setTruckTypes(truckTypes)
            // Position 0 is selected even when the list is empty, so lengths are loaded only when
            // at least one type exists. Example: types [A, B] preselects A and shows A's lengths.
            typeAdapter.selectedPosition= 0
            typeAdapter.notifyDataSetChanged()
            if (truckTypes.size > 0) {
                lengthAdapter.setLengths(typeAdapter.selectedTruckType?.truckLengths)
            }
            typeAdapter.listener=object : TruckTypeAdapter.OnTruckTypeSelectedListener{
                override fun onTruckTypeSelected(i: Int) {
                    // The index i is ignored. The lengths come from the adapter's own
                    // selectedTruckType, which relies on the adapter updating its selection before
                    // it calls back.
                    lengthAdapter.setLengths(typeAdapter.selectedTruckType?.truckLengths)
                }
            }
            lengthAdapter.listener=object :TruckLengthAdapter.TruckLengthSelectListener{
                override fun onLengthSelected(i: Int) {
                    // Both values are taken from the adapters' current selections rather than from
                    // i. If either is null nothing is reported, but the dialog still closes.
                    val truckType = typeAdapter.selectedTruckType
                    val truckLength = lengthAdapter.selectedLength
                    if (truckType != null && truckLength != null) {
                        listener?.onTypeLengthSelected(truckType, truckLength)
                    }
                    dismissDialog()
                }

            }
            mDialog = builder.create()
            // Gravity and width are applied after create so the dialog sits at the bottom and
            // spans the screen.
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
        // The width becomes the display width, and 300 is used only if the current height cannot
        // be read.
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

    interface TypeLengthSelectListener {
        fun onTypeLengthSelected(truckType: TruckType, truckLength: TruckLength)
    }

    companion object {
        const val defaultIndex = 0
    }
}
