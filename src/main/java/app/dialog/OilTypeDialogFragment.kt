/*
 * Shows a titled, four-column grid of single-choice items and reports the chosen position. The
 * items come from the "items" argument as a list of string pairs, and the initial selection comes
 * from "index". Content is inflated in onCreateView each time the view is created, and the
 * bottom-popup style comes from getTheme. The adapter calls back onPositionSelected, which
 * dismisses the dialog and then forwards the position to selectionListener.
 */
package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decoration.GridSpacingItemDecoration
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterSingleChoiceGrid

class OilTypeDialogFragment : BaseDialogFragment(), AdapterSingleChoiceGrid.GridSelectListener {

    var selectionListener: OnGunSelectedListener? = null

    /**
     * Only the position is reported, not the item, so callers map it back to their own copy of the
     * list.
     */
    override fun onPositionSelected(position: Int) {
        dismissDialog()

        selectionListener?.onGridItemSelected(position)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_grid_single_choice, container, false)

        val imgClose = view.findViewById<ImageView>(R.id.imgClose)
        imgClose.setOnClickListener { dismissDialog() }


        val txtTitle = view.findViewById<TextView>(R.id.txtTitle)
        txtTitle.text = arguments?.getString("title")


        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)

        val adapter = AdapterSingleChoiceGrid()
        recyclerView.addItemDecoration(GridSpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.dp_5), false, 2))
        recyclerView.adapter = adapter

        // The safe cast turns a missing or differently typed "items" value into null before it
        // reaches setNewData.
        adapter.setNewData(arguments?.getSerializable("items") as? ArrayList<Pair<String, String>>)

        arguments?.let {
            // If the "index" key is absent, the selection is set to -1.
            adapter.selectedPosition = it.getInt("index", -1)
        }

        adapter.listener = this

        // Tapping outside cancels the dialog without reaching onPositionSelected, so no listener
        // call happens.
        dialog?.setCanceledOnTouchOutside(true)

        return view
    }

    interface OnGunSelectedListener {
        fun onGridItemSelected(index: Int)
    }


    override fun onStart() {
        // Size and gravity are set before super.onStart, which shows the dialog.
        val metrics = resources.displayMetrics
        dialog?.window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(metrics.widthPixels, it.attributes.height)
        }

        super.onStart()
    }

    override fun getTheme(): Int {
        return R.style.dialog_bottom_popup
    }

    override fun releaseResources() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
