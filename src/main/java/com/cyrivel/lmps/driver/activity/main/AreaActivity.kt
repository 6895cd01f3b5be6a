/*
 * Runs an area-picker screen that shows a list of areas, a current-location entry and a recently
 * visited list, which is kept in default shared preferences as JSON. onCreate sets up the adapter
 * and reads the recent list back. It then loads the list for code "0" on an IO thread and delivers
 * the result on the main thread. If an initial area was passed in, its child list is loaded, or
 * its parent's list when it has no children. onStart checks the location permission and starts a
 * lookup; each fix sets currentCity and can be matched against areas. Picking an area moves it to
 * the front of the recent list, maps it to a list off the main thread, and finishes with result
 * code 27.
 */
package com.cyrivel.lmps.driver.activity.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.glide.ParentAreaFunction
import app.ui.adapter.AreaAdapter
import app.location.LocationHelper
import app.ui.base.BaseActivity
import app.ui.main.AreaCodeMapper
import app.ui.main.AreaInitErrorLogger
import app.ui.main.AreaListConsumer
import app.ui.main.AreaListMapper
import app.ui.main.AreaListUpdater
import app.ui.main.AreaLoader
import app.ui.main.SettingsRedirectListener
import app.ui.main.ThrowableLogger
import app.links.JsonUtils
import app.dialog.PromptDialog
import com.squareup.moshi.Types
import com.baidu.location.BDLocation
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.Area
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_area.*
import timber.log.Timber

class AreaActivity : BaseActivity(), View.OnClickListener, AreaAdapter.OnAreaClickListener, LocationHelper.LocationCallback {

    /**
     * onLocation checks this flag; when it is true, each fix also runs matchCurrentCity.
     */
    @JvmField var pendingCityLookup = false
    /**
     * Becomes true once a lookup ends in a fix, a failure, a denial or a cancel. onLocationClick
     * uses it to tell a running lookup from a finished one.
     */
    @JvmField var locationReady: Boolean = false
    /**
     * This is the city from the last fix and may be null when the fix carried none.
     */
    private var currentCity: String? = null
    private var locationHelper: LocationHelper? = null
    lateinit var mAdapter: AreaAdapter
    lateinit var mLayoutManager: LinearLayoutManager
    @JvmField val indexByCode = HashMap<String, Int>()
    /**
     * matchCurrentCity scans this list in order.
     */
    @JvmField var areas: MutableList<Area> = mutableListOf<Area>()
    private val disposables = CompositeDisposable()
    /**
     * This is the area passed in by the caller. While it is non-null, a location match never
     * replaces the area shown in item 0.
     */
    private var initialArea: Area? = null
    /**
     * matchCurrentCity sets this and onLocationClick picks it. No code here clears it, so an
     * earlier match stays when a later city matches nothing.
     */
    private var matchedArea: Area? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_area)
        locationHelper = lmApplication.locationHelper
        locationReady = false
        pendingCityLookup = false
        imgBack.setOnClickListener(this)
        txtTitle.text = intent.getStringExtra("title")
        txtTitle.isFocusable = true
        txtTitle.isFocusableInTouchMode = true
        txtTitle.requestFocus()
        // The reset menu is wired only when the caller asked for it; onClick then returns 27 with
        // an empty intent.
        if (intent.getBooleanExtra("reset", false)) {
            txtRightMenu.setText(R.string.reset)
            txtRightMenu.setOnClickListener(this)
        }
        mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerViewArea.layoutManager = mLayoutManager
        mAdapter = AreaAdapter(this)
        val area: Area? = intent.getParcelableExtra("area")
        initialArea = area
        // With an initial area, item 0 shows it, and its districts (or its parent's list) are
        // loaded into the adapter.
        if (area != null) {
            mAdapter.currentArea = area
            mAdapter.notifyItemChanged(0)
            loadAreaList(area)
        }
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val jsonString: String? = preferences.getString("area_visited_recently", "")
        val type = Types.newParameterizedType(List::class.java, Area::class.java)
        // This reads back the list that onAreaClick stores under the same key and type.
        val areas = JsonUtils.fromJsonType(type, jsonString) as List<Area>?
        mAdapter.hotAreas = if (areas != null) areas.toMutableList() else null
        mAdapter.notifyItemChanged(2)
        recyclerViewArea.adapter = mAdapter
        val header = StickyRecyclerHeadersDecoration(mAdapter)
        recyclerViewArea.addItemDecoration(header)
        // The header cache is invalidated only on whole-dataset changes. The notifyItemChanged
        // calls in this class reach onItemRangeChanged and do not trigger it.
        mAdapter.registerAdapterDataObserver(ClearOnChangeObserver(header))
        mAdapter.listener = this
        // The three handlers are onNext, onError and onComplete. The chain is added to disposables
        // so that onDestroy can cancel it.
        disposables.add(lmApplication.loadAreas("0")
            .flatMap(AreaListMapper.INSTANCE)
            .flatMap(AreaCodeMapper(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AreaListConsumer(this), ThrowableLogger.INSTANCE, AreaLoader(this)))
    }

    /**
     * This loads the children of area.code. An empty result falls back to the list under
     * area.parentCode, which AreaListUpdater then receives. The nested subscription is also added
     * to disposables, so onDestroy cancels it too.
     */
    private fun loadAreaList(area: Area) {
        disposables.add(
            lmApplication.loadAreas(area.code)
                .subscribe({ areas ->
                    if (areas.isNotEmpty()) {
                        mAdapter.districts = areas
                        mAdapter.notifyItemChanged(0)
                    } else {
                        disposables.add(lmApplication.loadAreas(area.parentCode)
                            .subscribe(AreaListUpdater(this), AreaInitErrorLogger.INSTANCE))
                    }
                }, ErrorLogConsumer)
        )
    }

    override fun onDestroy() {
        // Disposing first stops any pending emission from reaching the adapter or views after the
        // activity is destroyed.
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * The match is a substring test and the first hit wins. For example, city "Lin" with areas
     * ["Berlin", "Lindau"] picks "Berlin". The matched area is adopted as the current one only
     * when no initial area was passed in.
     */
    fun matchCurrentCity() {
        val city = currentCity
        if (city != null && !TextUtils.isEmpty(city)) {
            for (area in areas) {
                if (area.name.contains(city)) {
                    matchedArea = area
                    break
                }
            }
            if (initialArea == null) {
                val area = matchedArea
                if (area != null) {
                    mAdapter.currentArea = area
                    mAdapter.notifyItemChanged(0)
                    loadAreaList(area)
                }
            }
        }
    }

    /* Location */

    private fun checkLocationPermission() {
        val content = supportFragmentManager
        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        // When the permission is already granted, the listener is registered and a lookup starts
        // with no prompt.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            locationHelper?.addListener(this)
            locationHelper?.requestLocation(LocationHelper.CoordType.BD_COORTYPE)
        } else {
            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            // onRequestPermissionsResult sets this flag after a denial. Nothing in this class sets
            // it back to 0, so from then on this branch runs whenever the permission is still
            // missing.
            val isDenied = preferences.getInt("location_permission_denied", 0) == 1
            if (isDenied) {
                // An existing dialog under this tag is reused. The listener is set on the reused
                // or new instance, since a restored one has none.
                var prompt: PromptDialog? = content.findFragmentByTag("is_request") as? PromptDialog
                if (prompt == null) {
                    prompt = PromptDialog.Factory.newInstance(
                        getString(R.string.location_permission_reason_gas_station),
                        getString(R.string.go_setting_allow),
                        getString(R.string.confirm),
                        getString(R.string.cancel),
                        false
                    )
                }
                prompt.setListener(SettingsRedirectListener(this))
                if (!prompt.isAdded) prompt.show(content, "is_request")
            } else {
                var prompt: PromptDialog? = content.findFragmentByTag("is_request") as? PromptDialog
                if (prompt == null) {
                    prompt = PromptDialog.Factory.newInstance(
                        getString(R.string.warm_prompt),
                        getString(R.string.obtainInformationPermissions),
                        getString(R.string.confirm),
                        getString(R.string.cancel),
                        false
                    )
                }
                prompt.setListener(object : PromptDialog.PromptListener {
                        override fun onConfirm(dialog: DialogFragment) {
                            // The listener is added before the permission request. The grant path
                            // in onRequestPermissionsResult only calls requestLocation and relies
                            // on this registration to receive the fix.
                            locationHelper?.addListener(this@AreaActivity)
                            if (ContextCompat.checkSelfPermission(
                                    this@AreaActivity,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                locationHelper?.requestLocation(
                                    LocationHelper.CoordType.BD_COORTYPE
                                )
                            } else {
                                // Request code 51 is the one onRequestPermissionsResult matches.
                                ActivityCompat.requestPermissions(
                                    this@AreaActivity,
                                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                    51
                                )
                            }
                        }

                        override fun onCancel(dialog: DialogFragment) {
                            // Cancelling ends the lookup with the same state that onLocationFailed
                            // sets.
                            locationReady = true
                            mAdapter.setLocation(true, null)
                        }
                    })
                if (!prompt.isAdded) prompt.show(content, "is_request")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so while the permission is missing the prompt can reappear
        // each time the screen returns. onStop removes the listener to balance the addListener
        // calls.
        checkLocationPermission()
    }

    override fun onStop() {
        locationHelper?.removeListener(this)
        super.onStop()
    }

    override fun onLocation(location: BDLocation) {
        locationReady = true
        // A fix with no city leaves currentCity null or empty. onLocationClick then treats the
        // lookup as failed and retries.
        currentCity = location.city
        if (pendingCityLookup) {
            matchCurrentCity()
        }
        mAdapter.setLocation(false, currentCity)
    }

    override fun onLocationFailed() {
        locationReady = true
        mAdapter.setLocation(true, null)
    }

    /**
     * A lookup still running shows a "locating" message. A finished lookup with no city restarts
     * the check and resets the row. A known city with a match picks that area just as a list click
     * would.
     */
    override fun onLocationClick() {
        if (locationReady) {
            if (TextUtils.isEmpty(currentCity)) {
                locationReady = false
                checkLocationPermission()
                mAdapter.setLocation(false, null)
            } else if (matchedArea != null) {
                onAreaClick(matchedArea!!)
            }
        } else {
            showMessageRes(R.string.location_going)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 51) {
            // An empty grantResults, as in an interrupted request, is treated as a denial and also
            // sets the stored flag.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationHelper?.requestLocation(
                    LocationHelper.CoordType.BD_COORTYPE
                )
            } else {
                val preferences = PreferenceManager.getDefaultSharedPreferences(this)
                val editor = preferences.edit()
                editor.putInt("location_permission_denied", 1)
                editor.apply()
                showMessageRes(R.string.miss_permission_of_location)
                locationReady = true
                mAdapter.setLocation(true, null)
            }
        }
    }

    /**
     * The recent list is move-to-front and capped at 6, with entries matched by code. Take
     * [A,B,C,D,E,F]: clicking D gives [D,A,B,C,E,F], and clicking a new G gives [G,A,B,C,D,E,F],
     * which drops F.
     */
    override fun onAreaClick(area: Area) {
        showLoadingDialog()

        // recently visited
        val visited = mAdapter.hotAreas
        if (visited != null) {
            var i = 0
            while (i < visited.size) {
                if (TextUtils.equals(area.code, visited[i].code)) {
                    break
                }
                i++
            }
            if (i < visited.size) {
                visited.removeAt(i)
            }
            visited.add(0, area)
            if (visited.size > 6) {
                visited.removeAt(6)
            }
            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            val editor = preferences.edit()
            val type = Types.newParameterizedType(List::class.java, Area::class.java)
            editor.putString("area_visited_recently", JsonUtils.toJsonType(type, visited))
            editor.apply()
        } else {
            val areas = listOf(area)
            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            val editor = preferences.edit()
            val type = Types.newParameterizedType(List::class.java, Area::class.java)
            editor.putString("area_visited_recently", JsonUtils.toJsonType(type, areas))
            editor.apply()
        }

        disposables.add(
            Observable.just(area)
                .map(ParentAreaFunction<Area, ArrayList<Area>>(lmApplication))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { areas ->

                        dismissLoadingDialog()
                        val intent = Intent()
                        intent.putExtra("area", area)
                        intent.putParcelableArrayListExtra("area_list", areas as ArrayList<Area>)
                        // The caller gets result 27 with the picked area and the mapped list. On
                        // error the dialog closes, the error is logged, and the screen stays open.
                        setResult(27, intent)
                        finish()
                    }, { t ->
                        dismissLoadingDialog()
                        Timber.e(t)
                    })
        )
    }

    /**
     * This is the error handler for the outer load in loadAreaList; the nested fallback load uses
     * AreaInitErrorLogger instead.
     */
    private object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e(t)
        }
    }

    private class ClearOnChangeObserver(private val helper: StickyRecyclerHeadersDecoration) : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            helper.invalidateHeaders()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txtRightMenu -> {
                // Reset returns the same code 27 but without the "area" or "area_list" extras.
                setResult(27, Intent())
                finish()
            }
            R.id.imgBack -> finish()
        }
    }

    companion object {
        /**
         * The extra keys match the ones onCreate reads. A null initialArea makes onCreate skip the
         * initial list load.
         */
        fun createIntent(context: Activity?, title: String, reset: Boolean, initialArea: Area?): Intent {
            val intent = Intent(context, AreaActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("reset", reset)
            intent.putExtra("area", initialArea)
            return intent
        }
    }
}
