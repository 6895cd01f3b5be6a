/*
 * Shows one evaluation of a logistics company in two steps: onCreate reads the evaluation from the
 * intent and hands its id to the presenter, then showEvaluation fills the level, star ratings and
 * text and passes the company id on, and showLogisticsCompany fills the company header.
 * currentEvaluation is shared between showEvaluation and the click handler, so the company picture
 * can only be opened once an evaluation has arrived.
 */
package com.cyrivel.lmps.driver.activity.user

import android.os.Bundle
import android.view.View
import app.contract.EvaluationCallback
import app.contract.OrderIdCallback
import app.glide.AppRequestManager
import app.presenter.LogisticsCompanyPresenter
import app.presenter.MessageView
import app.ui.base.PresenterActivity
import com.bumptech.glide.Glide
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.Evaluation
import com.cyrivel.lmps.driver.bean.LogisticsCompanyInfo
import kotlinx.android.synthetic.main.activity_evaluation_detail.*

class EvaluationDetailActivity : PresenterActivity(), EvaluationCallback, View.OnClickListener {
    // Always set in onCreate, either from the intent or as a blank Evaluation, so later reads
    // never meet an uninitialised property.
    private lateinit var mEvaluation: Evaluation
    // Read from the intent in onCreate with 1 as the default; only the value 2 keeps the labels
    // from the layout.
    private var evaluationType: Int = 0
    private var currentEvaluation: Evaluation? = null

    override fun showEvaluation(evaluation: Evaluation) {
        this.currentEvaluation = evaluation
        (Glide.with(this) as AppRequestManager).load(evaluation.getCompanyImageUrl(false))
            .placeholder(R.drawable.icon_default)
            .into(imgCompany)
        // Exactly one of the three level layouts is marked selected here, and a level outside
        // GOOD, COMMON and BAD is shown as good.
        when (evaluation.level) {
            Evaluation.GOOD -> lytGood.isSelected = true
            Evaluation.COMMON -> lytCommon.isSelected = true
            Evaluation.BAD -> lytBad.isSelected = true
            else -> lytGood.isSelected = true
        }
        with(evaluation) {
            ratingDeliverySpeed.rating = speedStar
            txtDeliverySpeed.text = speedStarStr
            ratingServiceAttitude.rating = attitudeStar
            txtServiceAttitude.text = attitudeStarStr
            ratingTruckState.rating = stateStar
            txtTruckState.text = stateStarStr
            ratingCertStandard.rating = standardStar
            txtCertStandard.text = standardStarStr
        }
        // After the content is shown, the next presenter call is keyed by this evaluation's
        // companyId rather than by anything read from the intent.
        txtEvaluation.text = evaluation.content
        (presenter as OrderIdCallback).onItemRemoved(evaluation.companyId)
    }

    override fun showLogisticsCompany(info: LogisticsCompanyInfo) {
        (Glide.with(this) as AppRequestManager).load(info.logisticsCompany.getCompanyImageUrl(false))
            .placeholder(R.drawable.icon_default)
            .into(imgCompany)
        txtCompanyName.text = info.logisticsCompany.name
        ratingCompany.rating = info.logisticsEvaluation.scoreStar
        txtCompanyStar.text = info.logisticsEvaluation.scoreStarStr
        txtCompanyOrder.text = getString(R.string.int_sheet, info.logisticsEvaluation.orderSum)
        imgCollection.isSelected = info.collectionInfo.isFavorite
        txtCollection.setText(if (info.collectionInfo.isFavorite) R.string.have_collected else R.string.collection)
    }


    override fun createPresenter(): MessageView = LogisticsCompanyPresenter(lmApplication, this)

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack -> finish()
            // Does nothing until showEvaluation has set currentEvaluation; the picture URL is
            // asked for with true where the views load it with false, while the company name comes
            // from the intent's evaluation.
            R.id.imgCompany -> currentEvaluation?.let { showImageDialog(mEvaluation.logisticsCompany, it.getCompanyImageUrl(true)) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evaluation_detail)
        // A missing extra falls back to a new Evaluation, so the labels and the presenter call
        // below still run.
        mEvaluation = intent.getParcelableExtra<Evaluation>("evaluation") ?: Evaluation()
        evaluationType = intent.getIntExtra("evaluation_type", 1)
        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.evaluation_detail)
        txtCompanyName.text = mEvaluation.logisticsCompany
        // every type except 2 uses the loading labels
        if (evaluationType != 2) {
            txtDeliverySpeedLabel.setText(R.string.load_goods_speed)
            txtStateLabel.setText(R.string.load_goods_site)
            txtStandardLabel.setText(R.string.work_standard)
        }
        imgCompany.setOnClickListener(this)
        (presenter as OrderIdCallback).onItemSelected(mEvaluation.id)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
