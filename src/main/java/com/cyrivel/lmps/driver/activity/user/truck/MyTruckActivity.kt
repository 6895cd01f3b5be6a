/*
 * Shows the driver's trucks in a pull-to-refresh list and opens a detail screen for a tapped
 * truck. The first load, posted from onCreate, and every pull both call openHome on the presenter
 * through its SplashActionView interface. The presenter answers through showTrucks or
 * showTruckError, and either one stops the refresh spinner. The adapter holds the list data and
 * switches to an inflated empty view, whose text is set only when an empty list arrives.
 */
package com.cyrivel.lmps.driver.activity.user.truck

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.contract.SplashActionView
import app.contract.TruckListView
import app.presenter.MessageView
import app.presenter.TruckListPresenter
import app.ui.base.PresenterActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterTruck
import com.cyrivel.lmps.driver.bean.response.RespTruck
import kotlinx.android.synthetic.main.activity_my_truck.*

class MyTruckActivity : PresenterActivity(), TruckListView, View.OnClickListener {

    private val truckAdapter = AdapterTruck()
    private lateinit var txtEmpty: TextView

    override fun createPresenter(): MessageView {
        return TruckListPresenter(lmApplication, this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_truck)

        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.my_truck)

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary))
        // The cast assumes the presenter built in createPresenter also implements
        // SplashActionView. If it does not, this throws ClassCastException at the first pull.
        swipeRefreshLayout.setOnRefreshListener { (presenter as SplashActionView).openHome() }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = truckAdapter
        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // A null item, or a truck without an id, sends 0L as the truck id.
                val respTruck = truckAdapter.getItem(position) as RespTruck?
                startActivity(TruckDetailActivity.newIntent(this@MyTruckActivity, respTruck?.truck?.id ?: 0L))
            }
        })

        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        txtEmpty = emptyView.findViewById(R.id.txtEmpty)
        truckAdapter.emptyView = emptyView

        // Posting waits until the view is attached and laid out, so setting isRefreshing really
        // shows the spinner before the load starts.
        swipeRefreshLayout.post {
            swipeRefreshLayout.isRefreshing = true
            (presenter as SplashActionView).openHome()
        }
    }

    override fun showTrucks(respTruckLists: MutableList<RespTruck>) {
        swipeRefreshLayout.isRefreshing = false
        truckAdapter.setNewData(respTruckLists)
        // A non-empty list hides the empty view, so its text only needs setting in this case.
        if (respTruckLists.isEmpty()) {
            txtEmpty.setText(R.string.you_have_not_add_truck)
        }
    }

    override fun showTruckError(msg: String?) {
        showToast(msg)
        swipeRefreshLayout.isRefreshing = false
    }
}
