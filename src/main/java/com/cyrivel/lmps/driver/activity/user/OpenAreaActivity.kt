/*
 * Collects an open-area choice and submits it together with a phone and code. onCreate calls the
 * presenter's endTrip, and the list it sends back through showOpenAreas is kept in areas. The
 * select button lists those area names in a single-choice dialog, whose OpenAreaPicked listener
 * gets the list and this activity. The confirm button passes the intent's phone and code, plus
 * selectedArea, to startTrip. The presenter answers with showEmptyAreas, which reports login
 * success, posts a LoginEvent and closes the screen, or with hideAreas, which reports a bind
 * failure.
 */
package com.cyrivel.lmps.driver.activity.user

import android.os.Build
import android.os.Bundle
import android.view.View
import app.contract.OpenAreaView
import app.contract.TripActionView
import app.dialog.SingleChoiceDialog
import app.event.LoginEvent
import app.presenter.BasePresenter
import app.presenter.RegisterPresenter
import app.ui.base.PresenterActivity
import app.ui.action.OpenAreaPicked
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.OpenArea
import kotlinx.android.synthetic.main.activity_open_area.*
import org.greenrobot.eventbus.EventBus

class OpenAreaActivity : PresenterActivity(), OpenAreaView, View.OnClickListener {

    /**
     * Stays null until showOpenAreas runs. While it is null, the select button does nothing.
     */
    var areas: MutableList<OpenArea>? = null
    @JvmField
    var selectedArea: String? = null

    override fun createPresenter(): BasePresenter = RegisterPresenter(lmApplication, this)

    override fun showOpenAreas(area: MutableList<OpenArea>) {
        areas = area
    }

    override fun hideAreas() {
        showMessageRes(R.string.bind_fail)
    }

    /**
     * Posts LoginEvent on the default EventBus for other subscribers before this screen finishes.
     */
    override fun showEmptyAreas() {
        showMessageRes(R.string.login_success)
        EventBus.getDefault().post(LoginEvent())
        finish()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack -> finish()
            R.id.btnSelectArea -> {
                val data = areas
                if (null != data) {
                    // Looking up the tag first reuses a dialog already held by the fragment
                    // manager instead of adding a second one.
                    var dialog: SingleChoiceDialog? = supportFragmentManager
                            .findFragmentByTag("area_dialog_tag") as? SingleChoiceDialog
                    if (null == dialog) {
                        dialog = SingleChoiceDialog.newInstance(getString(R.string.register_area),
                                ArrayList<String>().apply { data.forEach { add(it.oaName) } })
                        dialog.setListener(OpenAreaPicked(data, this))
                    }
                    dialog.showSafely(supportFragmentManager, "area_dialog_tag")
                }
            }
            R.id.btnConfirm -> {
                val area = selectedArea
                if (null != area) {
                    // Missing extras become empty strings, so startTrip always receives non-null
                    // values.
                    val phone = intent.getStringExtra("phone") ?: ""
                    val code = intent.getStringExtra("code") ?: ""
                    (presenter as TripActionView).startTrip(phone, code, area)
                } else {
                    showMessageRes(R.string.please_choose_open_area)
                }
            }
        }
    }

    /**
     * Click listeners are wired before the presenter is asked for the area list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_area)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // dark status bar icons over a stable layout
            window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        imgBack.setOnClickListener(this)
        btnSelectArea.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)

        (presenter as TripActionView).endTrip()
    }
}
