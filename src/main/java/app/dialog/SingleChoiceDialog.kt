/*
 * Shows a titled bottom-sheet list; the tapped row is marked as selected, reported to the
 * listener, and then the sheet closes. newInstance puts the title under "title" and the items
 * under "ITEMS". onCreateDialog reads those keys once, builds the dialog and caches it in mDialog.
 * The adapter's selectedPosition holds the marked row, and the click handler redraws only the old
 * and new rows when it changes. The close icon dismisses without calling the listener.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decoration.GridDividerDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterSingleChoice

class SingleChoiceDialog : BaseDialogFragment(), View.OnClickListener {

    companion object {

        fun newInstance(title: String, items: List<String>): SingleChoiceDialog {
            val fragment = SingleChoiceDialog()
            val args = Bundle()
            args.putString("title", title)
            args.putStringArrayList("ITEMS", ArrayList(items))
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * The property setter is renamed for the JVM because the explicit setListener below would
     * otherwise have the same JVM signature as the generated setter.
     */
    @set:JvmName("assignListener")
    var listener: SingleChoiceListener? = null

    lateinit var mDialog: Dialog

    lateinit var adapter: AdapterSingleChoice

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        if (!::mDialog.isInitialized) {
            val builder = AlertDialog.Builder(appContext, R.style.dialog_bottom_popup)
            val inflater = LayoutInflater.from(appContext)
            val view = inflater.inflate(R.layout.dialog_single_choice, null)
            builder.setView(view)

            view.findViewById<View>(R.id.imgDismiss).setOnClickListener(this)

            val txtDialogTitle = view.findViewById<TextView>(R.id.txtDialogTitle)
            // With no arguments at all the title is set to null; with arguments but no "title" key
            // it is an empty string.
            txtDialogTitle.text = arguments?.getString("title", "")

            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)

            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.addItemDecoration(GridDividerDecoration(appContext, R.drawable.divider_1h_color))

            adapter = AdapterSingleChoice(arguments?.getStringArrayList("ITEMS"))
            recyclerView.adapter = adapter

            recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val choiceAdapter = this@SingleChoiceDialog.adapter
                    val currentPosition = choiceAdapter.selectedPosition
                    // Example: with row 2 marked and row 5 tapped, selectedPosition becomes 5 and
                    // rows 2 and 5 are redrawn. With no row marked yet (-1), only row 5 is
                    // redrawn. Tapping the row already marked redraws nothing.
                    if (currentPosition != position) {
                        choiceAdapter.selectedPosition = position
                        if (currentPosition != -1) {
                            choiceAdapter.notifyItemChanged(currentPosition)
                        }
                        choiceAdapter.notifyItemChanged(choiceAdapter.selectedPosition)
                    }
                    // The listener fires and the sheet closes on every row tap, including a tap on
                    // the row that was already selected.
                    listener?.onItemSelected(choiceAdapter.getItem(position) ?: "", position)
                    dismiss()
                }
            })

            mDialog = builder.create()

            val window = mDialog.window

            val params = window?.attributes
            params?.gravity = Gravity.BOTTOM
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            window?.attributes = params
        }

        return mDialog
    }

    fun setListener(listener: SingleChoiceListener) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.imgDismiss -> {
                dismiss()
            }
        }
    }

    interface SingleChoiceListener {

        fun onItemSelected(item: String, position: Int)

    }

    override fun onStart() {
        super.onStart()
        val dm = appContext.resources.displayMetrics
        val window = dialog?.window
        // The window takes the screen width and keeps its current height; 300 pixels is used only
        // when the window or its attributes are null.
        window?.setLayout(dm.widthPixels, dialog?.window?.attributes?.height ?:300)
    }

    override fun releaseResources() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
