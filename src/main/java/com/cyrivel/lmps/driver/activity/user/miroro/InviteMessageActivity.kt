/*
 * Lists fleet invitations page by page and lets the user accept or refuse each one after a
 * confirmation dialog. Every load goes through the presenter's setDays with a page number. Page 1
 * is requested on start, on pull-to-refresh and after an accept or refuse result, and pageNumber +
 * 1 is requested on load-more. Pages come back through showInvitations, which keeps pageNumber and
 * canLoadMore in step with the adapter, and failures come back through showInvitationError.
 */
package com.cyrivel.lmps.driver.activity.user.miroro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.contract.MiroroInvitationView
import app.contract.TimeRangeActionView
import app.dialog.PromptDialog
import app.event.MiroroRefreshEvent as SystemMessageUpdateEvent
import app.presenter.MessageView
import app.presenter.MiroroInvitePresenter
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterMiroroInvitation
import com.cyrivel.lmps.driver.bean.MiroroInvitation
import kotlinx.android.synthetic.main.activity_invite_message.*
import org.greenrobot.eventbus.EventBus

/**
 * 车队邀请消息页面
 */

class InviteMessageActivity : PresenterActivity(), MiroroInvitationView,
        AdapterMiroroInvitation.OnInvitationActionListener, View.OnClickListener {

    /**
     * Text view inside the empty layout, kept so the empty message can be set when a first page
     * comes back with no invitations.
     */
    private lateinit var txtEmpty: TextView
    private var invitationAdapter = AdapterMiroroInvitation()
    /**
     * Last page merged into the adapter: 0 until the first page arrives, then reset to 1 by every
     * page-1 result.
     */
    private var pageNumber = 0
    /**
     * Last isLoadMore flag from the presenter; the load-more listener reads it to decide whether
     * to ask for another page.
     */
    private var canLoadMore = false

    override fun showInvitationError(page: Int, errorMessage: String) {
        showToast(errorMessage)
        // A failed first page only stops the refresh spinner, while a failed later page marks
        // load-more as failed in the adapter.
        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false
        } else {
            invitationAdapter.loadMoreFail()
        }
    }

    override fun showInvitationResult(resultMessage: String) {
        showMessage(resultMessage, R.string.invitation_accepted)
        // After an accept result the list is reloaded from page 1 with the spinner shown, and a
        // MiroroRefreshEvent is posted on the default EventBus.
        swipeRefreshLayout.isRefreshing = true
        (presenter as TimeRangeActionView).setDays(1)
        EventBus.getDefault().post(SystemMessageUpdateEvent())
    }

    override fun showInvitations(invitations: List<MiroroInvitation>, page: Int, isLoadMore: Boolean) {
        canLoadMore = isLoadMore
        // Page 1 replaces the data, and a later page is appended only if it is exactly the next
        // one. For example, with pageNumber 2, page 3 is appended and pageNumber becomes 3, but a
        // second page 3 that arrives afterwards is dropped.
        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false
            pageNumber = 1
            invitationAdapter.setNewData(invitations)
            if (invitations.isEmpty()) {
                txtEmpty.setText(R.string.have_not_miroro_invite_msg_temporary)
            }
        } else if (page == pageNumber + 1) {
            pageNumber++
            invitationAdapter.addData(invitations)
        }
        // The adapter's load-more state is updated after every result, including a dropped page.
        if (isLoadMore) {
            invitationAdapter.loadMoreComplete()
        } else {
            invitationAdapter.loadMoreEnd()
        }
    }

    override fun showInvitationEmpty(errorMessage: String) {
        showMessage(errorMessage, R.string.invitation_refused)
        // Reloads from page 1 in the same way as an accept result, but without posting the refresh
        // event.
        swipeRefreshLayout.isRefreshing = true
        (presenter as TimeRangeActionView).setDays(1)
    }

    override fun createPresenter(): MessageView {
        return MiroroInvitePresenter(lmApplication, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_message)

        // 设置后退按钮
        imgBack.setOnClickListener(this)

        // 设置标题
        txtTitle.setText(R.string.miroro_invitation)

        // 设置刷新控件
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary))
        swipeRefreshLayout.setOnRefreshListener { (presenter as TimeRangeActionView).setDays(1) }

        // 设置邀请列表
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = invitationAdapter

        // 设置空布局
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        txtEmpty = emptyView.findViewById(R.id.txtEmpty)
        invitationAdapter.setEmptyView(emptyView)
        invitationAdapter.listener = this

        // 设置加载更多
        invitationAdapter.setOnLoadMoreListener({
            // The request runs later on the RecyclerView's message queue, and canLoadMore is read
            // at that point, not when the adapter fires the callback.
            recyclerView.post {
                if (canLoadMore) {
                    (presenter as TimeRangeActionView).setDays(pageNumber + 1)
                } else {
                    invitationAdapter.loadMoreEnd()
                }
            }
        }, recyclerView)

        // 发送刷新
        swipeRefreshLayout.post {
            // The first page-1 request is posted, so it starts after onCreate has returned and the
            // spinner is shown before the request begins.
            swipeRefreshLayout.isRefreshing = true
            (presenter as TimeRangeActionView).setDays(1)
        }
    }

    override fun onAccept(invitation: MiroroInvitation) {
        // Reuses a dialog already registered under this tag instead of adding a second one. The
        // listener is set again on each tap so that it holds the invitation just tapped, and
        // confirming passes that invitation's id to setBeginTime.
        var fragment = supportFragmentManager.findFragmentByTag("tag_accept_dialog") as? PromptDialog
        if (fragment == null) {
            fragment = PromptDialog.factory.createDefault(
                    getString(R.string.warm_prompt),
                    getString(R.string.accept_miroro_invitation_tip))
        }
        fragment.setListener(object : PromptDialog.PromptListener {
            override fun onConfirm(dialogFragment: DialogFragment) {
                (presenter as TimeRangeActionView).setBeginTime(invitation.id)
            }

            override fun onCancel(dialogFragment: DialogFragment) {
            }
        })
        fragment.showSafely(supportFragmentManager, "tag_accept_dialog")
    }

    override fun onRefuse(invitation: MiroroInvitation) {
        // Same pattern as onAccept but with its own tag; confirming passes the invitation id to
        // setFinishTime.
        var fragment = supportFragmentManager.findFragmentByTag("tag_refuse_dialog") as? PromptDialog
        if (fragment == null) {
            fragment = PromptDialog.factory.createDefault(
                    getString(R.string.warm_prompt),
                    getString(R.string.refuse_miroro_invitation_tip))
        }
        fragment.setListener(object : PromptDialog.PromptListener {
            override fun onConfirm(dialogFragment: DialogFragment) {
                (presenter as TimeRangeActionView).setFinishTime(invitation.id)
            }

            override fun onCancel(dialogFragment: DialogFragment) {
            }
        })
        fragment.showSafely(supportFragmentManager, "tag_refuse_dialog")
    }

    override fun onClick(view: View?) {
        val id = view?.id
        if (id != null) {
            when (id) {
                R.id.imgBack -> finish()
            }
        }
    }
}
