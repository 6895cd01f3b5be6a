/*
 * Shows a paged list of invite rebate records, filtered by payment status and month, along with a
 * rebate total. onCreate wires up the status spinner, the month label, pull-to-refresh and
 * load-more, and each of these asks the presenter for a page using the current filterStatus and
 * monthParam. The presenter answers through showInviteRebates, showRebateError and
 * showRebateStats, which update pageIndex, hasMore and the list adapter. onCreate sets
 * currentYear, currentMonth and monthParam, so they must be set before any click or callback reads
 * them.
 */
package com.cyrivel.lmps.driver.activity.user.wallet

import android.icu.util.Calendar
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.base.PresenterActivity
import app.wallet.action.FilterSelectionListener
import app.wallet.action.InviteRebateSpinnerAdapter
import app.wallet.action.MonthPickerListener
import app.contract.InviteRebateCallback
import app.contract.CodeMessageCallback
import app.decoration.GridDividerDecoration
import app.presenter.MessageView
import app.presenter.RebatePresenter
import app.dialog.BaseDialogFragment
import app.dialog.DatePickerDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterInviteRebate
import com.cyrivel.lmps.driver.bean.FilterOption
import com.cyrivel.lmps.driver.bean.response.RespInviteRebate
import com.cyrivel.lmps.driver.bean.response.RespRebateStats
import kotlinx.android.synthetic.main.activity_invite_rebate.*
import java.text.DecimalFormat
import kotlin.properties.Delegates

class InviteRebateActivity : PresenterActivity(), InviteRebateCallback, View.OnClickListener {

    /**
     * The presenter gets this activity as its view, so its results come back through the
     * InviteRebateCallback methods below.
     */
    override fun createPresenter(): MessageView = RebatePresenter(lmApplication, this)

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            R.id.llMonthSelectContainer -> {
                //显示年份选择弹窗
                var dateDialog: BaseDialogFragment? = supportFragmentManager.findFragmentByTag("tag_year_month_dialog") as? DatePickerDialog
                if (dateDialog == null) {
                    // A new dialog opens at the month currently chosen; these delegated properties
                    // throw if read before onCreate assigns them.
                    val year = currentYear
                    val month = currentMonth
                    val newDialog = DatePickerDialog()
                    val args = Bundle()
                    args.putInt("year", year)
                    args.putInt("month", month)
                    newDialog.arguments = args
                    newDialog.dateListener = MonthPickerListener(this)
                    dateDialog = newDialog
                }
                dateDialog.showSafely(supportFragmentManager, "tag_year_month_dialog")
            }
        }
    }

    /**
     * Last page shown: 1 after a first-page load, then raised by one for each page appended.
     */
    private var pageIndex: Int = 0
    private var hasMore: Boolean = false


    /**
     * Page 1 requests come from refresh, so only the spinner stops; errors on later pages mark
     * load-more as failed so the user can retry.
     */
    override fun showRebateError(page: Int, msg: String?) {
        showToast(msg)
        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false
        } else {
            adapter.loadMoreFail()
        }
    }

    override fun showInviteRebates(list: List<RespInviteRebate>, page: Int?, hasMore: Boolean) {
        this.hasMore = hasMore
        // Page 1 replaces the data, while a later page is appended only if it is the next one. For
        // example, with pageIndex 2 a page 3 is added, but a late page 2 or a null page is
        // dropped.
        if (page == 1) {
            swipeRefreshLayout.isRefreshing = false
            pageIndex = 1
            adapter.setNewData(list)
            if (list.isEmpty()) {
                txtEmpty.setText(R.string.result_no_data)
            }
        } else if (page == pageIndex + 1) {
            pageIndex++
            adapter.addData(list)
        }
        // The footer state follows hasMore for every response, including page 1.
        if (hasMore) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

    override fun showRebateStats(stats: RespRebateStats) {
        // The amount arrives in hundredths, so 12345 is shown as "123.45".
        tvRebateTips.text = getString(R.string.rebate_tips, DecimalFormat("0.00").format(stats.rebate_amount.toDouble() / 100))
    }

    private lateinit var spFilter: Spinner
    private val adapter = AdapterInviteRebate()
    /**
     * Entry order must match the spinner positions; -1 stands for all statuses.
     */
    @JvmField
    val filterOptions = arrayOf(
        FilterOption(-1, "全部"),
        FilterOption(99, "支付成功"),
        FilterOption(0, "未支付"),
        FilterOption(5, "取消支付"),
        FilterOption(75, "退款中"),
        FilterOption(78, "退款失败"),
        FilterOption(80, "已退款")
    ).toList()
    /**
     * Starts at 99 to match position 1, which onCreate selects.
     */
    @JvmField
    var filterStatus: Int = 99
    private lateinit var txtEmpty: TextView
    private lateinit var tvRebateTips: TextView


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_rebate)
        txtTitle.setText(R.string.invite_rebate)
        tvRebateTips = findViewById(R.id.tvRebateTips)
        tvRebateTips.text = getString(R.string.rebate_tips, DecimalFormat("0.00").format(0.0))
        spFilter = findViewById(R.id.sp_filter)
        val statusAdapter = InviteRebateSpinnerAdapter(this, this@InviteRebateActivity, android.R.layout.simple_spinner_item, filterOptions)
        statusAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown)
        spFilter.adapter = statusAdapter

        // Passing false skips the animation; index 1 is the 99 entry, so the spinner agrees with
        // filterStatus.
        spFilter.setSelection(1, false)
        spFilter.onItemSelectedListener = FilterSelectionListener(this@InviteRebateActivity)

        val calendar = Calendar.getInstance()
        currentYear = calendar.get(Calendar.YEAR)
        // Calendar months start at 0, so index 2 becomes 3, and "%02d" then pads it to "03" in
        // both monthParam and the label.
        currentMonth = calendar.get(Calendar.MONTH) + 1

        monthParam = "${currentYear}-${"%02d".format(currentMonth)}"
        tvMonth = findViewById(R.id.tvMonth)
        tvMonth.text = "${currentYear}年${"%02d".format(currentMonth)}月"
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary))
        swipeRefreshLayout.setOnRefreshListener {
            presenter<CodeMessageCallback>().onPageLoaded(1, filterStatus, monthParam)
        }
        recyclerView.addItemDecoration(GridDividerDecoration(this@InviteRebateActivity, R.drawable.divider_1h_color))
        recyclerView.adapter = adapter
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        txtEmpty = emptyView.findViewById<TextView>(R.id.txtEmpty)
        adapter.emptyView = emptyView

        // Posted so the refresh indicator shows once the layout is attached, and then page 1
        // loads.
        swipeRefreshLayout.post {
            swipeRefreshLayout.isRefreshing = true
            presenter<CodeMessageCallback>().onPageLoaded(1, filterStatus, monthParam)
        }
        adapter.setOnLoadMoreListener(
            object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    // Runs on the next frame; if hasMore has turned false by then, the footer is
                    // closed instead of requesting pageIndex + 1.
                    recyclerView.post {
                        if (hasMore) {
                            presenter<CodeMessageCallback>().onPageLoaded(pageIndex + 1, filterStatus, monthParam)
                        } else adapter.loadMoreEnd()
                    }
                }
            }, recyclerView)
        llMonthSelectContainer.setOnClickListener(this@InviteRebateActivity)
        imgBack.setOnClickListener(this@InviteRebateActivity)
        // Issued last, after monthParam is set, and passes the current month to the presenter.
        presenter<CodeMessageCallback>().onFailed(monthParam)
    }

    lateinit var monthParam: String

    var currentYear by Delegates.notNull<Int>()
    var currentMonth by Delegates.notNull<Int>()

    lateinit var tvMonth: TextView

}
