/*
 * Shows a paged, searchable list of the members of the user's miroro. miroroId is read from the
 * app user at setup and updated by UserHolder events. Every load goes through the presenter,
 * reached as a PaymentStatusView, via onPaymentStatus with the id, query and page, where page 1
 * starts over. Results come back through showMembers, which tracks currentPage and canLoadMore for
 * the next load-more, and failures through showMemberError. Tapping a row opens the member detail
 * screen, and the invite button opens FindDriverActivity.
 */
package app.ui.miroro

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.contract.MiroroMemberView
import app.contract.PaymentStatusView
import app.event.MemberEvent
import app.event.UserHolder
import app.presenter.BasePresenter
import app.presenter.MiroroMemberPresenter2
import app.base.fragment.BaseFragment
import com.arlib.floatingsearchview.FloatingSearchView
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.user.miroro.FindDriverActivity
import com.cyrivel.lmps.driver.activity.user.miroro.MiroroMemberDetailActivity
import com.cyrivel.lmps.driver.adapter.AdapterMiroroMember
import com.cyrivel.lmps.driver.bean.MiroroMember
import kotlinx.android.synthetic.main.fragment_my_miroro_member.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MiroroMemberFragment : BaseFragment(), MiroroMemberView, View.OnClickListener {

    /**
     * 0 means the user has no miroro. While it stays 0, searches are skipped and a
     * pull-to-refresh reloads the user instead.
     */
    private var miroroId = 0L
    /**
     * Last page shown: reset to 1 when a first page arrives and raised by one only when the next
     * page is appended.
     */
    private var currentPage = 0
    /**
     * Taken from the latest response; decides whether load-more requests another page or ends the
     * footer.
     */
    private var canLoadMore = true
    private var adapter = AdapterMiroroMember()
    private lateinit var txtEmpty: TextView


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        miroroId = getApp().user?.miroroId ?: 0L
        searchView.setOnSearchListener(object : FloatingSearchView.OnSearchListener {
            override fun onSearchAction(currentQuery: String) {
                if (miroroId != 0L) {
                    swipeRefreshLayout.isRefreshing = true
                    // A search always restarts at page 1 with the typed query.
                    presenterOf().onPaymentStatus(miroroId, currentQuery, 1)
                }
            }

            override fun onSuggestionClicked(searchSuggestion: SearchSuggestion) {
            }

        })
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        // Without a miroro the spinner stops at once and the user is reloaded instead. The
        // UserHolder handler fetches members once a non-zero id arrives.
        swipeRefreshLayout.setOnRefreshListener {
            if (miroroId != 0L) {
                // Uses the current search text, so a refresh keeps any active filter.
                presenterOf().onPaymentStatus(miroroId, searchView.query, 1)
            } else {
                swipeRefreshLayout.isRefreshing = false
                getApp().refreshUser()
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        val emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_empty, null)
        this.txtEmpty = emptyView.findViewById(R.id.txtEmpty)
        adapter.emptyView = emptyView

        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Qualified because the callback parameter named adapter hides the field; nothing
                // opens when no item is returned.
                this@MiroroMemberFragment.adapter.getItem(position)?.let {
                    val context = requireContext()
                    val intent = Intent(context, MiroroMemberDetailActivity::class.java)
                    intent.putExtra("member", it.driver)
                    startActivity(intent)
                }
            }

        })

        adapter.setOnLoadMoreListener({
            // The check runs inside a post to the RecyclerView, so it reads canLoadMore at that
            // later moment; when false, the footer is ended without a request.
            recyclerView.post {
                if (canLoadMore) {
                    // Asks for the page after the last one shown, with the current query; for
                    // example, with currentPage 1 this requests page 2.
                    presenterOf().onPaymentStatus(miroroId, searchView.query, currentPage + 1)
                } else {
                    adapter.loadMoreEnd()
                }
            }
        }, recyclerView)

        // The first load is only posted when there is a miroro; otherwise the empty view asks the
        // user to invite drivers.
        if (miroroId != 0L) {
            swipeRefreshLayout.post {
                swipeRefreshLayout.isRefreshing = true
                presenterOf().onPaymentStatus(miroroId, searchView.query, 1)
            }
        } else {
            this.txtEmpty.setText(R.string.you_have_not_miroro_yet_invite_driver_first)
        }

        btnInvite.setOnClickListener(this)
    }

    override fun getLayoutId() = R.layout.fragment_my_miroro_member

    override fun showMembers(miroroMemberList: List<MiroroMember>, page: Int, canLoadMore: Boolean) {
        this.canLoadMore = canLoadMore
        // A first page replaces everything; for example, with currentPage 3, a refresh that
        // returns page 1 sets currentPage back to 1.
        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false
            currentPage = 1
            adapter.setNewData(miroroMemberList)
            if (adapter.itemCount == 0) {
                txtEmpty.setText(R.string.miroro_have_driver_and_to_invite_first)
            }
        } else if (page == currentPage + 1) {
            currentPage++
            adapter.addData(miroroMemberList)
        }
        if (canLoadMore) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnInvite -> {
                startActivity(Intent(activity, FindDriverActivity::class.java))
            }
        }
    }

    /**
     * Keeps miroroId in step with the user, so a miroro gained after setup starts loading here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserHolder) {
        // A user without a miroro resets the id to 0 and loads nothing.
        miroroId = event.user.miroroId ?: 0L
        if (miroroId != 0L) {
            presenterOf().onPaymentStatus(miroroId, searchView.query, 1)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MemberEvent) {
        // A member change reloads the first page, but only while a miroro exists.
        if (miroroId != 0L) {
            presenterOf().onPaymentStatus(miroroId, searchView.query, 1)
        }
    }

    private fun presenterOf() = getPresenter<PaymentStatusView>()

    override fun createPresenter(): BasePresenter = MiroroMemberPresenter2(getApp(), this)

    /**
     * On a first-page failure only the spinner stops; on a later page the footer is marked failed,
     * and since currentPage is unchanged the next attempt asks for the same page.
     */
    override fun showMemberError(page: Int, msg: String?) {
        showToast(msg)
        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false
        } else {
            adapter.loadMoreFail()
        }
    }
}
