package com.cyrivel.lmps.driver

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.widget.Toast
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.api.DriverApiService
import app.db.CityDao
import app.event.ClearOrdersEvent
import app.event.FinishActivityEvent
import app.event.UserHolder
import app.glide.AreaSaveConsumer
import app.glide.ErrorConsumer
import app.glide.SuccessPredicate
import app.links.JsonUtils
import app.location.LocationHelper
import app.presenter.BasePresenter
import com.cyrivel.lmps.driver.bean.Area
import com.cyrivel.lmps.driver.bean.Config
import com.cyrivel.lmps.driver.bean.PersonalConfig
import com.cyrivel.lmps.driver.bean.User
import com.cyrivel.lmps.driver.bean.UserAgent
import com.cyrivel.lmps.driver.bean.request.BaseRequest
import com.cyrivel.lmps.driver.maintab.receive.manager.EmptyViewUtil
import com.cyrivel.lmps.driver.push.LocationReceiver
import com.cyrivel.lmps.driver.push.MyLocation
import com.cyrivel.lmps.driver.task.protocol.Certificate
import com.cyrivel.lmps.driver.task.protocol.UserInfo
import com.cyrivel.lmps.driver.task.protocol.vo.ProAllConfig
import com.cyrivel.lmps.driver.util.ShareUtil
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The application: session (token and user), the public and personal config, the request envelope,
 * the area database and the location helper. The API base URL is a setting (see [baseUrl]).
 */
class LMApplication : Application() {

    interface ConfigCallback {
        fun onConfigReady(config: Config)
        fun onConfigUnavailable()
    }

    companion object {
        /** The WeChat open platform app id; none is configured for this build. */
        const val WEIXIN_APPID = ""

        /** The API base URL, with a trailing slash: the JVM property lmps.base_url, else R.string.base_url. */
        @JvmField var baseUrl: String = ""

        /** [baseUrl] without its trailing slash, for URLs that the code joins with "/...". */
        @JvmField var apiBaseUrl: String = ""

        /** Where images are uploaded and served from: the public config's urlSet, else the API base URL + "img". */
        @JvmField var imageHost: String = ""

        @JvmField var lmApplication: LMApplication? = null

        @JvmStatic
        fun getDbManager(application: LMApplication): CityDao =
            application.dbManager ?: CityDao(application).also { application.dbManager = it }

        // The older Java version's state, which its screens read and write directly.
        @JvmField var allConfig: ProAllConfig.Data? = null
        @JvmField var userInfo: UserInfo? = null
        @JvmField var certificates: ArrayList<Certificate>? = null
        @JvmField var session_id: String? = null
        @JvmField var std_lat: Double? = null
        @JvmField var std_lng: Double? = null
        @JvmField var currentAddress: String? = null

        /** Runs the older version's network callbacks on the main thread. */
        @JvmField var mHander: Handler? = null

        /** Runs the older version's requests. */
        @JvmField val sGloabHttpExecutorService: ExecutorService = Executors.newCachedThreadPool()

        @JvmStatic
        fun getInstance(): LMApplication = lmApplication!!

        /** Once set, the older WelcomeActivity skips its guide pages. */
        @JvmStatic
        fun setIsFirstValue(context: Context, value: Boolean) {
            context.getSharedPreferences(ShareUtil.NAME, Context.MODE_PRIVATE).edit { putBoolean("is_first_key", value) }
        }

        /** Hands a located position to the LocationReceiver, which reports it to the server. */
        @JvmStatic
        fun sendLocationBroadcastReceiver(location: MyLocation) {
            val app = getInstance()
            app.sendBroadcast(Intent(LocationReceiver.ACTION_LOCATION).setPackage(app.packageName).putExtra("location", location))
        }
    }

    var token: String? = null
        set(value) {
            field = value
            preferences.edit { putString("token", value) }
        }

    /** Token of a WeChat log-in that still needs a phone number bound. */
    @JvmField var fallbackToken: String? = null

    var user: User? = null
        set(value) {
            field = value
            preferences.edit { putString("user", value?.let { JsonUtils.toJson2(User::class.java, it) }) }
            // Screens showing the driver (Mine tab, profile, account security, ...) hear of each new user.
            value?.let { EventBus.getDefault().post(UserHolder(it)) }
        }

    var config: Config? = null
        set(value) {
            field = value
            value?.urlSet?.imageHost?.takeIf { it.isNotEmpty() }?.let { imageHost = it.trimEnd('/') }
        }

    var personalConfig: PersonalConfig? = null
    var configLoaded = false
    var configCallback: ConfigCallback? = null
    var deviceId: String? = null
    var deviceUuid: String? = null

    val locationHelper: LocationHelper by lazy { LocationHelper(this, Handler(Looper.getMainLooper())) }

    val isLogin: Boolean
        get() = isLoggedIn()

    val versionName: String
        get() = packageInfo()?.versionName ?: ""

    val appVersionName: String
        get() = versionName

    @Suppress("DEPRECATION")
    val appVersionCode: Int
        get() = packageInfo()?.versionCode ?: 0

    private val preferences by lazy { PreferenceManager.getDefaultSharedPreferences(this) }

    /** The API service that every presenter shares (built by BasePresenter). */
    private val apiService: DriverApiService by lazy { BasePresenter(this, null).apiService }

    private var requestId = 0

    private var dbManager: CityDao? = null

    override fun onCreate() {
        super.onCreate()
        lmApplication = this
        mHander = Handler(mainLooper)
        baseUrl = System.getProperty("lmps.base_url") ?: getString(R.string.base_url)
        if (!baseUrl.endsWith("/")) baseUrl += "/"
        apiBaseUrl = baseUrl.trimEnd('/')
        imageHost = "${apiBaseUrl}/img"
        token = preferences.getString("token", null)
        user = JsonUtils.fromJson2(User::class.java, preferences.getString("user", null))
        deviceUuid = preferences.getString("device_uuid", null)
        loadConfig()
        // What the older version's screens need from the start: their empty-view texts and the image loader.
        EmptyViewUtil.initData(this)
        ImageLoaderUtils.initImageLoader(this)
    }

    fun isLoggedIn(): Boolean = !token.isNullOrEmpty()

    fun <T> buildRequest(params: T): BaseRequest<T> = BaseRequest<T>().also {
        it.id = ++requestId
        it.params = params
        // Before a log-in, a WeChat sign-in's token goes with the phone binding or registration it waits for.
        it.token = token ?: fallbackToken
        it.userAgent = UserAgent().apply {
            appVersion = versionName
            brandAndModel = "${Build.BRAND} ${Build.MODEL}"
            imei = if (deviceId.isNullOrEmpty()) deviceUuid else deviceId
            osVersion = Build.VERSION.RELEASE
            packageName = this@LMApplication.packageName
            timestamp = Date()
        }
    }

    /** Loads the public config; [configCallback] hears the outcome, and [configLoaded] is set either way. */
    fun loadConfig() {
        apiService.getAppConfig(buildRequest(Any()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccessful && response.data != null) config = response.data
                onConfigFinished()
            }, { onConfigFinished() })
    }

    fun loadAppConfig() = loadConfig()

    private fun onConfigFinished() {
        configLoaded = true
        val loaded = config
        if (loaded != null) configCallback?.onConfigReady(loaded) else configCallback?.onConfigUnavailable()
    }

    fun loadPersonalConfig() {
        if (!isLoggedIn()) return
        apiService.getPersonalConfig(buildRequest(Any()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> if (response.isSuccessful) response.data?.let { personalConfig = it } }, ErrorConsumer.INSTANCE)
    }

    fun refreshPersonalConfig() = loadPersonalConfig()

    /** Reloads the signed-in driver's info. */
    fun loadUserInfo() {
        if (!isLoggedIn()) return
        val asked = token
        apiService.getUserInfo(buildRequest(Any()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                // A late answer for a session that has since ended (logged out, another driver) is dropped.
                response.data?.user?.takeIf { response.isSuccessful && token == asked }?.let { user = it }
            }, ErrorConsumer.INSTANCE)
    }

    fun refreshUser() = loadUserInfo()

    fun requestDriverAuth() = loadUserInfo()

    /** Ends the session here and on the server; lists of orders are cleared and every open screen hears FinishActivityEvent. */
    fun logout() {
        if (isLoggedIn()) {
            apiService.logout(buildRequest(Any())).subscribeOn(Schedulers.io()).subscribe({}, ErrorConsumer.INSTANCE)
        }
        token = null
        user = null
        personalConfig = null
        EventBus.getDefault().post(ClearOrdersEvent())
        EventBus.getDefault().post(FinishActivityEvent())
    }

    /** The sub-areas of [code] ("0" gives the provinces), from the area database; an empty one is filled from the server first. */
    fun loadAreas(code: String): Observable<List<Area>> {
        val query = Observable.fromCallable { queryAreas(code) }
        if (preferences.getLong("area_updated_time", 0L) != 0L) return query
        return apiService.getAreaData(buildRequest(Any()))
            .filter { SuccessPredicate.INSTANCE.test(it) }
            .doOnNext { AreaSaveConsumer<Any>(this).accept(it) }
            .ignoreElements()
            .andThen(query)
    }

    private fun queryAreas(code: String): List<Area> {
        val areas = ArrayList<Area>()
        getDbManager(this).db.rawQuery("SELECT name, code, parentCode, spell FROM city WHERE parentCode = ?", arrayOf(code)).use {
            while (it.moveToNext()) areas.add(Area(it.getString(0), it.getString(1), it.getString(2), it.getString(3)))
        }
        return areas
    }

    fun agreeProtocol() {
        preferences.edit { putBoolean("agree_protocol", true) }
    }

    /** Reads the device id once the phone-state permission is granted. */
    @SuppressLint("HardwareIds", "MissingPermission")
    @Suppress("DEPRECATION")
    fun initAfterPermission() {
        deviceId = try {
            (getSystemService(TELEPHONY_SERVICE) as TelephonyManager).deviceId
        } catch (e: SecurityException) {
            null
        }
    }

    /** Query string that identifies the app version to the web pages opened with auth. */
    fun getUrlSuffix(): String = "?app_version=$versionName"

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    private fun packageInfo() = try {
        packageManager.getPackageInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
