/*
 * Shows one goods listing and its logistics company, filled in by a presenter that calls back into
 * showGoods, showCompanyDetail and the two favorite-state callbacks. The goods id comes from the
 * "goods_id" extra, which newIntent sets. onCreate routes every click to onClick and then calls
 * markReminderRead. The goods and companyInfo fields stay null until their callbacks arrive, and
 * each click branch that needs them does nothing or falls back until then.
 */
package com.cyrivel.lmps.driver.activity.goods

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.glide.AppRequestManager
import app.ui.base.PresenterActivity
import app.contract.ReminderActionView as GoodsLogisticsPresenter
import app.contract.GoodsLogisticsView
import app.presenter.LogisticsPresenter2
import app.presenter.MessageView
import com.bumptech.glide.Glide
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.delivery.DeliveryMapActivity
import com.cyrivel.lmps.driver.bean.Goods
import com.cyrivel.lmps.driver.bean.LogisticsCompanyInfo
import com.cyrivel.lmps.driver.bean.PersonalConfig
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_goods_detail.*

class GoodsDetailActivity : PresenterActivity(), GoodsLogisticsView, View.OnClickListener {
    // Defaults to 0 when the extra is missing; it is passed unchanged to the presenter and to
    // BackGoodsActivity.
    private var goodsId = 0L

    // Null until showGoods runs; onResume checks it to pick which presenter call to make.
    private var goods: Goods? = null

    // Set by showCompanyDetail; the favorite callbacks change its collectionInfo in place, so a
    // later CompanyDetailActivity launch carries the current flag.
    private var companyInfo: LogisticsCompanyInfo? = null

    // Every call site casts this presenter to GoodsLogisticsPresenter, the alias of
    // ReminderActionView, so it must implement that interface or the casts throw
    // ClassCastException.
    override fun createPresenter(): MessageView {
        return LogisticsPresenter2(lmApplication, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_goods_detail)

        goodsId = intent.getLongExtra("goods_id", 0)

        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.goods_detail)

        txtRightMenu.setOnClickListener(this)
        txtReadMap.setOnClickListener(this)
        imgDoubt.setOnClickListener(this)
        lytCompanyInfo.setOnClickListener(this)
        imgCompany.setOnClickListener(this)
        lytCollection.setOnClickListener(this)
        lytContact.setOnClickListener(this)

        (presenter as GoodsLogisticsPresenter).markReminderRead(goodsId)
    }

    override fun onResume() {
        super.onResume()

        // onResume always follows onCreate, so on first launch markReminderRead runs twice while
        // goods is still null. Once goods is loaded, a return to the screen calls deleteReminder
        // with companyId, or 0 if that is null.
        if (goods == null) {
            (presenter as GoodsLogisticsPresenter).markReminderRead(goodsId)
        } else {
            (presenter as GoodsLogisticsPresenter).deleteReminder(goods?.companyId ?: 0)
        }
    }

    // Puts the screen into the collected state: the flag on the cached company info becomes true
    // (skipped if none is cached), the button is selected and the label reads have_collected.
    override fun showEmptyGoods() {

        companyInfo?.collectionInfo?.isFavorite = true

        imgCollection.isSelected = true
        txtCollection.setText(R.string.have_collected)
    }

    // Mirror of showEmptyGoods: the flag becomes false, the button is deselected and the label
    // reads collection.
    override fun hideGoodsLoading() {

        companyInfo?.collectionInfo?.isFavorite = false

        imgCollection.isSelected = false
        txtCollection.setText(R.string.collection)
    }

    override fun showGoods(goods: Goods) {
        // Stored before the views are filled, so onClick and onResume see the loaded goods.
        this.goods = goods

        // The label changes only when back goods exist; the txtRightMenu click checks the same
        // flag.
        if (goods.isHaveBackGoods) {
            txtRightMenu.setText(R.string.back_goods)
        }

        txtDeparture.text = goods.departureAreaDetail
        txtDestination.text = goods.destinationDetail

        // Comparing with true leaves the box unchecked when the value is null.
        checkReceipt.isChecked = goods.isNeedReceipt == true
        checkAgencyFund.isChecked = goods.isAgencyFund == true

        txtMileage.text = goods.distance
        txtFreight.text = goods.getFreightDesc(this)
        txtLoadGoodsTime.text = goods.loadGoodsTimeDesc

        txtCargo.text = goods.goodsDesc2

        txtTruck.text = goods.typeAndLength

        // With memo "Fragile" (7 chars) and customMemo "keep dry", the text becomes "Fragile keep
        // dry" and only chars 0 to 7 get colorPrimary. A null customMemo appears as "null", and a
        // null memo leaves txtSupplement untouched.
        goods.memo?.let {
            val result = SpannableStringBuilder("$it ${goods.customMemo}")
            val memoColor = ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary))
            result.setSpan(memoColor, 0, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            txtSupplement.text = result
        }

        (presenter as GoodsLogisticsPresenter).deleteReminder(goods.companyId ?: 0)
    }

    override fun onPersonalConfigLoaded(personalConfig: PersonalConfig, tag: String) {
        // This is the same tag the imgDoubt click passes to showError when no personal config is
        // cached, so the freight dialog appears here once the config arrives.
        if (tag == "tag_freight_explain") {
            showPromptDialog(goods?.payWay, personalConfig.getFreightExplainStr(goods?.payWay), false)
        }
    }

    // Caches the info for the click handlers; the imgCompany click uses the same URL getter with
    // true.
    override fun showCompanyDetail(companyInfo: LogisticsCompanyInfo) {
        this.companyInfo = companyInfo
        (Glide.with(this) as AppRequestManager)
                .loadPath(companyInfo.logisticsCompany.getCompanyImageUrl(false))
                .placeholder(R.drawable.icon_default)
                .into(imgCompany)
        txtCompanyName.text = companyInfo.logisticsCompany.name
        ratingCompany.rating = companyInfo.logisticsEvaluation.scoreStar
        txtCompanyStar.text = companyInfo.logisticsEvaluation.scoreStarStr
        txtCompanyOrder.text = getString(R.string.int_sheet, companyInfo.logisticsEvaluation.orderSum)

        // Sets the starting favorite state from the loaded data; later changes come through
        // showEmptyGoods and hideGoodsLoading.
        imgCollection.isSelected = companyInfo.collectionInfo.isFavorite
        txtCollection.setText(if (companyInfo.collectionInfo.isFavorite) R.string.have_collected else R.string.collection)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()

            R.id.txtRightMenu -> {
                // Ignored unless goods is loaded and has back goods.
                if (goods?.isHaveBackGoods == true) {
                    val intent = Intent(this, BackGoodsActivity::class.java)
                    intent.putExtra("goods_id", goodsId)
                    startActivity(intent)
                }
            }

            R.id.txtReadMap -> {
                goods?.let {
                    val intent = Intent(this, DeliveryMapActivity::class.java)
                    // Null addresses are sent as empty strings.
                    intent.putExtra("departure", it.departureAreaDetail ?: "")
                    intent.putExtra("destination", it.destinationDetail ?: "")
                    intent.putExtra("delivery_site", it.goodsDeliverySite)
                    startActivity(intent)
                }
            }

            R.id.imgDoubt -> {
                goods?.let {
                    val personalConfig = lmApplication.personalConfig
                    // With no cached config, the dialog is deferred through showError and
                    // onPersonalConfigLoaded.
                    if (personalConfig == null) {
                        (presenter as GoodsLogisticsPresenter).showError("tag_freight_explain")
                    } else {
                        showPromptDialog(it.payWay, personalConfig.getFreightExplainStr(it.payWay), false)
                    }
                }
            }

            R.id.lytCompanyInfo -> {
                // Prefers passing the whole company info. Before it loads, this falls back to the
                // goods' companyId (0L if null), and does nothing if goods is also null.
                companyInfo?.let {
                    val intent = Intent(this, CompanyDetailActivity::class.java)
                    intent.putExtra("company_info", it)
                    startActivity(intent)
                } ?: goods?.let {
                    val intent = Intent(this, CompanyDetailActivity::class.java)
                    intent.putExtra("company_id", it.companyId ?: 0L)
                    startActivity(intent)
                }
            }

            R.id.imgCompany -> {
                companyInfo?.let {
                    showImageDialog(it.logisticsCompany.name, it.logisticsCompany.getCompanyImageUrl(true))
                }
            }

            R.id.lytCollection -> {
                // The return leaves onClick entirely until company info is loaded. The presenter
                // call depends on the current selected state of the button.
                companyInfo ?: return
                // Toggle the company's favorite state
                if (imgCollection.isSelected) {
                    (presenter as GoodsLogisticsPresenter).confirmReminder(goods?.companyId ?: 0)
                } else {
                    (presenter as GoodsLogisticsPresenter).cancelReminder(goods?.companyId ?: 0)
                }
            }

            // Logs an analytics event with the user's role and area, either of which may be null.
            // A null publisherPhone yields "tel:null".
            R.id.lytContact -> goods?.let {
                val map = hashMapOf<String, String?>()
                map["user_role"] = lmApplication.user?.role
                map["user_area"] = lmApplication.user?.areaName
                MobclickAgent.onEvent(this, "call_goods_owner", map)

                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${it.publisherPhone}"))
                // The dialer starts only if some activity resolves ACTION_DIAL; otherwise nothing
                // happens.
                if (packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()) {
                    startActivity(intent)
                }
            }
        }
    }

    companion object {
        /**
         * Uses the same "goods_id" key that onCreate reads.
         */
        fun newIntent(context: Context, goodsId: Long): Intent {
            val intent = Intent(context, GoodsDetailActivity::class.java)
            intent.putExtra("goods_id", goodsId)
            return intent
        }
    }
}
