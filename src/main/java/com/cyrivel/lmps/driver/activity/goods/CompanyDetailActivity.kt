/*
 * Shows one logistics company's details, taken either from a parcelled company_info extra or,
 * without one, from the presenter, which reports back through showLogisticsCompany. The loaded
 * info is kept in companyInfo, and the image, phone and goods actions do nothing until it is set.
 * The favorite icon's selected state acts as the shared flag: showLogisticsCompany, hideLoading
 * and showEmpty set it, and a click on the icon or its label uses it to choose the presenter call.
 */
package com.cyrivel.lmps.driver.activity.goods

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View

import app.glide.AppRequestManager
import app.contract.LogisticsCompanyView
import app.contract.OrderActionView
import app.presenter.LogisticsCompanyPresenter2
import app.ui.base.PresenterActivity

import com.bumptech.glide.Glide
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.LogisticsCompanyInfo

import kotlinx.android.synthetic.main.activity_company_detail.*

class CompanyDetailActivity : PresenterActivity(), LogisticsCompanyView, View.OnClickListener {
    // Taken from the company_id extra, then replaced by the parcelled info's own id when that is
    // present; used for every presenter call and for the screens opened from here.
    private var companyId = 0L
    private var companyInfo: LogisticsCompanyInfo? = null

    override fun createPresenter() = LogisticsCompanyPresenter2(lmApplication, this)

    // Here hideLoading clears the favorite selection and shows the collection text; showEmpty
    // below does the opposite.
    override fun hideLoading() {
        imgFavorite.isSelected = false
        txtFavorite.setText(R.string.collection)
    }

    override fun showLogisticsCompany(logisticsCompanyInfo: LogisticsCompanyInfo) {
        companyInfo = logisticsCompanyInfo

        // The header loads getCompanyImageUrl(false), while a tap on the image opens a dialog with
        // getCompanyImageUrl(true).
        val imgUrl = logisticsCompanyInfo.logisticsCompany.getCompanyImageUrl(false)
        (Glide.with(this) as AppRequestManager).load(imgUrl).placeholder(R.drawable.icon_default).into(imgCompany)
        txtCompanyName.text = logisticsCompanyInfo.logisticsCompany.name
        ratingEvaluation.rating = logisticsCompanyInfo.logisticsEvaluation.scoreStar
        txtEvaluation.text = logisticsCompanyInfo.logisticsEvaluation.scoreStarStr
        txtPublishAmount.text = logisticsCompanyInfo.logisticsEvaluation.orderSum.toString()
        txtTransactionAmount.text = logisticsCompanyInfo.logisticsEvaluation.validOrderSum.toString()
        txtBreakAmount.text = logisticsCompanyInfo.logisticsEvaluation.invalidOrderSum.toString()

        txtCompanyAddress.text = logisticsCompanyInfo.logisticsCompany.address
        txtPhoneNo.text = logisticsCompanyInfo.logisticsCompany.telephone

        imgFavorite.isSelected = logisticsCompanyInfo.collectionInfo.isFavorite
        txtFavorite.setText(if (logisticsCompanyInfo.collectionInfo.isFavorite) R.string.have_collected else R.string.collection)
    }

    override fun showEmpty() {
        imgFavorite.isSelected = true
        txtFavorite.setText(R.string.have_collected)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack -> finish()

            R.id.imgCompany -> {
                companyInfo?.let {
                    showImageDialog(it.logisticsCompany.name, it.logisticsCompany.getCompanyImageUrl(true))
                }
            }

            R.id.txtPhoneNo -> {
                // Returns from onClick entirely when no info is loaded yet.
                val companyInfo = companyInfo ?: return
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${companyInfo.logisticsCompany.telephone}"))
                // Checks that some activity handles ACTION_DIAL before starting it, since
                // startActivity with no match throws ActivityNotFoundException; with no handler
                // the tap does nothing.
                val resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                if (resolveInfoList.size > 0) {
                    startActivity(intent)
                }
            }

            R.id.txtFavorite, R.id.imgFavorite -> {
                // A selected icon calls confirmOrder and an unselected one calls cancelOrder, each
                // with companyId; the icon state is not changed here.
                if (imgFavorite.isSelected) {
                    (presenter() as OrderActionView).confirmOrder(companyId)
                } else {
                    (presenter() as OrderActionView).cancelOrder(companyId)
                }
            }

            R.id.lytGoods -> {
                // Needs the loaded info to pass the company name along, whereas the evaluation
                // screen below needs only the id.
                companyInfo?.let {
                    val intent = Intent(this, CompanyGoodsActivity::class.java)
                    intent.putExtra("company_id", companyId)
                    intent.putExtra("company_name", it.logisticsCompany.name)
                    startActivity(intent)
                }
            }

            R.id.lytEvaluation -> {
                val intent = Intent(this, CompanyEvaluationActivity::class.java)
                intent.putExtra("company_id", companyId)
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_detail)

        companyId = intent.getLongExtra("company_id", 0)
        companyInfo = intent.getParcelableExtra("company_info")

        txtTitle.setText(R.string.company_detail)

        imgBack.setOnClickListener(this)
        imgCompany.setOnClickListener(this)
        txtPhoneNo.setOnClickListener(this)
        imgFavorite.setOnClickListener(this)
        txtFavorite.setOnClickListener(this)
        lytGoods.setOnClickListener(this)
        lytEvaluation.setOnClickListener(this)

        // With a parcelled info the screen is filled at once and the presenter is not asked.
        // Otherwise deleteOrder(companyId) is called, with 0 when no id extra was given.
        companyInfo.let {
            if (it != null) {
                companyId = it.logisticsCompany.id
                showLogisticsCompany(it)
            } else {
                (presenter() as OrderActionView).deleteOrder(companyId)
            }
        }
    }

    companion object {
        /**
         * Puts only company_id, so an activity opened this way takes the presenter path in
         * onCreate.
         */
        fun createIntent(context: Context, companyId: Long): Intent {
            return Intent(context, CompanyDetailActivity::class.java).apply {
                putExtra("company_id", companyId)
            }
        }
    }
}
