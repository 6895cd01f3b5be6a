/*
 * Lists invited drivers page by page, filtered by the text in the floating search view, and opens
 * a detail screen for a tapped record. Pull-to-refresh, a search action and the first load after
 * onCreate each ask the presenter for page 1. Load-more asks for currentPage + 1, and every
 * request passes the search query. Replies come back through showInvitedDrivers or
 * showInvitedError, which update currentPage and canLoadMore, the state the load-more listener
 * reads next. A page 1 reply replaces the list, currentPage + 1 appends to it, and any other page
 * leaves the rows unchanged.
 */
package com.cyrivel.lmps.driver.activity.user

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.ui.base.PresenterActivity
import app.contract.InvitedDriverCallback
import app.contract.IndexTextCallback as InvitedDriverListPresenter
import app.presenter.BasePresenter
import app.presenter.InvitedDriverPresenter
import com.arlib.floatingsearchview.FloatingSearchView
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.InvitedDriverListAdapter
import com.cyrivel.lmps.driver.bean.InvitedDriver
import kotlinx.android.synthetic.main.activity_invited_driver_list.*
import androidx.core.content.ContextCompat

class InvitedDriverListActivity : PresenterActivity(), InvitedDriverCallback, View.OnClickListener,
        InvitedDriverListAdapter.OnRecordClickListener {
    private val adapter = InvitedDriverListAdapter()

    /**
     * Text of the empty view
     */
    private lateinit var txtEmpty: TextView

    /**
     * Can Load More?
     */
    private var canLoadMore = true

    /**
     * Current Page
     */
    private var currentPage = 0

    /**
     * Presenter loading the invited drivers
     */
    private val driverPresenter: InvitedDriverListPresenter
        get() = presenter as InvitedDriverListPresenter

    /**
     * Create Activity
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invited_driver_list)

        // Back
        imgBack.setOnClickListener(this)
        // Title
        txtTitle.setText(R.string.my_invited_driver_friend)

        // Set SwipeRefreshLayout Color
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color
                .colorPrimary))
        // Refresh Event
        swipeRefreshLayout.setOnRefreshListener {
            // Refresh reloads from page 1 with the query currently in the search box.
            driverPresenter.loadInvitedDrivers(1, searchView.getQuery())
        }
        // Set Adapter
        recyclerView.adapter = adapter
        // Set on record click listener
        adapter.recordClickListener = this

        // Empty View
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        // Kept so the empty message can be set once a first page returns no drivers.
        txtEmpty = emptyView.findViewById(R.id.txtEmpty)
        adapter.setEmptyView(emptyView)
        adapter.setOnLoadMoreListener({
            recyclerView.post {
                if (canLoadMore) {
                    // Paging reads the search box at the moment of the request, so later pages
                    // follow whatever query is typed then.
                    driverPresenter.loadInvitedDrivers(currentPage + 1, searchView.getQuery())
                } else {
                    adapter.loadMoreEnd()
                }
            }
        }, recyclerView)

        // First call
        swipeRefreshLayout.post {
            // Set SwipeRefreshLayout display refreshing
            swipeRefreshLayout.isRefreshing = true
            // Call presenter
            driverPresenter.loadInvitedDrivers(1, searchView.getQuery())
        }
        // Search Event
        searchView.setOnSearchListener(object : FloatingSearchView.OnSearchListener {
            override fun onSearchAction(currentQuery: String) {
                // Set by hand because a search does not start from the swipe gesture. The page 1
                // reply or its error clears it.
                swipeRefreshLayout.isRefreshing = true
                driverPresenter.loadInvitedDrivers(1, currentQuery)
            }

            // Suggestion clicks do nothing. Only a submitted search reloads the list.
            override fun onSuggestionClicked(searchSuggestion: SearchSuggestion) {
            }
        })
    }

    /**
     * Creates a presenter instance.
     */
    override fun createPresenter(): BasePresenter {
        // This activity is the callback the presenter reports to.
        return InvitedDriverPresenter(lmApplication, this)
    }

    /**
     * Show Error
     */
    override fun showInvitedError(page: Int, msg: String?) {
        showToast(msg)
        // Errors on page 1 stop the spinner and keep the current rows. Errors on later pages let
        // the adapter show its load-more failure state.
        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false
        } else {
            adapter.loadMoreFail()
        }
    }

    /**
     * Show invited drivers
     */
    override fun showInvitedDrivers(driverList: List<InvitedDriver>, page: Int, canLoadMore: Boolean) {
        // Saved first so the next load-more trigger uses this reply's value.
        this.canLoadMore = canLoadMore

        if (page == 1) {
            // End Refreshing
            swipeRefreshLayout.isRefreshing = false

            // Set adapter data
            currentPage = 1
            // Replaces all rows and resets paging. An empty list shows the empty view with the
            // message set below.
            adapter.setNewData(driverList)
            if (driverList.isEmpty())
                txtEmpty.setText(R.string.have_not_invite_driver_friend_temporary)

        } else if (page == currentPage + 1) {
            // Accepted only when it is the next page in sequence, so stale or repeated replies add
            // no rows.
            currentPage++
            adapter.addData(driverList)
        }

        // Notify loading adapter job down
        if (canLoadMore) {
            // Complete allows another load-more trigger. End stops them until a page 1 reload.
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

    /**
     * On Record Click
     */
    override fun onRecordClick(invitedDriver: InvitedDriver) {
        startActivity(Intent(this, InvitedDriverDetailActivity::class.java).apply {
            // The record goes under the "driver" key, which the detail screen reads back in its
            // onCreate.
            putExtra("driver", invitedDriver)
        })
    }

    /**
     * On Click
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Only the back arrow is registered with this listener.
            R.id.imgBack -> finish()
        }
    }
}
