/*
 * Form for adding a usual route. Departure and destination are each picked in AreaActivity under
 * request codes 105 and 106. A result with code 27 carries an "area" Parcelable, which is stored
 * in a field and shown in the matching text view. The add button checks that both are set, then
 * passes their codes to the presenter through a PasswordActionView cast. showScanResult is the
 * success path: it shows a message, posts UsualPathRefreshEvent (imported as Event5) and closes
 * the screen.
 */
package com.cyrivel.lmps.driver.activity.user

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.contract.PasswordActionView
import app.contract.ScanResultView
import app.event.UsualPathRefreshEvent as Event5
import app.presenter.BasePresenter
import app.presenter.UsualPathPresenter
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.main.AreaActivity
import com.cyrivel.lmps.driver.bean.Area
import org.greenrobot.eventbus.EventBus

class AddUsualPathActivity : PresenterActivity(), ScanResultView, View.OnClickListener {
    /**
     * Null until a picker returns an area. It is also sent back as the "area" extra when the
     * picker is reopened.
     */
    private var departureArea: Area? = null
    private var destinationArea: Area? = null

    override fun showScanResult(result: String) {
        showMessage(result, R.string.usual_path_add_success)
        // The event is posted before finish(), while this activity is still alive.
        EventBus.getDefault().post(Event5())
        finish()
    }

    public override fun createPresenter(): BasePresenter {

        return UsualPathPresenter(lmApplication, this)
    }

    /**
     * The lint warning is suppressed because this override never calls super.onActivityResult.
     */
    @SuppressLint("MissingSuperCall")
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code is ignored. Any result code other than 27, including a cancel or
        // missing data, leaves the earlier selection and label unchanged.
        when (requestCode) {
            105 -> {
                if (resultCode == 27 && data != null) {
                    // For example, a departure pick that returns resultCode 27 with an "area"
                    // extra sets departureArea and txtDepartureArea. A null extra changes nothing.
                    val departureAreaTemp: Area? = data.getParcelableExtra("area")
                    if (departureAreaTemp != null) {
                        departureArea = departureAreaTemp
                        val txtView = findViewById<TextView>(R.id.txtDepartureArea)
                        txtView.text = departureAreaTemp.name
                    }
                }
            }
            106 -> {
                if (resultCode == 27 && data != null) {
                    val destinationAreaTemp: Area? = data.getParcelableExtra("area")
                    if (destinationAreaTemp != null) {
                        destinationArea = destinationAreaTemp
                        val txtView = findViewById<TextView>(R.id.txtDestination)
                        txtView.text = destinationAreaTemp.name
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> {
                finish()
            }
            R.id.lytDepartureArea -> {
                val prmpt = getString(R.string.departure_area)
                val intent = Intent(this, AreaActivity::class.java)
                // The picker receives a title, "reset" set to false and the current selection,
                // which may be null on first open.
                intent.putExtra("title", prmpt)
                intent.putExtra("reset", false)
                intent.putExtra("area", departureArea)
                startActivityForResult(intent, 105)
            }
            R.id.lytDestination -> {
                val prmpt = getString(R.string.destination)
                val intent = Intent(this, AreaActivity::class.java)
                intent.putExtra("title", prmpt)
                intent.putExtra("reset", false)
                intent.putExtra("area", destinationArea)
                startActivityForResult(intent, 106)
            }
            R.id.btnAdd -> {
                // Local copies let the null checks smart-cast the mutable fields.
                val departureArea = departureArea
                val destinationArea = destinationArea
                // Departure is checked first, so when both are missing only the departure prompt
                // is shown.
                if (departureArea == null) {
                    showMessageRes(R.string.please_choose_departure_area_first)
                } else if (destinationArea == null) {
                    showMessageRes(R.string.please_choose_destination_first)
                } else {
                    (presenter as PasswordActionView).changePassword(departureArea.code, destinationArea.code)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_usual_path)

        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        findViewById<TextView>(R.id.txtTitle).setText(R.string.add_route)
        findViewById<LinearLayout>(R.id.lytDepartureArea).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lytDestination).setOnClickListener(this)
        findViewById<Button>(R.id.btnAdd).setOnClickListener(this)
    }
}
