/*
 * Turns link strings into actions. isMiniProgramLink and buildMiniProgramRequest recognise links
 * whose "module" query parameter is "mini_program" and copy their "path" and "original_id"
 * parameters into a release-type WXLaunchMiniProgram request. createLinkIntent maps other links to
 * an Activity Intent and routes to LoginActivity when sign-in is required; it has no mini_program
 * case of its own.
 */
package app.links

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.cyrivel.lmps.driver.LMApplication
import com.cyrivel.lmps.driver.activity.main.AdActivity
import com.cyrivel.lmps.driver.activity.main.WebActivity
import com.cyrivel.lmps.driver.activity.user.CouponActivity
import com.cyrivel.lmps.driver.activity.user.LoginActivity
import com.cyrivel.lmps.driver.activity.user.station.GasStationActivity
import com.cyrivel.lmps.driver.activity.user.station.GasStationListActivity
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram

object DeepLinkHelper {
    @JvmStatic
    fun isMiniProgramLink(link: String?): Boolean {
        return link != null && Uri.parse(link).getQueryParameter("module") == "mini_program"
    }

    @JvmStatic
    fun buildMiniProgramRequest(link: String): WXLaunchMiniProgram.Req {
        // Missing parameters come back null and are put into the request unchanged.
        val path = Uri.parse(link).getQueryParameter("path")
        val userName = Uri.parse(link).getQueryParameter("original_id")
        return WXLaunchMiniProgram.Req().apply {
            this.userName = userName
            this.path = path
            miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        }
    }

    @JvmStatic
    fun createLinkIntent(context: Context, link: String?, singleTask: Boolean): Intent? {
        // Login state is read once up front, and the cast requires the application object to be an
        // LMApplication.
        val isLoggedin = (context.applicationContext as LMApplication).isLoggedIn()

        // A null link, or any link not starting with "http" or "lmfx", yields null.
        return link?.run {
            when {
                // The "http" prefix also matches "https". Login is required only when singleTask
                // is true; otherwise WebActivity opens whether or not the user is logged in.
                startsWith("http") -> {
                    if (singleTask && !isLoggedin) {
                        Intent(context, LoginActivity::class.java)
                    } else {
                        WebActivity.Launcher.createIntent(context, link, singleTask)
                    }
                }
                startsWith("lmfx") -> {
                    if (isLoggedin) {
                        val module = Uri.parse(link).getQueryParameter("module")
                        val uuid = Uri.parse(link).getQueryParameter("uuid")
                        module?.let {
                            when (module) {
                                "gas_station" ->
                                    uuid?.let { it ->
                                        GasStationActivity.createIntent(context, it, null)
                                    } ?: GasStationListActivity.createIntent(context)

                                "activity" ->
                                    uuid?.let {
                                        Intent(context, AdActivity::class.java).apply {
                                            putExtra("uuid", it)
                                        }
                                    }

                                "coupon_list" -> Intent(context, CouponActivity::class.java)
                                else -> null
                            }
                        }
                    } else {
                        Intent(context, LoginActivity::class.java)
                    }
                }
                else -> null
            }
        }
    }
}
