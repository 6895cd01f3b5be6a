/*
 * Lists gas stations from the "stations" argument, or an empty list when absent, and offers
 * confirm, more and close actions. Confirm hands the station at the adapter's selected position to
 * listener, more calls onMoreClicked, and each of the three actions then dismisses.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterDialogStation
import com.cyrivel.lmps.driver.bean.response.RespGasStation

class StationsConfirmDialog : BaseDialogFragment() {

    var listener : (StationListener)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(appContext)
        val view = LayoutInflater.from(appContext).inflate(R.layout.dialog_stations_confirm, null)
        builder.setView(view)

        // 站点列表
        val stations = arguments?.getParcelableArrayList<RespGasStation.Station>("stations") ?: arrayListOf()
        // A new adapter per onCreateDialog; its selectedPosition decides which station confirm
        // returns.
        val adapter = AdapterDialogStation()
        view.findViewById<RecyclerView>(R.id.stationsList).run {
            this.adapter = adapter
            adapter.setNewData(stations)
        }

        // 绑定事件
        view.findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            // Requires selectedPosition to be a valid index into stations. The listener runs before
            // the dialog is dismissed.
            listener?.onStationConfirmed(stations[adapter.selectedPosition])
            dismiss()
        }
        view.findViewById<TextView>(R.id.btnMore).setOnClickListener {
            // The listener runs before dismissal, as on the confirm path.
            listener?.onMoreClicked()
            dismiss()
        }
        view.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }

        return builder.create()
    }

    override fun releaseResources() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the host; both callbacks fire before the dialog dismisses.
     */
    interface StationListener {

        fun onStationConfirmed(station: RespGasStation.Station)

        fun onMoreClicked()

    }

}
