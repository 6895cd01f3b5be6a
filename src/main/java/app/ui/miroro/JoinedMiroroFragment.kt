/*
 * Lists the miroros the user has joined, with pull-to-refresh and a quit action on each row. The
 * presenter is built by createPresenter and reached as a SettingView. The first load, each pull
 * and every MiroroRefreshEvent call onSettingChanged, and the list comes back through
 * showMotorcades, which stops the spinner and replaces the rows. Quitting goes through a prompt
 * dialog, then onSettingSaved with the row's position and id, and onMiroroError removes that row.
 */
package app.ui.miroro

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.contract.MiroroView
import app.contract.SettingView
import app.dialog.PromptDialog
import app.event.MiroroRefreshEvent
import app.presenter.BasePresenter
import app.presenter.MiroroPresenter
import app.base.fragment.BaseFragment
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.adapter.AdapterJoinedMiroro
import com.cyrivel.lmps.driver.bean.Miroro
import kotlinx.android.synthetic.main.fragment_my_joined_miroro.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class JoinedMiroroFragment : BaseFragment(), MiroroView, AdapterJoinedMiroro.MiroroListener {

    private var adapter = AdapterJoinedMiroro()
    private lateinit var txtEmpty: TextView

    override fun createPresenter(): BasePresenter = MiroroPresenter(getApp(), this)

    /**
     * Replaces all rows each time; the empty text is only set for an empty list, and relies on
     * onActivityCreated having assigned txtEmpty.
     */
    override fun showMotorcades(motorcades: List<Miroro>) {
        swipeRefreshLayout.isRefreshing = false
        adapter.setNewData(motorcades)
        if (motorcades.isEmpty()) {
            txtEmpty.setText(R.string.have_not_join_miroro_temporary)
        }
    }

    override fun showMiroroName(name: String?) {
        showToast(name)
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Removes the row at the given position, so that position must still match the adapter when
     * the quit result arrives.
     */
    override fun onMiroroError(position: Int, msg: String?) {
        showMessage(msg, R.string.have_quit_miroro_success)
        adapter.remove(position)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        swipeRefreshLayout.setOnRefreshListener {
            presenterOf().onSettingChanged()
        }
        // Posted so the spinner and first load run after this method returns, by which point
        // txtEmpty is assigned and the adapter attached.
        swipeRefreshLayout.post {
            swipeRefreshLayout.isRefreshing = true
            presenterOf().onSettingChanged()
        }

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        // Inflated without a parent and handed to the adapter as its empty view; txtEmpty is kept
        // so the empty message can be set later.
        val emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_empty, null)
        this.txtEmpty = emptyView.findViewById(R.id.txtEmpty)
        adapter.emptyView = emptyView
        adapter.listener = this
    }

    override fun getLayoutId() = R.layout.fragment_my_joined_miroro

    /**
     * A dialog already present under the tag is reused, otherwise a new one is created; either way
     * its listener is replaced, so confirming acts on this click's position.
     */
    override fun onQuitClick(position: Int) {
        (childFragmentManager.findFragmentByTag("tag_quit_dialog") as? PromptDialog?
                ?: PromptDialog.createDefault(getString(R.string.warm_prompt), getString(R.string.quit_miroro_tip))).apply {
            listener = object : PromptDialog.PromptListener {
                override fun onConfirm(dialog: DialogFragment) {
                    // Sends the position and the row's id, or 0 when no item is found at that
                    // position.
                    presenterOf().onSettingSaved(position, adapter.getItem(position)?.id ?: 0L)
                }

                override fun onCancel(dialog: DialogFragment) {
                }
            }
        }.showSafely(childFragmentManager, "tag_quit_dialog")
    }

    /**
     * Any MiroroRefreshEvent reloads the whole list on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MiroroRefreshEvent) {
        presenterOf().onSettingChanged()
    }

    private fun presenterOf() = getPresenter<SettingView>()
}
