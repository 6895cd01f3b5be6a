/*
 * Lists the user's saved usual paths with pull-to-refresh, an add button in the toolbar and delete
 * confirmation per row. Every load goes through the presenter's onListCleared, and results come
 * back through showUsualPaths. A confirmed delete sends the item id and row position to
 * onListItemChanged, and onPathRemoved then removes that row. A UsualPathRefreshEvent clears the
 * list and reloads it. The presenter must implement ListView for these casts to work.
 */
package com.cyrivel.lmps.driver.activity.user

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.contract.ListView
import app.contract.UsualPathView
import app.dialog.PromptDialog
import app.event.UsualPathRefreshEvent
import app.presenter.BasePresenter
import app.presenter.UsualPathPresenter2
import app.ui.base.PresenterActivity

import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterUsualPath
import com.cyrivel.lmps.driver.adapter.AdapterUsualPath.UsualPathListener
import com.cyrivel.lmps.driver.bean.UsualPath

import kotlinx.android.synthetic.main.activity_usual_path.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UsualPathActivity : PresenterActivity(), UsualPathView, UsualPathListener, View.OnClickListener {

    /**
     * Created with the activity; the presenter's results are pushed into it through setNewData.
     */
    private val pathAdapter = AdapterUsualPath()

    /**
     * These belong to the inflated empty layout, not the activity layout, so they are looked up by
     * hand in onCreate.
     */
    private lateinit var txtEmpty: TextView
    private lateinit var btnEmpty: Button

    override fun createPresenter(): BasePresenter = UsualPathPresenter2(lmApplication, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_usual_path)

        imgBack.setOnClickListener(this)

        txtTitle.setText(R.string.usual_path)

        imgRightMenu.setImageResource(R.drawable.icon_plus)
        imgRightMenu.setOnClickListener(this)

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        // A pull reloads the whole list through the presenter.
        swipeRefreshLayout.setOnRefreshListener { getPresenter(this).onListCleared() }
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = pathAdapter
        // Inflated without a parent and handed to the adapter, which shows it when the list is
        // empty.
        with(LayoutInflater.from(this).inflate(R.layout.layout_empty, null)) {
            txtEmpty = findViewById(R.id.txtEmpty)
            btnEmpty = findViewById(R.id.btnEmpty)
            pathAdapter.emptyView = this
        }
        pathAdapter.listener = this

        // Posted so it runs after the current layout pass; only then is the spinner turned on and
        // the first load requested.
        swipeRefreshLayout.post {
            swipeRefreshLayout.isRefreshing = true
            getPresenter(this).onListCleared()
        }
    }

    /**
     * Handled on the main thread because it touches views. Clearing the data first drops stale
     * rows before the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UsualPathRefreshEvent) {
        pathAdapter.setNewData(null)
        swipeRefreshLayout.isRefreshing = true
        (presenter as ListView).onListCleared()
    }

    /**
     * Every load result ends the spinner. An empty list also sets up the empty view's button to
     * open the add screen.
     */
    override fun showUsualPaths(usualPaths: List<UsualPath>) {
        swipeRefreshLayout.isRefreshing = false
        pathAdapter.setNewData(usualPaths)
        if (usualPaths.isEmpty()) {
            txtEmpty.setText(R.string.you_have_not_add_usual_path)
            with(btnEmpty) {
                setText(R.string.add_immediately)
                visibility = View.VISIBLE
                setOnClickListener { startActivity(Intent(this@UsualPathActivity, AddUsualPathActivity::class.java)) }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            R.id.imgRightMenu -> startActivity(Intent(this, AddUsualPathActivity::class.java))
        }
    }

    /**
     * Drops any existing delete dialog before showing a new one, allowing state loss so this never
     * fails after state is saved.
     */
    override fun onDeleteClick(position: Int) {
        supportFragmentManager.findFragmentByTag("deleteDialog")?.let {
            supportFragmentManager.beginTransaction()
                    .remove(it)
                    .commitAllowingStateLoss()
        }
        PromptDialog.createDefault(getString(R.string.delete), getString(R.string.confirm_delete_this_usual_path))
                .apply {
                    setListener(object : PromptDialog.PromptListener {
                        override fun onCancel(dialog: DialogFragment) {

                        }

                        override fun onConfirm(dialog: DialogFragment) {
                            // The row position is captured when delete was tapped. If no item
                            // exists there, id 0 is sent.
                            getPresenter(this@UsualPathActivity).onListItemChanged(pathAdapter.getItem(position)?.id
                                    ?: 0, position)
                        }
                    })
                }
                .showSafely(supportFragmentManager, "deleteDialog")
    }

    /**
     * Shows the presenter's message and stops any running refresh spinner.
     */
    override fun onPathAdded(msg: String) {
        showToast(msg)
        swipeRefreshLayout.isRefreshing = false

    }

    /**
     * Removes only the given row instead of reloading the list.
     */
    override fun onPathRemoved(position: Int) {
        pathAdapter.remove(position)
    }

    companion object {

        /**
         * Casts the presenter to ListView; this throws if the presenter does not implement it.
         */
        private fun getPresenter(activity: UsualPathActivity) = activity.presenter as ListView
    }
}
