/*
 * Shows one truck's plate number, type and length, colour and certificate images, with the
 * certificates in a grid where a tap opens an image dialog. The truck id arrives as the "id"
 * Intent extra built by newIntent. onCreate reads that id, sets up the grid and its adapter, and
 * only then hands the id to the presenter, which delivers the truck back through showTruck.
 */
package com.cyrivel.lmps.driver.activity.user.truck

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.contract.IdOnlyCallback
import app.contract.TruckCallback
import app.presenter.MessageView
import app.presenter.TruckDetailPresenter
import app.ui.base.PresenterActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterTruckCertificate
import com.cyrivel.lmps.driver.bean.Truck
import com.cyrivel.lmps.driver.bean.TruckCertificate
import kotlinx.android.synthetic.main.activity_truck_detail.*

class TruckDetailActivity : PresenterActivity(), TruckCallback, View.OnClickListener {

    companion object {
        fun newIntent(context: Context, truckId: Long): Intent {
            // The key "id" must match the one read in onCreate.
            return Intent(context, TruckDetailActivity::class.java).putExtra("id", truckId)
        }
    }

    private var truckId = 0L
    // This is assigned in onCreate before the presenter receives the id, because showTruck calls
    // setNewData on it and a lateinit read before assignment would throw.
    private lateinit var mAdapter: AdapterTruckCertificate

    override fun createPresenter(): MessageView {
        return TruckDetailPresenter(lmApplication, this)
    }

    override fun showTruck(truck: Truck) {
        txtPlateNumber.text = truck.plateNumber
        txtTypeAndLength.text = truck.typeAndLength
        txtColor.text = truck.color
        // The certificate list replaces whatever the grid showed before.
        mAdapter.setNewData(truck.truckCertificates)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_truck_detail)

        // A missing extra yields -1, while MyTruckActivity sends 0L for a truck with no id, so the
        // two cases reach the presenter as different ids.
        truckId = intent.getLongExtra("id", -1)

        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.truck_detail)

        recyclerView.layoutManager = GridLayoutManager(this, 2)
        // Screen width minus 50dp of spacing, shared by three columns
        val itemWidth = (resources.displayMetrics.widthPixels - (50f * resources.displayMetrics.density + 0.5f).toInt()) / 3
        // Worked example: on a 1080-pixel-wide screen at density 3, 50dp becomes (150 +
        // 0.5).toInt() = 150 px, so each item is (1080 - 150) / 3 = 310 px wide.
        mAdapter = AdapterTruckCertificate(itemWidth)
        recyclerView.adapter = mAdapter
        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val truckCertificate = mAdapter.getItem(position) as TruckCertificate?
                if (truckCertificate != null) {
                    // A null item from getItem is ignored, and only a found certificate opens the
                    // dialog with its name and imageUrl.
                    showImageDialog(truckCertificate.name, truckCertificate.imageUrl)
                }
            }
        })

        (presenter as IdOnlyCallback).onIdChanged(truckId)
    }
}
