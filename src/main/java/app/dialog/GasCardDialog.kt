/*
 * Shows a bottom-aligned, full-width sheet listing gas cards from the "cards" argument, titled
 * with the "name" argument. The AlertDialog is built on the first onCreateDialog and cached in the
 * dialog field, so later calls hand back the same instance. A row tap moves the adapter's
 * selection, passes the card and position to listener, then dismisses, while the close icon only
 * dismisses. onStart widens the window to the full screen width.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decoration.GridDividerDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterDialogGasCard
import com.cyrivel.lmps.driver.bean.GasCard

class GasCardDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * Created once in onCreateDialog and reused by every later call on this fragment instance.
     */
    private var dialog: Dialog? = null

    private var adapter: AdapterDialogGasCard? = null

    var listener: GasCardSelectListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (dialog == null) {
            val builder = AlertDialog.Builder(appContext, R.style.dialog_bottom_popup)
            val view = LayoutInflater.from(appContext).inflate(R.layout.dialog_gas_card_choose, null)
            builder.setView(view)

            // 控件
            val args = arguments
            view.findViewById<View>(R.id.imgDismiss).setOnClickListener(this)

            // 标题
            val platformName = args?.getString("name")
            val titleView = view.findViewById<TextView>(R.id.txtDialogTitle)
            // The name fills the format argument of the string resource; if the "name" argument is
            // missing, null is passed.
            titleView.text = getString(R.string.choose_str_gas_card, platformName)

            // 列表
            val recycleView = view.findViewById<RecyclerView>(R.id.recyclerView)
            recycleView.layoutManager = LinearLayoutManager(activity)
            recycleView.addItemDecoration(GridDividerDecoration(appContext, R.drawable.divider_1h_color))
            // The list is read from a Parcelable array-list argument; when absent the adapter is
            // given null.
            adapter = AdapterDialogGasCard(arguments?.getParcelableArrayList("cards"))
            recycleView.adapter = adapter
            recycleView.addOnItemTouchListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position : Int) {
                    this@GasCardDialog.adapter?.run {
                        // Rebinds only changed rows: going from row 1 to row 3 notifies 1 and 3, a
                        // first selection from -1 notifies only the new row, and re-tapping the
                        // current row notifies none.
                        val oldSelected = selectedPosition
                        if (oldSelected != position) {
                            selectedPosition = position
                            if (oldSelected != -1) {
                                notifyItemChanged(oldSelected)
                            }
                            notifyItemChanged(selectedPosition)
                        }
                    }
                    // Even when the row was already selected, the listener is called and the
                    // dialog dismisses; a null item skips only the listener.
                    val card = this@GasCardDialog.adapter?.getItem(position)
                    card?.let {
                        listener?.onSelected(it, position)
                    }
                    this@GasCardDialog.dismiss()
                }
            })

            // 创建对话框并设置对齐到底部
            dialog = builder.create()
            // Attributes are copied, edited and assigned back so the window uses bottom gravity
            // and matches the parent width.
            val window = dialog!!.window
            val windowParams = window?.attributes
            windowParams?.gravity = Gravity.BOTTOM
            windowParams?.width = WindowManager.LayoutParams.MATCH_PARENT
            window?.attributes = windowParams
        }

        return dialog!!
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.imgDismiss -> dismiss()
        }
    }

    override fun onStart() {
        super.onStart()

        // 宽度填满屏幕
        val displayMetrics: DisplayMetrics = appContext.resources.displayMetrics
        // Sets width to the display width in pixels, e.g. 720 on a 720-pixel-wide screen, keeping
        // the current height; 300 applies only if the window or its attributes are missing.
        getDialog()?.window?.setLayout(displayMetrics.widthPixels, getDialog()?.window?.attributes?.height ?: 300)
    }

    override fun releaseResources() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the host to receive the chosen gas card and its row index.
     */
    interface GasCardSelectListener {

        fun onSelected(card: GasCard, position: Int)

    }

}
