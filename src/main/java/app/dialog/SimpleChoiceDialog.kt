/*
 * Presents a plain list of strings as a bottom sheet and reports the tapped entry. newInstance
 * stores the list in the arguments under "items". onCreateDialog builds the dialog once and caches
 * it in mDialog. A tap on a row passes that row's text and index to the listener set through
 * setListener, and then the sheet closes. The cancel text only dismisses.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decoration.GridDividerDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterSingleChoice2

class SimpleChoiceDialog : BaseDialogFragment(), View.OnClickListener {

    companion object {

        /**
         * The list is copied into an ArrayList because putStringArrayList accepts only that type;
         * an empty list gives a sheet with no rows.
         */
        fun newInstance(items: List<String>): SimpleChoiceDialog {
            val fragment = SimpleChoiceDialog()
            val args = Bundle()
            args.putStringArrayList("items", ArrayList(items))
            fragment.arguments = args
            return fragment
        }

    }

    private var listener: SimpleChoiceListener? = null

    lateinit var mDialog: Dialog

    lateinit var adapter: AdapterSingleChoice2

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The dialog is built only on the first call; later calls on the same fragment instance
        // return the cached mDialog with its existing views and adapter.
        if (!::mDialog.isInitialized) {
            val builder = AlertDialog.Builder(appContext, R.style.dialog_bottom_popup)
            val inflater = LayoutInflater.from(appContext)
            val view = inflater.inflate(R.layout.dialog_single_choice2, null)
            builder.setView(view)

            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)

            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.addItemDecoration(GridDividerDecoration(appContext, R.drawable.divider_1h))

            adapter = AdapterSingleChoice2(arguments?.getStringArrayList("items"))
            recyclerView.adapter = adapter

            recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // The adapter field is reached through this@SimpleChoiceDialog because the
                    // callback's own adapter parameter shadows it; a null item is reported as an
                    // empty string.
                    listener?.onItemSelected(this@SimpleChoiceDialog.adapter.getItem(position) ?: "", position)
                    dismiss()
                }
            })

            view.findViewById<View>(R.id.txtCancel).setOnClickListener(this)

            mDialog = builder.create()

            val window = mDialog.window

            val params = window?.attributes
            params?.gravity = Gravity.BOTTOM
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            window?.attributes = params
        }

        return mDialog
    }

    fun setListener(listener: SimpleChoiceListener) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.txtCancel -> {
                dismiss()
            }
        }
    }

    interface SimpleChoiceListener {

        fun onItemSelected(item: String, position: Int)

    }

    override fun onStart() {
        super.onStart()
        val dm = appContext.resources.displayMetrics
        val window = dialog?.window
        // The height keeps the window's current value, falling back to 300 pixels only when the
        // window or its attributes are null.
        window?.setLayout(dm.widthPixels, dialog?.window?.attributes?.height ?:300)
    }

    override fun releaseResources() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
