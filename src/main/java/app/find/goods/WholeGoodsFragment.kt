/*
 * Shows a paged list of goods near the driver's location and lets the driver narrow it by
 * departure area, destination, load date and time slot, and truck type and length.
 * onActivityCreated wires every view, and it must run before anything else because the adapters
 * and reqGoodsList are lateinit. A location fix reaches onLocation, which asks the presenter for
 * page 1. The presenter answers through showGoodsList or showGoodsError. Each filter handler edits
 * the shared reqGoodsList in place and asks for page 1 again, while currentPage and canLoadMore
 * drive paging. selectedTab records which drop-down filter panel, if any, is open.
 */
package app.find.goods

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.contract.GoodsListCallback as GoodsListPresenterContract
import app.contract.GoodsPageCallback
import app.decoration.GridDividerDecoration
import app.base.fragment.BaseFragment
import app.dialog.PromptDialog
import app.location.LocationHelper
import app.presenter.GoodsListPresenter
import app.presenter.BasePresenter
import app.ui.adapter.DateAdapter
import app.ui.adapter.TimeSlotAdapter
import app.ui.adapter.TruckLengthAdapter
import app.ui.adapter.TruckTypeAdapter
import com.baidu.location.BDLocation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.goods.GoodsDetailActivity
import com.cyrivel.lmps.driver.activity.main.AreaActivity
import com.cyrivel.lmps.driver.activity.user.LoginActivity
import com.cyrivel.lmps.driver.adapter.AdapterGoodsList
import com.cyrivel.lmps.driver.bean.Area
import com.cyrivel.lmps.driver.bean.Config
import com.cyrivel.lmps.driver.bean.Goods
import com.cyrivel.lmps.driver.bean.request.ReqGoodsList
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.fragment_whole_goods.*
import kotlinx.android.synthetic.main.layout_empty.view.*

class WholeGoodsFragment : BaseFragment(), GoodsPageCallback, View.OnClickListener, LocationHelper.LocationCallback {

    // Text view inside the empty view that is inflated in onActivityCreated; showGoodsList writes
    // the no-goods message into it.
    private lateinit var emptyText: TextView
    private lateinit var reqGoodsList: ReqGoodsList
    private lateinit var goodsAdapter: AdapterGoodsList
    // Last page merged into the adapter. showGoodsList appends a response only when its page
    // equals this value plus one, so a duplicate or late page is dropped. For example, with 2 here
    // a page-3 response is appended, and a second page-3 response is then ignored because 3 is not
    // 4.
    private var currentPage: Int = 0
    // Copied from the most recent showGoodsList call; the load-more listener checks it before
    // asking for currentPage + 1.
    private var canLoadMore: Boolean = false
    // Shared helper taken from the application; it is nullable, so every use goes through a safe
    // call.
    private var locationHelper: LocationHelper? = null
    private lateinit var loadDateAdapter: DateAdapter
    private lateinit var timeSlotAdapter: TimeSlotAdapter
    private lateinit var truckTypeAdapter: TruckTypeAdapter
    private lateinit var truckLengthAdapter: TruckLengthAdapter
    // Index 0 holds the load-time tab and index 1 the type-and-length tab, matching the TAB
    // constants; toggleFilter and hideFilter index both lists with the same value.
    private val filterMenus = ArrayList<LinearLayout>()
    private val filterViews = ArrayList<View>()
    // -1 means no filter panel is open; otherwise it holds the index of the open tab in
    // filterMenus and filterViews.
    private var selectedTab: Int = -1

    override fun getLayoutId() = R.layout.fragment_whole_goods

    // The presenter built here is a GoodsListPresenter, and the later casts to the list contract
    // rely on that.
    override fun createPresenter(): BasePresenter {
        return GoodsListPresenter(application, this)
    }

    // Builds the whole screen: the filter tab lists, pull-to-refresh, the goods list with paging
    // and the empty view, the four filter lists, the click targets, and the location listener.
    override fun onActivityCreated(saveInstanceState: Bundle?) {
        super.onActivityCreated(saveInstanceState)

        locationHelper = application.locationHelper
        // Holds the filters sent with every goods request; area, load-time and truck handlers
        // change its fields and then reload from page 1.
        reqGoodsList = ReqGoodsList(1)

        // Clearing first keeps each list at exactly two entries if this method runs again on the
        // same instance.
        filterMenus.clear()
        filterViews.clear()
        filterMenus.add(view!!.findViewById(R.id.lytLoadGoodsTime))
        filterMenus.add(view!!.findViewById(R.id.lytTypeAndLength))
        filterViews.add(view!!.findViewById(R.id.lytLoadGoodsTimeFilter))
        filterViews.add(view!!.findViewById(R.id.lytTypeAndLengthFilter))

        // 下拉刷新
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context!!, R.color.colorPrimary))
        // A pull re-runs the location step only when the helper says the fix has expired, and
        // onLocation then reloads page 1. Otherwise the spinner is simply stopped and no request
        // is made.
        swipeRefreshLayout.setOnRefreshListener {
            if (locationHelper?.isLocationExpired() == true) {
                requestLocationPermission()
            } else {
                swipeRefreshLayout.isRefreshing = false
            }
        }

        // 货源列表
        recyclerViewGoods.layoutManager = LinearLayoutManager(activity)
        // Starts with the helper's last coordinates, or 0.0 when there is no helper; onLocation
        // pushes newer coordinates into the adapter.
        goodsAdapter = AdapterGoodsList(locationHelper?.latitude ?: 0.0, locationHelper?.longitude ?: 0.0)
        recyclerViewGoods.adapter = goodsAdapter

        // A tap sends a logged-out user to login. A logged-in user without driver authentication
        // gets a message and an auth request. Everyone else opens the detail screen with the item
        // id, or 0 when the item is null.
        recyclerViewGoods.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (application.isLoggedIn()) {
                    if (application.user?.authStatus?.isDriverAuth == true) {
                        startActivity(GoodsDetailActivity.newIntent(context!!, goodsAdapter.getItem(position)?.id ?: 0L))
                    } else {
                        showMessageRes(R.string.your_driver_auth_have_not_pass)
                        application.requestDriverAuth()
                    }
                } else {
                    startActivity(Intent(activity, LoginActivity::class.java))
                }
            }
        })

        // Inflated with no parent and kept as the adapter's empty view. showGoodsList,
        // showPermissionDenied and requestLocationPermission all change its text and button later.
        val noNetView = LayoutInflater.from(activity).inflate(R.layout.layout_empty, null)
        emptyText = noNetView.findViewById(R.id.txtEmpty)
        goodsAdapter.emptyView = noNetView
        // The work is posted to the list rather than done inside the callback. When canLoadMore is
        // false the footer is marked finished instead of requesting currentPage + 1.
        goodsAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            recyclerViewGoods.post {
                if (canLoadMore) {
                    (presenter as GoodsListPresenterContract).onGoodsRequested(reqGoodsList, currentPage + 1)
                } else {
                    goodsAdapter.loadMoreEnd()
                }
            }
        }, recyclerViewGoods)
        // The spinner stays on until showGoodsList or showGoodsError handles page 1, or until
        // location fails or permission is denied.
        swipeRefreshLayout.isRefreshing = true

        // 装货时间
        recyclerViewDate.layoutManager = LinearLayoutManager(activity)
        recyclerViewDate.addItemDecoration(GridDividerDecoration(context!!, R.drawable.divider_1h_color))
        loadDateAdapter = DateAdapter(context!!)
        recyclerViewDate.adapter = loadDateAdapter

        // 装货时段
        recyclerViewTimeSlot.layoutManager = LinearLayoutManager(context)
        recyclerViewTimeSlot.addItemDecoration(GridDividerDecoration(context!!, R.drawable.divider_1h_color))
        timeSlotAdapter = TimeSlotAdapter()
        recyclerViewTimeSlot.adapter = timeSlotAdapter

        // 车型列表
        recyclerViewTruckType.layoutManager = LinearLayoutManager(context)
        recyclerViewTruckType.addItemDecoration(GridDividerDecoration(context!!, R.drawable.divider_1h_color))
        truckTypeAdapter = TruckTypeAdapter()
        recyclerViewTruckType.adapter = truckTypeAdapter
        // Choosing a truck type replaces the length list with that type's lengths; a null
        // selection leaves the old lengths in place.
        truckTypeAdapter.listener = object : TruckTypeAdapter.OnTruckTypeSelectedListener {
            override fun onTruckTypeSelected(position: Int) {
                val truckType = truckTypeAdapter.selectedTruckType
                if (truckType != null) {
                    truckLengthAdapter.setLengths(truckType!!.truckLengths)
                }
            }
        }

        // 车长列表
        recyclerViewTruckLength.layoutManager = LinearLayoutManager(context)
        recyclerViewTruckLength.addItemDecoration(GridDividerDecoration(context!!, R.drawable.divider_1h_color))
        truckLengthAdapter = TruckLengthAdapter()
        recyclerViewTruckLength.adapter = truckLengthAdapter

        lytDepartureArea.setOnClickListener(this)
        lytDestination.setOnClickListener(this)
        lytLoadGoodsTime.setOnClickListener(this)
        lytTypeAndLength.setOnClickListener(this)
        viewMask.setOnClickListener(this)
        txtResetLoadGoodsTime.setOnClickListener(this)
        txtConfirmLoadGoodsTime.setOnClickListener(this)
        txtResetTypeAndLength.setOnClickListener(this)
        txtConfirmTypeAndLength.setOnClickListener(this)

        // The listener is registered before the permission check so that a fix started from here
        // reaches onLocation. When the permission is not yet granted, nothing is started at this
        // point.
        locationHelper?.addListener(this@WholeGoodsFragment)
        val hasPermission = ContextCompat.checkSelfPermission(this@WholeGoodsFragment.context!!, Manifest.permission.ACCESS_FINE_LOCATION)
        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission()
        }
    }

    // Each fix refreshes the distances the adapter shows and reloads page 1 with the current
    // filters, which discards any pages already loaded.
    override fun onLocation(bdLocation: BDLocation) {
        goodsAdapter.updateLocation(bdLocation.latitude, bdLocation.longitude)
        (presenter as GoodsListPresenterContract).onGoodsRequested(reqGoodsList, 1)
    }

    // Stops the spinner started in onActivityCreated or by a filter change, because no goods
    // request will follow.
    override fun onLocationFailed() {
        swipeRefreshLayout.isRefreshing = false
        showMessageRes(R.string.location_fail)
    }

    // Every resume asks for page 1, so coming back from login, detail or the area picker reloads
    // the list; the request goes out before super.onResume runs.
    override fun onResume() {
        (presenter as GoodsListPresenterContract).onGoodsRequested(reqGoodsList, 1)
        super.onResume()
    }

    // Pairs with addListener in onActivityCreated so the helper stops calling back into this
    // fragment.
    override fun onDestroy() {
        super.onDestroy()
        locationHelper?.removeListener(this)
    }

    // Handles only request code 123. A grant starts a location request in BD coordinates. A denial
    // stores location_permission_denied = 1, which requestLocationPermission later reads to skip
    // the prompt dialog and show the settings message at once.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 123) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationHelper?.requestLocation(LocationHelper.CoordType.BD_COORTYPE)
            } else {
                val editor = PreferenceManager.getDefaultSharedPreferences(context!!).edit()
                editor.putInt("location_permission_denied", 1)
                editor.apply()
                showPermissionDenied()
            }
        }
    }

    // Page 1 replaces the data, stops the spinner and sets up the empty view. The page right after
    // currentPage is appended. Any other page leaves the list alone, but canLoadMore and the
    // footer state are still updated from the response.
    override fun showGoodsList(goodsList: List<Goods>, currentPage: Int, canLoadMore: Boolean, currentTime: Date) {
        this.canLoadMore = canLoadMore
        goodsAdapter.setCurrentTime(currentTime)

        if (currentPage == 1) {
            swipeRefreshLayout.isRefreshing = false
            this.currentPage = 1
            goodsAdapter.setNewData(goodsList)
            if (goodsList.isEmpty()) {
                emptyText.setText(R.string.have_not_goods_temporary)
                // The empty view's button sends the user to login only when the list is empty and
                // the user is logged out; in every other case it is hidden.
                if (!application.isLoggedIn()) {
                    goodsAdapter.emptyView.btnEmpty.visibility = View.VISIBLE
                    goodsAdapter.emptyView.btnEmpty.text = "去登录"
                    goodsAdapter.emptyView.btnEmpty.setOnClickListener { startActivity(Intent(activity, LoginActivity::class.java)) }
                } else {
                    goodsAdapter.emptyView.btnEmpty.visibility = View.GONE
                }
            } else {
                goodsAdapter.emptyView.btnEmpty.visibility = View.GONE
            }
        } else if (currentPage == this.currentPage + 1) {
            this.currentPage = currentPage
            goodsAdapter.addData(goodsList)
        }

        // Tells the adapter's footer whether another page may follow, and this pairs with the
        // canLoadMore check in the load-more listener.
        if (canLoadMore) {
            goodsAdapter.loadMoreComplete()
        } else {
            goodsAdapter.loadMoreEnd()
        }
    }

    // A page-1 failure only stops the spinner. A later page marks the footer as failed, and
    // currentPage is left unchanged so the next attempt asks for the same page again.
    override fun showGoodsError(currentPage: Int, error: String) {
        showToast(error)

        if (currentPage == 1) {
            swipeRefreshLayout.isRefreshing = false
        } else {
            goodsAdapter.loadMoreFail()
        }
    }

    // The last picked areas, passed back into AreaActivity so the picker opens with the current
    // choice.
    private var departureArea: Area? = null
    private var destinationArea: Area? = null

    // Only result code 27 is acted on. A missing area extra clears that filter, and a new area
    // code sets it. A reload happens only when the stored code actually changes, so picking the
    // same area again, or clearing an area that was never set, sends no request.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_DEPARTURE) {
            if (resultCode == 27) {
                departureArea = null
                if (data != null) {
                    departureArea = data.getParcelableExtra("area")
                }

                if (departureArea == null) {
                    if (!TextUtils.isEmpty(reqGoodsList.departureAreaCode)) {
                        reqGoodsList.departureAreaCode = null
                        txtDepartureArea.setText(R.string.departure_area)
                        swipeRefreshLayout.isRefreshing = true
                        (presenter as GoodsListPresenterContract).onGoodsRequested(reqGoodsList, 1)
                    }
                } else {
                    if (!TextUtils.equals(departureArea!!.code, reqGoodsList.departureAreaCode)) {
                        reqGoodsList.departureAreaCode = departureArea!!.code
                        txtDepartureArea.text = departureArea!!.name
                        swipeRefreshLayout.isRefreshing = true
                        (presenter as GoodsListPresenterContract).onGoodsRequested(reqGoodsList, 1)
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_DESTINATION) {
            if (resultCode == 27) {
                destinationArea = null
                if (data != null) {
                    destinationArea = data.getParcelableExtra("area")
                }

                if (destinationArea == null) {
                    if (!TextUtils.isEmpty(reqGoodsList.destinationCode)) {
                        reqGoodsList.destinationCode = null
                        txtDestination.setText(R.string.destination)
                        swipeRefreshLayout.isRefreshing = true
                        (presenter as GoodsListPresenterContract).onGoodsRequested(reqGoodsList, 1)
                    }
                } else {
                    if (!TextUtils.equals(destinationArea!!.code, reqGoodsList.destinationCode)) {
                        reqGoodsList.destinationCode = destinationArea!!.code
                        txtDestination.text = destinationArea!!.name
                        swipeRefreshLayout.isRefreshing = true
                        (presenter as GoodsListPresenterContract).onGoodsRequested(reqGoodsList, 1)
                    }
                }
            }
        }
    }

    // Area rows open the picker and close any open panel. The two tab rows open or close their
    // panels, and the mask closes them. The reset and confirm buttons change reqGoodsList and
    // reload page 1 only when the request's setter returns true.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.lytDepartureArea -> {
                startActivityForResult(AreaActivity.createIntent(activity, getString(R.string.departure_area), departureArea != null, departureArea), REQUEST_CODE_DEPARTURE)
                hideFilter()
            }
            R.id.lytDestination -> {
                startActivityForResult(AreaActivity.createIntent(activity, getString(R.string.destination), destinationArea != null, destinationArea), REQUEST_CODE_DESTINATION)
                hideFilter()
            }
            R.id.lytLoadGoodsTime -> {
                // Time slots are filled lazily from the application config. If the config is not
                // loaded yet, the presenter is asked for it under the load_goods_time tag, and
                // onConfigLoaded then fills the list and opens the panel.
                if (timeSlotAdapter.itemCount == 0) {
                    val config = application.config
                    if (config == null) {
                        (presenter as GoodsListPresenterContract).loadConfig("load_goods_time")
                    } else {
                        timeSlotAdapter.items = config.getAllLoadsTimeSlot(context!!)
                        timeSlotAdapter.notifyDataSetChanged()
                        toggleFilter(TAB_LOAD_GOODS_TIME)
                    }
                } else {
                    toggleFilter(TAB_LOAD_GOODS_TIME)
                }
            }
            R.id.lytTypeAndLength -> {
                // Same lazy fill for truck types, under the truck_type tag. When the adapter
                // already has a selected type, its lengths are shown right away.
                if (truckTypeAdapter.itemCount == 0) {
                    val config = application.config
                    if (config == null) {
                        (presenter as GoodsListPresenterContract).loadConfig("truck_type")
                    } else {
                        truckTypeAdapter.truckTypes = config.truckTypes
                        val truckType = truckTypeAdapter.selectedTruckType
                        if (truckType != null) {
                            truckLengthAdapter.setLengths(truckType!!.truckLengths)
                        }
                        toggleFilter(TAB_TYPE_AND_LENGTH)
                    }
                } else {
                    toggleFilter(TAB_TYPE_AND_LENGTH)
                }
            }
            R.id.viewMask -> {
                hideFilter()
            }
            // Both selections are cleared even if the setter reports no change; the label is reset
            // and the list reloaded only when it returns true.
            R.id.txtResetLoadGoodsTime -> {
                hideFilter()
                loadDateAdapter.selectedPosition = -1
                loadDateAdapter.notifyDataSetChanged()
                timeSlotAdapter.selectedPosition = -1
                timeSlotAdapter.notifyDataSetChanged()

                if (reqGoodsList.setLoadTime(null, null)) {
                    txtLoadGoodsTime.setText(R.string.load_goods_time)
                    swipeRefreshLayout.isRefreshing = true
                    (presenter as GoodsListPresenterContract).onGoodsRequested(reqGoodsList, 1)
                }
            }
            R.id.txtConfirmLoadGoodsTime -> {
                // The date is the adapter's base day plus selectedPosition days, formatted as
                // yyyy-MM-dd. For example, position 2 gives the day two days after that base day.
                val loadsTime = if (loadDateAdapter.selectedPosition != -1) {
                    val calendar = Calendar.getInstance()
                    calendar.time = loadDateAdapter.calendar.time
                    calendar.add(Calendar.DAY_OF_MONTH, loadDateAdapter.selectedPosition)
                    SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
                } else {
                    null
                }
                val slotCount = timeSlotAdapter.itemCount
                val slotIndex = timeSlotAdapter.selectedPosition
                // Checks that the selected index lies inside the current slot list before reading
                // it, so a stale selection yields null instead of an exception.
                val slot = if (slotIndex >= 0 && slotCount > slotIndex) {
                    timeSlotAdapter.items[slotIndex]
                } else {
                    null
                }

                // Both a date and a slot are required. Without them the panel stays open and the
                // request is not changed.
                if (!TextUtils.isEmpty(loadsTime) && slot != null) {
                    hideFilter()
                    if (reqGoodsList.setLoadTime(loadsTime!!, slot!!.code)) {
                        txtLoadGoodsTime.setText(
                                when (loadDateAdapter.selectedPosition) {
                                    0 -> loadDateAdapter.context.getString(R.string.today)
                                    1 -> loadDateAdapter.context.getString(R.string.tomorrow)
                                    -1 -> null
                                    else -> {
                                        val calendar = Calendar.getInstance()
                                        calendar.time = loadDateAdapter.calendar.time
                                        calendar.add(Calendar.DAY_OF_MONTH, loadDateAdapter.selectedPosition)
                                        SimpleDateFormat("MM-dd").format(calendar.time)
                                    }
                                }
                        )
                        swipeRefreshLayout.isRefreshing = true
                        (presenter as GoodsListPresenterContract).onGoodsRequested(reqGoodsList, 1)
                    }
                }
            }
            // Mirrors the load-time reset: both truck selections are cleared, and the label resets
            // and the list reloads only when setTypeAndLength returns true.
            R.id.txtResetTypeAndLength -> {
                hideFilter()
                truckTypeAdapter.selectedPosition = -1
                truckTypeAdapter.notifyDataSetChanged()
                truckLengthAdapter.selectedPosition = -1
                truckLengthAdapter.notifyDataSetChanged()

                if (reqGoodsList.setTypeAndLength(null, null)) {
                    txtTypeAndLength.setText(R.string.truck_type_and_length)
                    swipeRefreshLayout.isRefreshing = true
                    (presenter as GoodsListPresenterContract).onGoodsRequested(reqGoodsList, 1)
                }
            }
            R.id.txtConfirmTypeAndLength -> {
                val truckType = truckTypeAdapter.selectedTruckType
                val truckLength = truckLengthAdapter.selectedLength

                // Both a type and a length are required before the panel closes and the filter is
                // applied; the label then shows only the type's name.
                if (truckType != null && truckLength != null) {
                    hideFilter()
                    if (reqGoodsList.setTypeAndLength(truckType!!.code, truckLength!!.code)) {
                        txtTypeAndLength.text = truckType!!.name
                        swipeRefreshLayout.isRefreshing = true
                        (presenter as GoodsListPresenterContract).onGoodsRequested(reqGoodsList, 1)
                    }
                }
            }
        }
    }

    // Tapping the open tab closes it. With nothing open, the container and mask slide in and only
    // the chosen panel is visible. With the other tab open, the panels swap with no animation. For
    // example, with selectedTab 0 and tab 1, panel 0 is hidden, panel 1 is shown, and selectedTab
    // becomes 1.
    private fun toggleFilter(tab: Int) {
        if (selectedTab == tab) {
            hideFilter()
        } else {
            if (selectedTab == -1) {
                lytFilter.visibility = View.VISIBLE
                lytFilter.animation = AnimationUtils.loadAnimation(context, R.anim.dd_menu_in)
                viewMask.visibility = View.VISIBLE
                viewMask.animation = AnimationUtils.loadAnimation(context, R.anim.dd_mask_in)

                // Every panel except the chosen one is hidden, because hideFilter leaves the last
                // open panel marked visible inside the hidden container.
                for (i in 0 until filterViews.size) {
                    if (i == tab) {
                        filterMenus[i].isSelected = true
                        filterViews[i].visibility = View.VISIBLE
                    } else {
                        filterViews[i].visibility = View.GONE
                    }
                }
            } else {
                filterMenus[selectedTab].isSelected = false
                filterViews[selectedTab].visibility = View.GONE
                filterViews[tab].visibility = View.VISIBLE
                filterMenus[tab].isSelected = true

            }

            selectedTab = tab
        }
    }

    // Does nothing when no panel is open. Otherwise it clears the tab highlight, animates the mask
    // and container out, and resets selectedTab to -1 so the next toggleFilter call takes the
    // opening path.
    private fun hideFilter() {
        if (selectedTab != -1) {
            filterMenus[selectedTab].isSelected = false
            viewMask.visibility = View.GONE
            viewMask.animation = AnimationUtils.loadAnimation(context, R.anim.dd_mask_out)
            lytFilter.visibility = View.GONE
            lytFilter.animation = AnimationUtils.loadAnimation(context, R.anim.dd_menu_out)

            selectedTab = -1
        }
    }

    // The tags match the ones passed to loadConfig in onClick. Each tag fills its list and
    // opens its panel.
    override fun onConfigLoaded(config: Config, tag: String) {
        // Each tag is checked on its own, so a tag other than these two changes nothing. The panel
        // is opened through toggleFilter, which closes it instead if that tab is already open.
        if ("load_goods_time".equals(tag)) {
            timeSlotAdapter.items = config.getAllLoadsTimeSlot(context!!)
            timeSlotAdapter.notifyDataSetChanged()
            toggleFilter(TAB_LOAD_GOODS_TIME)
        }

        if ("truck_type".equals(tag)) {
            truckTypeAdapter.truckTypes = config.truckTypes
            val truckType = truckTypeAdapter.selectedTruckType
            if (truckType != null) {
                truckLengthAdapter.setLengths(truckType!!.truckLengths)
            }
            toggleFilter(TAB_TYPE_AND_LENGTH)
        }
    }

    // Turns the empty view into an explanation with a button that opens this app's system settings
    // page, where the location permission can be granted by hand.
    fun showPermissionDenied() {
        swipeRefreshLayout.isRefreshing = false
        goodsAdapter.emptyView.txtEmpty.text = getString(R.string.location_permission_reason_goods)
        goodsAdapter.emptyView.btnEmpty.visibility = View.VISIBLE
        goodsAdapter.emptyView.btnEmpty.text = getString(R.string.go_setting_allow)
        goodsAdapter.emptyView.btnEmpty.setOnClickListener {
            val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", activity!!.packageName, null)
            i.data = uri
            startActivity(i)
        }
    }

    // With the permission granted, a location request starts and the empty view's permission
    // message and button are cleared. After a stored denial, the settings message is shown.
    // Otherwise a non-cancelable prompt explains why location is needed and hands the next step to
    // SecondLocationPermissionListener.
    private fun requestLocationPermission() {
        val hasPermission = ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION)
        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            locationHelper?.requestLocation(LocationHelper.CoordType.BD_COORTYPE)
            goodsAdapter.emptyView.txtEmpty.setText("")
            goodsAdapter.emptyView.btnEmpty.visibility = View.GONE
        } else {
            if (PreferenceManager.getDefaultSharedPreferences(context!!).getInt("location_permission_denied", 0) == 1) {
                showPermissionDenied()
            } else {
                // An existing dialog is reused by its tag, so repeated calls, such as several
                // pulls to refresh, do not stack copies.
                var dialog = childFragmentManager.findFragmentByTag("tag_permission_reason") as? PromptDialog
                if (dialog == null) {
                    dialog = PromptDialog.createDefault(
                            getString(R.string.permission_prompt),
                            getString(R.string.request_location_permission_reason_goods),
                            cancelable = false
                    )
                    dialog.setListener(SecondLocationPermissionListener(this))
                }

                dialog.showSafely(childFragmentManager, "tag_permission_reason")
            }
        }
    }

    // The TAB values are indexes into filterMenus and filterViews and must match the order they
    // are added in onActivityCreated. The request codes let onActivityResult tell the departure
    // picker from the destination picker.
    companion object {

        private val TAB_LOAD_GOODS_TIME = 0
        private val TAB_TYPE_AND_LENGTH = 1
        private val REQUEST_CODE_DEPARTURE: Int = 1
        private val REQUEST_CODE_DESTINATION: Int = 2
    }
}
