/*
 * Shows a paged, pull-to-refresh list of one company's evaluations, using the company id from the
 * launching intent. onCreate wires the header, the refresh layout and the adapter, then posts a
 * request for the first page. A refresh asks for page 1, and the adapter's load-more asks for
 * currentPage + 1. The presenter answers through showEvaluations or showEvaluationError, which
 * keep currentPage and canLoadMore in step with what the adapter shows. The right header menu
 * opens TotalEvaluationActivity with the same id.
 */
package com.cyrivel.lmps.driver.activity.goods

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.contract.EvaluationListView
import app.contract.RechargeActionView
import app.presenter.CompanyEvaluationPresenter
import app.ui.base.PresenterActivity

import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.user.TotalEvaluationActivity
import com.cyrivel.lmps.driver.adapter.AdapterCompanyEvaluation
import com.cyrivel.lmps.driver.bean.CompanyEvaluation

/**
 * check out a company's evaluations
 *
 */
class CompanyEvaluationActivity : PresenterActivity(), EvaluationListView, View.OnClickListener {

    // a company id, which to query
    private var companyId = 0L

    /**
     * Highest page merged into the adapter; a response is appended only when its page is exactly
     * one past this.
     */
    private var currentPage = 0
    /**
     * Copied from every response's hasMore and checked by the load-more callback before another
     * page is requested.
     */
    private var canLoadMore = false
    private val evaluationAdapter = AdapterCompanyEvaluation()
    private lateinit var emptyTextView: TextView

    override fun createPresenter() = CompanyEvaluationPresenter(lmApplication, this)

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack -> finish()

            // look out the evaluations statistical information
            R.id.txtRightMenu -> {
                val companyId = companyId
                val intent = Intent(this, TotalEvaluationActivity::class.java)
                intent.putExtra(EXTRA_COMPANY_ID, companyId)
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_evaluation)
        // acquire the company id
        companyId = intent.getLongExtra(EXTRA_COMPANY_ID, 0)

        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        findViewById<TextView>(R.id.txtTitle).setText(R.string.evaluation_condition)
        findViewById<TextView>(R.id.txtRightMenu).setText(R.string.total_evaluation)
        findViewById<TextView>(R.id.txtRightMenu).setOnClickListener(this)

        // pull to refresh
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary))
        // A refresh always restarts at page 1, so showEvaluations replaces the adapter data
        // instead of appending to it.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            presenterOf(this).evaluations(companyId, 1)
        }
        // adapter setting
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = evaluationAdapter
        // custom the empty view and load more
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        emptyTextView = emptyView.findViewById(R.id.txtEmpty)
        evaluationAdapter.emptyView = emptyView
        evaluationAdapter.setOnLoadMoreListener({
            // The page check runs in a task posted to the RecyclerView, after the adapter's
            // load-more callback has returned.
            findViewById<RecyclerView>(R.id.recyclerView).post {
                if (canLoadMore) {
                    presenterOf(this).evaluations(companyId, currentPage + 1)
                } else {
                    evaluationAdapter.loadMoreEnd()
                }
            }
        }, findViewById(R.id.recyclerView) as RecyclerView)

        // load the first page on start, like a pull to refresh
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).post {
            // Setting isRefreshing does not call the refresh listener, so the spinner is turned on
            // here and the request is made directly.
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
            presenterOf(this).evaluations(companyId, 1)
        }
    }

    /**
     * With currentPage 2, a page 3 response is appended and currentPage becomes 3. A page 5
     * response is dropped, but the load-more footer is still updated from hasMore.
     */
    override fun showEvaluations(companyEvaluations: List<CompanyEvaluation>, page: Int, hasMore: Boolean) {
        canLoadMore = hasMore
        if (page == 1) {
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            currentPage = page
            evaluationAdapter.setNewData(companyEvaluations)

            // The empty text is set only when the first page comes back empty.
            if (companyEvaluations.isEmpty()) {
                emptyTextView.setText(R.string.have_not_evaluation_temporary)
            }
        } else if (page == currentPage + 1) {
            currentPage = page
            evaluationAdapter.addData(companyEvaluations)
        }

        if (hasMore) {
            evaluationAdapter.loadMoreComplete()
        } else {
            evaluationAdapter.loadMoreEnd()
        }
    }

    override fun showEvaluationError(page: Int, msg: String?) {
        showToast(msg)
        // A failure on page 1 stops the spinner; a failure on any later page marks the load-more
        // footer as failed.
        if (page == 1) {
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        } else {
            evaluationAdapter.loadMoreFail()
        }
    }

    companion object {

        private const val EXTRA_COMPANY_ID = "company_id"

        /**
         * Casts the presenter to RechargeActionView; if the presenter does not implement it, the
         * cast throws ClassCastException.
         */
        fun presenterOf(activity: CompanyEvaluationActivity) = activity.presenter as RechargeActionView
    }
}
