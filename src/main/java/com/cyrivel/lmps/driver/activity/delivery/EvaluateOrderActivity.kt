/*
 * Runs the screen where a delivery is rated and its company can be marked as a favorite, with
 * delivery and company ids taken from the launching intent. The presenter fills the company panel
 * through showLogisticsInfo. Taps on the favorite area, the page resuming and the confirm button
 * all go to the presenter, cast to EvaluationActionView. The presenter answers through the
 * LogisticsDetailView callbacks: two of them flip the favorite icon and label, and
 * showLogisticsError shows a message, posts an event and closes the screen.
 */
package com.cyrivel.lmps.driver.activity.delivery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.goods.CompanyDetailActivity
import com.cyrivel.lmps.driver.bean.Evaluation
import com.cyrivel.lmps.driver.bean.LogisticsCompanyInfo
import kotlinx.android.synthetic.main.activity_evaluate_order.*
import app.glide.AppRequestManager
import app.contract.EvaluationActionView
import app.contract.LogisticsDetailView
import app.event.TimestampEvent
import app.presenter.LogisticsPresenter
import app.presenter.MessageView
import app.ui.base.PresenterActivity
import org.greenrobot.eventbus.EventBus

class EvaluateOrderActivity : PresenterActivity(), LogisticsDetailView, View.OnClickListener {

    /**
     * Both ids stay 0 when the extra is missing; deliveryId goes into the Evaluation and the
     * TimestampEvent, companyId into every presenter call.
     */
    private var deliveryId = 0L
    private var companyId = 0L

    /**
     * Null until showLogisticsInfo runs; the company-image and favorite taps do nothing while it
     * is null.
     */
    private var companyInfo: LogisticsCompanyInfo? = null

    override fun createPresenter(): MessageView = LogisticsPresenter(lmApplication, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evaluate_order)
        // These keys must match the ones written in createIntent.
        deliveryId = intent.getLongExtra("delivery_id", 0L)
        companyId = intent.getLongExtra("company_id", 0L)
        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.evaluate)
        lytCompanyInfo.setOnClickListener(this)
        imgCompany.setOnClickListener(this)
        lytCollection.setOnClickListener(this)
        // Preselecting Good means one level is always selected before the user taps any.
        lytGood.isSelected = true
        lytGood.setOnClickListener(this)
        lytCommon.setOnClickListener(this)
        lytBad.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)
    }

    /**
     * Runs on every return to the screen, not only the first, passing companyId to
     * deleteEvaluation.
     */
    override fun onResume() {
        super.onResume()
        (presenter as EvaluationActionView).deleteEvaluation(companyId)
    }

    /**
     * Marks the company as not a favorite; the safe calls still update the icon and label when no
     * info has loaded.
     */
    override fun hideLogisticsLoading() {
        companyInfo?.collectionInfo?.isFavorite = false
        imgCollection.isSelected = false
        txtCollection.setText(R.string.collection)
    }

    /**
     * The stored info is what the company-info, image and favorite taps read later;
     * getCompanyImageUrl(false) is used here, true for the image dialog.
     */
    override fun showLogisticsInfo(companyInfo: LogisticsCompanyInfo) {
        this.companyInfo = companyInfo
        (Glide.with(this) as AppRequestManager).load(companyInfo.logisticsCompany.getCompanyImageUrl(false))
                .placeholder(R.drawable.icon_default)
                .into(imgCompany)
        txtCompanyName.text = companyInfo.logisticsCompany.name
        ratingCompany.rating = companyInfo.logisticsEvaluation.scoreStar
        txtCompanyStar.text = companyInfo.logisticsEvaluation.scoreStarStr
        txtCompanyOrder.text = getString(R.string.int_sheet, companyInfo.logisticsEvaluation.orderSum)
        imgCollection.isSelected = companyInfo.collectionInfo.isFavorite
        txtCollection.setText(if (companyInfo.collectionInfo.isFavorite) R.string.have_collected else R.string.collection)
    }

    /**
     * Mirror of hideLogisticsLoading: marks the company as a favorite.
     */
    override fun showLogisticsEmpty() {
        companyInfo?.collectionInfo?.isFavorite = true
        imgCollection.isSelected = true
        txtCollection.setText(R.string.have_collected)
    }

    /**
     * Shows msg together with the evaluate_success string, tells EventBus subscribers about
     * deliveryId, then closes the screen.
     */
    override fun showLogisticsError(msg: String) {
        showMessage(msg, R.string.evaluate_success)
        EventBus.getDefault().post(TimestampEvent(deliveryId))
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            // Sends the whole loaded info when available; otherwise the detail screen gets only
            // companyId.
            R.id.lytCompanyInfo -> {
                companyInfo?.let {
                    val intent = Intent(this, CompanyDetailActivity::class.java)
                    intent.putExtra("company_info", it)
                    startActivity(intent)
                } ?: run {
                    val intent = Intent(this, CompanyDetailActivity::class.java)
                    intent.putExtra("company_id", companyId)
                    startActivity(intent)
                }
            }
            R.id.imgCompany -> {
                companyInfo?.let {
                    showImageDialog(it.logisticsCompany.name, it.logisticsCompany.getCompanyImageUrl(true))
                }
            }
            R.id.lytCollection -> {
                // toggles the company's favorite state once its info is loaded
                companyInfo?.let {
                    // The call depends on the icon's current state; the icon itself only changes
                    // later, when the presenter calls hideLogisticsLoading or showLogisticsEmpty.
                    if (imgCollection.isSelected) {
                        (presenter as EvaluationActionView).confirmEvaluation(companyId)
                    } else {
                        (presenter as EvaluationActionView).cancelEvaluation(companyId)
                    }
                }
            }
            // The three level handlers together keep exactly one of Good, Common and Bad selected.
            R.id.lytGood -> {
                lytGood.isSelected = true
                lytCommon.isSelected = false
                lytBad.isSelected = false
            }
            R.id.lytCommon -> {
                lytGood.isSelected = false
                lytCommon.isSelected = true
                lytBad.isSelected = false
            }
            R.id.lytBad -> {
                lytGood.isSelected = false
                lytCommon.isSelected = false
                lytBad.isSelected = true
            }
            R.id.btnConfirm -> {
                val evaluation = Evaluation()
                evaluation.deliveryId = deliveryId
                // Checked in order Good then Common, so Bad is chosen only when neither is
                // selected.
                evaluation.level = when {
                    lytGood.isSelected -> Evaluation.GOOD
                    lytCommon.isSelected -> Evaluation.COMMON
                    else -> Evaluation.BAD
                }
                // star ratings are sent doubled
                evaluation.speedGrade = (ratingLoadSpeed.rating * 2).toInt()
                // For example, 3.5 stars gives 7, and toInt truncates, so 2.25 stars would give 4.
                evaluation.attitudeGrade = (ratingServiceAttitude.rating * 2).toInt()
                evaluation.stateGrade = (ratingLoadSite.rating * 2).toInt()
                evaluation.standardGrade = (ratingStandard.rating * 2).toInt()
                // Surrounding whitespace is trimmed; an empty comment is still sent.
                evaluation.content = editContent.text.toString().trim()
                (presenter as EvaluationActionView).showEvaluation(evaluation)
            }
        }
    }

    companion object {
        /**
         * Writes the two extras under the keys onCreate reads.
         */
        fun createIntent(context: Context, deliveryId: Long, companyId: Long) = Intent(context, EvaluateOrderActivity::class.java).apply {
            putExtra("delivery_id", deliveryId)
            putExtra("company_id", companyId)
        }
    }
}
