/*
 * Shows an evaluation summary made of order counts and four star ratings, each with its text. With
 * a "company_id" extra, the four labels switch to loading-related wording and the presenter
 * receives that id; without one, the presenter's toggle() is used. The presenter answers through
 * showTotalEvaluation or showLogisticsEvaluation, and both fill the same views. The request is
 * made in onResume, so it repeats every time the screen returns to the foreground.
 */
package com.cyrivel.lmps.driver.activity.user

import android.os.Bundle
import android.view.View
import app.contract.EvaluationSummaryView
import app.contract.ToggleActionView
import app.presenter.EvaluationPresenter
import app.presenter.MessageView
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.LogisticsEvaluation
import com.cyrivel.lmps.driver.bean.TotalEvaluation
import kotlinx.android.synthetic.main.activity_total_evaluation.*

class TotalEvaluationActivity : PresenterActivity(), EvaluationSummaryView, View.OnClickListener {

    // Zero, the value used when the extra is missing, means no company; any other value selects
    // the company path in onCreate and onResume.
    private var companyId = 0L

    // Counts are shown through toString, ratings take the star values directly, and each text
    // field gets the matching Str value.
    override fun showTotalEvaluation(totalEvaluation: TotalEvaluation) {
        totalEvaluation.let {
            txtTotalOrder.text = it.orderSum.toString()
            txtGoodOrder.text = it.goodSum.toString()
            txtCommonOrder.text = it.commonSum.toString()
            txtBadOrder.text = it.badSum.toString()
            ratingDeliverySpeed.rating = it.deliverySpeedStar
            txtDeliverySpeed.text = it.deliverySpeedStarStr
            ratingServiceAttitude.rating = it.serviceAttitudeStar
            txtServiceAttitude.text = it.serviceAttitudeStarStr
            ratingTruckState.rating = it.truckStateStar
            txtTruckState.text = it.truckStateStarStr
            ratingCertStandard.rating = it.certStandardStar
            txtCertStandard.text = it.certStandardStarStr
        }
    }

    // Fills the same views from logistics fields: validOrderSum becomes the total count, and the
    // load speed, service attitude, site state and operate standard grades fill the four rating
    // rows in the order of the labels set in onCreate.
    override fun showLogisticsEvaluation(logisticsEvaluation: LogisticsEvaluation) {
        logisticsEvaluation.let {
            txtTotalOrder.text = it.validOrderSum.toString()
            txtGoodOrder.text = it.goodSum.toString()
            txtCommonOrder.text = it.commonSum.toString()
            txtBadOrder.text = it.badSum.toString()
            ratingDeliverySpeed.rating = it.loadSpeedGradeStar
            txtDeliverySpeed.text = it.loadSpeedGradeStarStr
            ratingServiceAttitude.rating = it.serviceAttitudeGradeStar
            txtServiceAttitude.text = it.serviceAttitudeGradeStarStr
            ratingTruckState.rating = it.siteStateGradeStar
            txtTruckState.text = it.siteStateGradeStarStr
            ratingCertStandard.rating = it.operateStandardGradeStar
            txtCertStandard.text = it.operateStandardGradeStarStr
        }
    }

    override fun createPresenter(): MessageView {
        return EvaluationPresenter(lmApplication, this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.cyrivel.lmps.driver.R.id.imgBack -> finish()
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_total_evaluation)
        // Read before the labels are set, because the check below depends on it.
        companyId = intent.getLongExtra("company_id", 0)
        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.total_evaluation)
        // A company id means the logistics company's evaluation is shown
        if (companyId != 0L) {
            txtSpeed.setText(R.string.load_goods_speed)
            txtAttitude.setText(R.string.service_attitude)
            txtState.setText(R.string.load_goods_site)
            txtStandard.setText(R.string.work_standard)
        }
    }

    override fun onResume() {
        super.onResume()
        // The presenter is cast to ToggleActionView; a nonzero id goes through setToggleId,
        // otherwise toggle() is called, and this happens on every resume.
        if (companyId != 0L) {
            (presenter as ToggleActionView).setToggleId(companyId)
        } else {
            (presenter as ToggleActionView).toggle()
        }
    }
}
