/*
 * Hosts three goods tabs under one header and swaps their child fragments inside a single
 * container. onActivityCreated pads the header by the status bar height, collects the tab views in
 * the same order as tabTags, and opens the first tab. After that, onClick and clearOrders both
 * switch tabs through showTab. The second and third tabs need a logged-in user and otherwise open
 * the login screen. Each tap that switches a tab also logs a find_goods analytics event with the
 * user's role, area and tab type.
 */
package app.find.goods

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.contract.PlainBaseCallback
import app.presenter.BasePresenter
import app.presenter.SimplePresenter
import app.base.fragment.BaseFragment
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.user.LoginActivity
import com.umeng.analytics.MobclickAgent

class FindGoodsFragment : BaseFragment(), PlainBaseCallback, View.OnClickListener {
    /**
     * Fragment tags for the tabs. Index i here must match tabViews[i] and the fragment that
     * showTab builds for case i.
     */
    private val tabTags = arrayOf("whole", "recommend", "nearby")
    private val tabViews = mutableListOf<TextView>()

    override fun getLayoutId(): Int = R.layout.fragment_find_goods

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val lytHead = requireView().findViewById<FrameLayout>(R.id.lytHead)
        val context = requireActivity()
        // Looks up the system status_bar_height dimension. When the lookup returns 0, the padding
        // stays 0.
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
        lytHead.setPadding(0, statusBarHeight, 0, 0)

        tabViews.add(requireView().findViewById(R.id.txtWhole))
        tabViews.add(requireView().findViewById(R.id.txtRecommend))
        tabViews.add(requireView().findViewById(R.id.txtNearby))

        requireView().findViewById<TextView>(R.id.txtWhole).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.txtRecommend).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.txtNearby).setOnClickListener(this)

        showTab(tabTags[0])
    }

    override fun createPresenter(): BasePresenter = SimplePresenter(getApp(), this)

    override fun clearOrders() {
        // Resetting returns to the first tab, which needs no login.
        showTab(tabTags[0])
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txtWhole -> {
                showTab(tabTags[0])
                val map = hashMapOf(
                        "user_role" to getApp().user?.role,
                        "user_area" to getApp().user?.areaName,
                        "type" to "all"
                )
                MobclickAgent.onEvent(activity, "find_goods", map)
            }
            // A guest stays on the current tab and gets the login screen instead. The nearby
            // branch below does the same.
            R.id.txtRecommend -> {
                if (getApp().isLoggedIn()) {
                    val map = hashMapOf(
                            "user_role" to getApp().user?.role,
                            "user_area" to getApp().user?.areaName,
                            "type" to "recommend"
                    )
                    MobclickAgent.onEvent(activity, "find_goods", map)
                    showTab(tabTags[1])
                } else {
                    startActivity(Intent(activity, LoginActivity::class.java))
                }
            }
            R.id.txtNearby -> {
                if (getApp().isLoggedIn()) {
                    val map = hashMapOf(
                            "user_role" to getApp().user?.role,
                            "user_area" to getApp().user?.areaName,
                            "type" to "around"
                    )
                    MobclickAgent.onEvent(activity, "find_goods", map)
                    showTab(tabTags[2])
                } else {
                    startActivity(Intent(activity, LoginActivity::class.java))
                }
            }
        }
    }

    /**
     * Builds one transaction over all three tags. The matching tab view is marked selected, and
     * its fragment is created and added on first use, then shown. Every other existing fragment is
     * hidden rather than removed, so it keeps its list. For example, the first tap on the second
     * tab hides the whole-goods fragment, adds a GoodsListFragment with goods_type 1 under the tag
     * recommend, and skips nearby because nothing exists under that tag yet.
     */
    private fun showTab(tag: String) {
        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        for (i in tabTags.indices) {
            var fragment = fm.findFragmentByTag(tabTags[i])
            if (tabTags[i] == tag) {
                tabViews[i].isSelected = true
                if (fragment == null) {
                    fragment = when (i) {
                        0 -> WholeGoodsFragment()
                        1 -> GoodsListFragment().apply {
                            arguments = Bundle().apply { putInt("goods_type", 1) }
                        }
                        2 -> GoodsListFragment().apply {
                            arguments = Bundle().apply { putInt("goods_type", 2) }
                        }
                        else -> WholeGoodsFragment()
                    }
                    ft.add(R.id.lytContainer, fragment, tag)
                }
                ft.show(fragment)
            } else {
                tabViews[i].isSelected = false
                if (fragment != null) {
                    ft.hide(fragment)
                }
            }
        }
        ft.commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
