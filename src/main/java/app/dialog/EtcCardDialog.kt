/*
 * Shows a bottom-aligned, full-width sheet listing ETC cards from the "cards" argument, titled
 * with the "name" argument. onCreateDialog builds the AlertDialog once and caches it in the dialog
 * field, so later calls return the same instance. Tapping a row marks it selected in the adapter,
 * reports the card and its position to listener, then dismisses, while the close icon only
 * dismisses. onStart then stretches the window to the screen width.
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
import com.cyrivel.lmps.driver.adapter.AdapterDialogETCCard
import com.cyrivel.lmps.driver.bean.ETCCard

class EtcCardDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * Built on the first onCreateDialog and returned unchanged on later calls for this fragment
     * instance.
     */
    private var dialog: Dialog? = null

    private var adapter: AdapterDialogETCCard? = null

    var listener: EtcCardSelectListener? = null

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
            // The name is passed as the format argument of the string resource; without a "name"
            // argument null is passed.
            titleView.text = getString(R.string.choose_str_etc_card, platformName)

            // 列表
            val recycleView = view.findViewById<RecyclerView>(R.id.recyclerView)
            recycleView.layoutManager = LinearLayoutManager(activity)
            recycleView.addItemDecoration(GridDividerDecoration(appContext, R.drawable.divider_1h_color))
            // Cards come from a Parcelable list argument; without it the adapter receives null.
            adapter = AdapterDialogETCCard(arguments?.getParcelableArrayList("cards"))
            recycleView.adapter = adapter
            recycleView.addOnItemTouchListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position : Int) {
                    this@EtcCardDialog.adapter?.run {
                        // Only rows whose state changed are rebound: moving from row 2 to row 5
                        // notifies 2 and 5, a first pick from -1 notifies just the new row, and
                        // tapping the selected row notifies nothing.
                        val oldSelected = selectedPosition
                        if (oldSelected != position) {
                            selectedPosition = position
                            if (oldSelected != -1) {
                                notifyItemChanged(oldSelected)
                            }
                            notifyItemChanged(selectedPosition)
                        }
                    }
                    // The listener and dismissal still run when the tapped row was already
                    // selected; a null item skips only the listener.
                    val card = this@EtcCardDialog.adapter?.getItem(position)
                    card?.let {
                        listener?.onSelected(it, position)
                    }
                    this@EtcCardDialog.dismiss()
                }
            })

            // 创建对话框并设置对齐到底部
            dialog = builder.create()
            // Gravity and width are written back through the window attributes so the sheet sits
            // at the bottom edge and spans the parent width.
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
        // Width becomes the screen width in pixels, e.g. 1080 on a 1080-pixel-wide display, while
        // the current height is kept; 300 is used only when the window or its attributes are
        // unavailable.
        getDialog()?.window?.setLayout(displayMetrics.widthPixels, getDialog()?.window?.attributes?.height ?: 300)
    }

    override fun releaseResources() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the host to receive the chosen card and its row index.
     */
    interface EtcCardSelectListener {

        fun onSelected(card: ETCCard, position: Int)

    }

}
