/*
 * Shows a paged message list that mixes month headers in with messages. onActivityCreated wires
 * the refresh gesture, the load-more callback and a first refresh to the presenter, using goToPage
 * when messageType is 1 and setPageSize otherwise. The presenter answers through showMessages or
 * showMessageError. currentPage and hasMore are the shared paging state: showMessages updates
 * them, and the load-more callback reads them to request currentPage + 1. An EventBus handler
 * marks a listed message as read by its id.
 */
package app.ad.banner

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.fragment.BaseFragment
import app.contract.PageActionView
import app.contract.MessageListView
import app.decoration.GridDividerDecoration
import app.event.LongValueHolder
import app.presenter.BasePresenter
import app.presenter.MessageListPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.main.MessageDetailActivity
import com.cyrivel.lmps.driver.adapter.AdapterMessage
import com.cyrivel.lmps.driver.bean.Message
import com.cyrivel.lmps.driver.bean.MessageSection
import kotlinx.android.synthetic.main.fragment_message.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

/**
 * 消息列表页面
 */
class MessageFragment : BaseFragment(), MessageListView {
    companion object {
        val DEFAULT_TYPE = 0
    }

    /**
     * Holds MessageSection items, each either a month header string or a wrapped Message; its
     * calendar is what getMonthStr uses when grouping.
     */
    private val messageAdapter = AdapterMessage()
    private lateinit var txtEmpty: TextView
    /**
     * 0 until a first page arrives; set to 1 by a first page and then to each accepted follow-up
     * page.
     */
    private var currentPage = 0
    private var hasMore = true
    /**
     * 1 selects goToPage for loading and any other value selects setPageSize; 2 also marks the
     * detail screen as system.
     */
    private var messageType = 1

    override fun showMessages(msgList: List<Message>, page: Int, canLoadMore: Boolean, timeStamp: Date) {
        this.hasMore = canLoadMore

        // The calendar is set from the response timestamp before any getMonthStr call, so the
        // grouping in both branches below depends on it.
        messageAdapter.calendar.timeInMillis = timeStamp.time
        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false
            currentPage = 1
            // A month header is inserted before the first message and whenever the month changes
            val sections = ArrayList<MessageSection>()
            // For three messages whose month strings are A, A, B this builds header A, message,
            // message, header B, message, which is five items.
            if (msgList.isNotEmpty()) {
                sections.add(MessageSection(msgList[0].getMonthStr(messageAdapter.calendar)))
                sections.add(MessageSection(msgList[0]))
                for (i in 1 until msgList.size) {
                    if (!TextUtils.equals(msgList[i - 1].getMonthStr(messageAdapter.calendar),
                                    msgList[i].getMonthStr(messageAdapter.calendar))) {
                        sections.add(MessageSection(msgList[i].getMonthStr(messageAdapter.calendar)))
                    }
                    sections.add(MessageSection(msgList[i]))
                }
            }
            // setNewData replaces everything the list held, so a refresh drops all earlier pages.
            messageAdapter.setNewData(sections)
            if (msgList.isEmpty()) {
                txtEmpty.setText(R.string.have_not_msg_temporary)
            }
        } else if (page == (currentPage + 1)) {
            // Only the page right after currentPage is appended. A repeated or out-of-order page
            // matches neither branch and is dropped, but the load-more state below is still
            // updated.
            currentPage = page
            val data = messageAdapter.data
            // Continue the existing list; a header is only added when the month differs from the last item
            val sections = ArrayList<MessageSection>()
            if (msgList.isNotEmpty()) {
                // Comparing against the last existing item keeps one header per month across page
                // boundaries; when the list is empty no leading header is added.
                if (data.size > 0 && !TextUtils.equals(data[data.size - 1].t.getMonthStr(messageAdapter.calendar),
                                msgList[0].getMonthStr(messageAdapter.calendar))) {
                    sections.add(MessageSection(msgList[0].getMonthStr(messageAdapter.calendar)))
                }
                sections.add(MessageSection(msgList[0]))
                for (i in 1 until msgList.size) {
                    if (!TextUtils.equals(msgList[i - 1].getMonthStr(messageAdapter.calendar),
                                    msgList[i].getMonthStr(messageAdapter.calendar))) {
                        sections.add(MessageSection(msgList[i].getMonthStr(messageAdapter.calendar)))
                    }
                    sections.add(MessageSection(msgList[i]))
                }
            }
            messageAdapter.addData(sections)
        }

        // loadMoreComplete allows another load-more, while loadMoreEnd shows the end state so no
        // further requests fire.
        if (canLoadMore) {
            messageAdapter.loadMoreComplete()
        } else {
            messageAdapter.loadMoreEnd()
        }
    }

    override fun getLayoutId() = R.layout.fragment_message

    override fun createPresenter(): BasePresenter = MessageListPresenter(application, this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Falls back to 1 only when there are no arguments. A bundle without "type" gives 0 from
        // getInt, which takes the setPageSize path.
        messageType = arguments?.getInt("type") ?: 1

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        swipeRefreshLayout.setOnRefreshListener {
            if (messageType == 1) {
                getPresenter<PageActionView>().goToPage(1)
            } else {
                getPresenter<PageActionView>().setPageSize(1)
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(activity)

        recyclerView.addItemDecoration(GridDividerDecoration(requireContext(), R.drawable.divider_1h_color))
        recyclerView.adapter = messageAdapter
        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Header rows carry no message, so taps on them do nothing.
                if (!messageAdapter.data[position].isHeader) {
                    val message = messageAdapter.data[position].t
                    val intent = Intent(requireContext(), MessageDetailActivity::class.java)
                    intent.putExtra("message", message)
                    intent.putExtra("isSystem", messageType == 2)
                    startActivity(intent)
                }
            }
        })

        // The adapter shows this view while it holds no items; txtEmpty is kept so showMessages
        // can set its text.
        val emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_empty, null)
        emptyView.findViewById<ImageView>(R.id.imgEmpty).setImageResource(R.drawable.icon_empty_msg)
        txtEmpty = emptyView.findViewById(R.id.txtEmpty)
        messageAdapter.emptyView = emptyView

        messageAdapter.setOnLoadMoreListener({
            // Posted so the request runs after the current layout pass. hasMore is read at that
            // time, and when it is false the adapter is told the list has ended.
            recyclerView.post {
                if (hasMore) {
                    if (messageType == 1) {
                        getPresenter<PageActionView>().goToPage(currentPage + 1)
                    } else {
                        getPresenter<PageActionView>().setPageSize(currentPage + 1)
                    }
                } else {
                    messageAdapter.loadMoreEnd()
                }
            }
        }, recyclerView)
        // Posted so the refresh indicator and the first-page request start once the layout is
        // attached.
        swipeRefreshLayout.post {
            swipeRefreshLayout.isRefreshing = true
            if (messageType == 1) {
                getPresenter<PageActionView>().goToPage(1)
            } else {
                getPresenter<PageActionView>().setPageSize(1)
            }
        }
    }


    override fun showMessageError(page: Int, msg: String) {
        showToast(msg)
        // A failed first page only stops the refresh indicator. A failed later page puts the
        // adapter in its load-more failure state, and currentPage stays unchanged, so a retry asks
        // for the same page.
        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false
        } else {
            messageAdapter.loadMoreFail()
        }
    }

    /**
     * Runs on the main thread because it changes adapter data and notifies the RecyclerView. Only
     * type 1 lists react: the first non-header item whose id equals the event value is marked read
     * and redrawn, and any later item with the same id is left alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LongValueHolder) {
        if (messageType == 1) {
            val id = event.value
            if (messageAdapter.data == null) {
                return
            }
            for (i in messageAdapter.data.indices) {
                if (!messageAdapter.data[i].isHeader && messageAdapter.data[i].t.id == id) {
                    messageAdapter.data[i].t.isRead = true
                    messageAdapter.notifyItemChanged(i)
                    break
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
