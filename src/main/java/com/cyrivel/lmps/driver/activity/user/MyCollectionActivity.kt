/*
 * Shows the user's collected logistics companies in a pull-to-refresh list. Every load goes
 * through the presenter's onPrepare, both on each onResume and on each pull. The presenter answers
 * through showLogisticsCompanies or showLogisticsError, and both clear the refresh spinner.
 * Tapping a row opens the company detail screen for that row's company id.
 */
package com.cyrivel.lmps.driver.activity.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.contract.EmptyCallback
import app.contract.LogisticsListCallback
import app.presenter.BasePresenter
import app.presenter.CollectionPresenter
import app.ui.base.PresenterActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.goods.CompanyDetailActivity
import com.cyrivel.lmps.driver.adapter.AdapterCollection
import com.cyrivel.lmps.driver.bean.LogisticsCompanyInfo
import kotlinx.android.synthetic.main.activity_my_collection.*

class MyCollectionActivity : PresenterActivity(), LogisticsListCallback, View.OnClickListener {

    // Created with the activity so it exists before onCreate attaches it. Row clicks read items
    // from it by position.
    var adapter = AdapterCollection()
    // Set in onCreate from the inflated empty layout. showLogisticsCompanies rewrites its text
    // when a load returns nothing.
    lateinit var txtEmpty: TextView

    override fun createPresenter(): BasePresenter = CollectionPresenter(lmApplication, this)

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_collection)
        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.my_collection)
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary))
        // Pull-to-refresh uses the same presenter entry point as onResume. Either result callback
        // ends the spinner.
        swipeRefreshLayout.setOnRefreshListener {
            (presenter as EmptyCallback).onPrepare()
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // The adapter shows this view in place of rows whenever its data is empty.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        txtEmpty = emptyView.findViewById(R.id.txtEmpty)
        adapter.emptyView = emptyView
        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Reads from the activity's adapter field rather than the listener's parameter. A
                // missing info or company falls back to id 0L, and the detail screen still opens.
                val info = this@MyCollectionActivity.adapter.getItem(position) as LogisticsCompanyInfo?
                val id = info?.logisticsCompany?.id ?: 0L
                startActivity(CompanyDetailActivity.createIntent(this@MyCollectionActivity, id))
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Setting isRefreshing by hand shows the spinner without firing the refresh listener, so
        // onPrepare is called directly after it.
        swipeRefreshLayout.isRefreshing = true
        (presenter as EmptyCallback).onPrepare()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // Replaces the whole list. Only an empty result changes the empty view's text to the
    // no-collection message; otherwise the layout's own text stays.
    override fun showLogisticsCompanies(logisticsCompanyInfos: List<LogisticsCompanyInfo>) {
        swipeRefreshLayout.isRefreshing = false
        adapter.setNewData(logisticsCompanyInfos)
        if (logisticsCompanyInfos.isEmpty()) {
            txtEmpty.setText(R.string.you_have_not_collection_yet)
        }
    }

    // Keeps whatever rows are already shown and only reports the message.
    override fun showLogisticsError(message: String) {
        showToast(message)
        swipeRefreshLayout.isRefreshing = false
    }
}
