/*
 * Shows a paged list of evaluations with pull-to-refresh and load-more. evaluationType, read from
 * the arguments, selects selectItem for 1 or deselectItem for 2 to request a page; any other value
 * requests nothing. The presenter replies through showEvaluationPage or showEvaluationPageError,
 * which update currentPage and hasMore, and the load-more callback then requests currentPage + 1.
 */
package app.ui.miroro

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.fragment.BaseFragment
import app.contract.SelectionActionView
import app.contract.EvaluationPageView
import app.presenter.MyEvaluationPresenter
import app.presenter.BasePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.user.EvaluationDetailActivity
import com.cyrivel.lmps.driver.adapter.AdapterEvaluation
import com.cyrivel.lmps.driver.bean.Evaluation
import kotlinx.android.synthetic.main.fragment_evaluation.*

/**
 * 评价列表
 */
class EvaluationFragment : BaseFragment(), EvaluationPageView {
    companion object {
        val DEFAULT_TYPE = 0
    }

    private val evaluationAdapter = AdapterEvaluation()
    private lateinit var txtEmpty: TextView
    private var currentPage = 0
    // Starts false, so a load-more triggered before the first page arrives ends the list instead
    // of sending a request.
    private var hasMore = false
    private var evaluationType = 0
    override fun getLayoutId() = R.layout.fragment_evaluation

    override fun createPresenter(): BasePresenter = MyEvaluationPresenter(application, this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Falls back to 1 only when there are no arguments. A bundle without the key gives 0 from
        // getInt, which matches neither branch below.
        evaluationType = arguments?.getInt("evaluation_type") ?: 1
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        swipeRefreshLayout.setOnRefreshListener {
            if (evaluationType == 1) {
                getPresenter<SelectionActionView>().selectItem(1)
            } else if (evaluationType == 2) {
                getPresenter<SelectionActionView>().deselectItem(1)
            }
        }
        // Posted so the indicator and the first request start once the view is laid out.
        swipeRefreshLayout.post {
            swipeRefreshLayout.isRefreshing = true
            if (evaluationType == 1) {
                getPresenter<SelectionActionView>().selectItem(1)
            } else if (evaluationType == 2) {
                getPresenter<SelectionActionView>().deselectItem(1)
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // A tap is ignored when getItem yields null for its position; otherwise the
                // evaluation type is passed along with the item.
                val evaluation = evaluationAdapter.getItem(position)
                if (evaluation != null) {
                    val intent = Intent(requireContext(), EvaluationDetailActivity::class.java)
                    intent.putExtra("evaluation", evaluation)
                    intent.putExtra("evaluation_type", evaluationType)
                    startActivity(intent)
                }
            }
        })
        recyclerView.adapter = evaluationAdapter
        // The adapter shows this view while it is empty; txtEmpty is kept so showEvaluationPage
        // can fill it.
        val emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_empty, null)
        txtEmpty = emptyView.findViewById(R.id.txtEmpty)
        evaluationAdapter.emptyView = emptyView
        evaluationAdapter.setOnLoadMoreListener({
            // hasMore and currentPage are read when the posted block runs, not when load-more
            // fired.
            recyclerView.post {
                if (hasMore) {
                    if (evaluationType == 1) {
                        getPresenter<SelectionActionView>().selectItem(currentPage + 1)
                    } else if (evaluationType == 2) {
                        getPresenter<SelectionActionView>().deselectItem(currentPage + 1)
                    }
                } else {
                    evaluationAdapter.loadMoreEnd()
                }
            }
        }, recyclerView)

    }

    override fun showEvaluationPage(evaluations: List<Evaluation>, page: Int, canLoadMore: Boolean) {
        this.hasMore = canLoadMore
        // Page 1 replaces the data through setNewData. For example, with currentPage 2, page 3 is
        // appended and currentPage becomes 3, while a repeated page 2 is ignored but still updates
        // the load-more state below.
        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false
            currentPage = 1
            evaluationAdapter.setNewData(evaluations)
            if (evaluations.isEmpty()) {
                txtEmpty.setText(R.string.have_not_evaluation_temporary)
            }
        } else if (page == (currentPage + 1)) {
            currentPage = page
            evaluationAdapter.addData(evaluations)
        }
        if (canLoadMore) {
            evaluationAdapter.loadMoreComplete()
        } else {
            evaluationAdapter.loadMoreEnd()
        }
    }

    override fun showEvaluationPageError(page: Int, msg: String) {
        showToast(msg)
        // On a later page the adapter shows its load-more failure state, and currentPage is kept,
        // so the next attempt requests the same page.
        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false
        } else {
            evaluationAdapter.loadMoreFail()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
