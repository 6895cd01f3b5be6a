/*
 * Lets the user pick an application area and a gas card type, choose self pickup or express
 * delivery, and submit a gas card application. A GasCardApplyPresenter2 does the loading and
 * submitting, and it reports back through the GasCardApplyView callbacks (showApplyAreas,
 * showGasCardTypes, showApplyError, showApplyPayInfo, onConfigLoaded). chosenAreaCode is the
 * shared state: the area chooser and the area-matching callback change it, and every reload and
 * submit reads it. The type adapter keeps the selected card, which submit and the pay screen read.
 * On submit, a prompt dialog leads either to the upload screen or to the presenter's submitApply,
 * and a pay info result then opens PayActivity.
 */
package com.cyrivel.lmps.driver.activity.user.card

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.contract.ApplyGasCardActionView
import app.contract.GasCardApplyView
import app.decoration.GridDividerDecoration
import app.dialog.PromptDialog
import app.dialog.SingleChoiceDialog
import app.event.Event17
import app.presenter.GasCardApplyPresenter2
import app.ui.base.PresenterActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.main.AreaActivity
import com.cyrivel.lmps.driver.activity.main.WebActivity
import com.cyrivel.lmps.driver.activity.user.PayActivity
import com.cyrivel.lmps.driver.adapter.AdapterGasCardType
import com.cyrivel.lmps.driver.bean.ApplyGasCardExpressInfo
import com.cyrivel.lmps.driver.bean.ApplyGasCardPayInfo
import com.cyrivel.lmps.driver.bean.Area
import com.cyrivel.lmps.driver.bean.AuthInfo
import com.cyrivel.lmps.driver.bean.Config
import com.cyrivel.lmps.driver.bean.GasCardApplyArea
import com.cyrivel.lmps.driver.bean.GasCardType
import com.umeng.analytics.MobclickAgent
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.activity_apply_gas_card.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApplyGasCardActivity : PresenterActivity() , GasCardApplyView, View.OnClickListener {

    /**
     * Set in onCreate before any other use. It is "" when there is no user, and it changes only
     * when a different area is picked or matched.
     */
    private lateinit var chosenAreaCode: String
    /**
     * Stays null until showApplyAreas stores a list. onClick uses null to decide between asking
     * the presenter and opening the chooser straight away.
     */
    private var gasCardApplyAreas: List<GasCardApplyArea>? = null
    /**
     * Passed unchanged to both the upload screen and submitApply.
     */
    private lateinit var applyGasCardInfo: AuthInfo
    /**
     * When true, showApplyDialog skips the upload step even for card types that set needData.
     */
    private var editedData: Boolean = false
    /**
     * Holds both the rows and selectedPosition, where -1 means no card is selected.
     */
    private val gasCardTypeAdapter = AdapterGasCardType()

    /**
     * The presenter receives the application object and this activity as its view.
     */
    override fun createPresenter() = GasCardApplyPresenter2(lmApplication, this)

    /**
     * Whenever an Event17 is delivered on the main thread, this screen closes, whatever step it is
     * on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Event17) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_gas_card)
        // A missing "info" extra falls back to an empty AuthInfo, so later putExtra calls never
        // get null.
        applyGasCardInfo = intent.getParcelableExtra("info") ?: AuthInfo()
        editedData = intent.getBooleanExtra("edited_data", false)
        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.apply_gas_card)
        imgRightMenu.setImageResource(R.drawable.icon_doubt2)
        imgRightMenu.setOnClickListener(this)
        lytGasCarArea.setOnClickListener(this)
        txtGasCardArea.text = lmApplication.user?.areaName
        txtEmpty.setOnClickListener(this)
        lytClaimBySelf.setOnClickListener(this)
        // Self pickup starts out selected, which matches the visible branch address and the first
        // submit branch.
        lytClaimBySelf.isSelected = true
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(GridDividerDecoration(this, R.drawable.divider_1h_color))
        recyclerView.adapter = gasCardTypeAdapter
        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // A null item at the tapped position ends the handler without any change.
                val item = gasCardTypeAdapter.getItem(position) as GasCardType? ?: return
                if(item.isApplyable) {
                    gasCardTypeAdapter.apply {
                        // Only the old row and the new row are redrawn, so exactly one row shows
                        // as selected. An old position of -1 has no row to refresh, and tapping
                        // the row that is already selected does nothing.
                        val prevSelectedPosition = selectedPosition
                        if (prevSelectedPosition != position) {
                            selectedPosition = position
                            if (prevSelectedPosition != -1) {
                                notifyItemChanged(prevSelectedPosition)
                            }
                            notifyItemChanged(selectedPosition)
                        }
                    }
                }else{
                    // A card that can't be applied for stays unselected, and its reason is shown
                    // instead.
                    showToast(item.unApplyableReason)
                }
            }
        })
        lytExpress.setOnClickListener(this)
        lytExpressArea.setOnClickListener(this)
        btnSubmit.setOnClickListener(this)
        // Uses the user's area code as the first request key. The presenter calls below then run
        // in this order: showApplyError with this code, then setApplyEnabled(false).
        chosenAreaCode = lmApplication.user?.areaCode ?: ""
        (presenter as ApplyGasCardActionView).showApplyError(chosenAreaCode)
        (presenter as ApplyGasCardActionView).setApplyEnabled(false)
    }

    /**
     * The "tag_guide" tag matches the loadConfig call in onClick, so a config that arrives late
     * still opens the guide page. Any other tag is ignored.
     */
    override fun onConfigLoaded(config: Config, tag: String) {
        when (tag) {
            "tag_guide" -> {
                val guideOfGasCard = config.urlSet.guideOfGasCard
                startActivity(Intent(this, WebActivity::class.java).apply {
                    putExtra("url", guideOfGasCard)
                    putExtra("isNeedAuth", false)
                    putExtra("check_upgrade", false)
                })
            }
        }
    }

    /**
     * msg is not shown. The text always becomes a retry prompt, because tapping txtEmpty sends the
     * request again.
     */
    override fun showApplyError(msg: String?) {
        progressBar.visibility = View.GONE
        txtEmpty.setText(R.string.get_fail_please_retry)
        txtEmpty.visibility = View.VISIBLE
    }

    /**
     * Picks the first type that is both default and applyable. For example, [default but not
     * applyable, default and applyable] gives position 1, and no match gives -1. The position is
     * set before setNewData so that the rows bind with the selection already in place.
     */
    override fun showGasCardTypes(gasCardTypes: List<GasCardType>) {
        progressBar.visibility = View.GONE
        if (gasCardTypes.isNotEmpty()) {
            gasCardTypeAdapter.apply {
                selectedPosition = -1
                for (i in gasCardTypes.indices) {
                    if (gasCardTypes[i].isDefault && gasCardTypes[i].isApplyable) {
                        selectedPosition = i
                        break
                    }
                }
                setNewData(gasCardTypes)
            }
        } else {
            // For an empty list only the message changes. Callers clear the adapter before a new
            // request.
            txtEmpty.setText(R.string.current_area_have_not_apply_able_gas_card)
            txtEmpty.visibility = View.VISIBLE
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Always caches the list. When isForChoose is false, it looks for the user's own area code; on
     * a match it reloads types for that area and fills in the branch details. When there is no
     * match, only the cache changes.
     */
    override fun showApplyAreas(gasCardApplyAreas: MutableList<GasCardApplyArea>, isForChoose: Boolean) {
        this.gasCardApplyAreas = gasCardApplyAreas
        if(!isForChoose) {
            val area = gasCardApplyAreas.firstOrNull { it.code == lmApplication.user?.areaCode }
            if (area != null) {
                chosenAreaCode = area.code
                gasCardTypeAdapter.setNewData(null)
                progressBar.visibility = View.VISIBLE
                txtEmpty.visibility = View.GONE
                (presenter as ApplyGasCardActionView).showApplyError(chosenAreaCode)
                txtBranchAddress.text = area.address
                txtBranchTelephone.text = area.telephone
                txtWorkTime.text = area.workTime
            }
        }
        if (isForChoose) {
            showAreaChooser()
        }
    }

    /**
     * Does nothing until areas are cached. A dialog already found under the tag is shown again
     * rather than stacked, and it keeps the names and listener it was built with.
     */
    private fun showAreaChooser(){
        gasCardApplyAreas?.let { gasCardApplyAreas ->
            val tag = "tag_gas_card_area_dialog"
            val dialog = supportFragmentManager.findFragmentByTag(tag) as? SingleChoiceDialog
                ?: SingleChoiceDialog.newInstance(getString(R.string.gas_card_area), ArrayList<String>().apply {
                    // Names are added in list order, so the dialog position can index
                    // gasCardApplyAreas directly.
                    for (i in gasCardApplyAreas.indices) {
                        add(gasCardApplyAreas[i].name)
                    }
                }).apply {
                    setListener(AreaChooserListener(gasCardApplyAreas, this@ApplyGasCardActivity))
                }
            dialog.showSafely(supportFragmentManager, tag)
        }
    }

    /**
     * A nested class that reaches the activity's private members through the reference it holds,
     * which works because it is declared inside the activity.
     */
    private class AreaChooserListener(private val gasCardApplyAreas: List<GasCardApplyArea>,
                                      private val activity: ApplyGasCardActivity) : SingleChoiceDialog.SingleChoiceListener {

        override fun onItemSelected(item: String, position: Int) {
            activity.apply {
                // The label changes on every selection, but the reload happens only when the
                // picked code differs from chosenAreaCode.
                txtGasCardArea.text = item
                val area = this@AreaChooserListener.gasCardApplyAreas[position]
                if (area.code != chosenAreaCode) {
                    chosenAreaCode = area.code
                    // Clearing the rows first means no type from the old area stays selectable
                    // while the new request runs.
                    gasCardTypeAdapter.setNewData(null)
                    progressBar.visibility = View.VISIBLE
                    txtEmpty.visibility = View.GONE
                    (presenter as ApplyGasCardActionView).showApplyError(chosenAreaCode)
                    txtBranchAddress.text = area.address
                    txtBranchTelephone.text = area.telephone
                    txtWorkTime.text = area.workTime
                }
            }
        }
    }

    /**
     * Both branches look up the dialog by tag so a dialog is not shown twice. Cancel does nothing
     * in either branch.
     */
    private fun showApplyDialog(gasCardType: GasCardType, expressInfo: ApplyGasCardExpressInfo) {
        // Needs both conditions: unedited data and a type that requires data. Then the user goes
        // to UploadApplyGasCardInfoActivity with everything needed to continue. Otherwise the user
        // confirms and the application is submitted directly.
        if (!editedData && gasCardType.needData) {
            val tag = "tag_supplement_dialog"
            (supportFragmentManager.findFragmentByTag(tag) as? PromptDialog ?:
                PromptDialog.Factory.newInstance(getString(R.string.warm_prompt), gasCardType.needDataTip).apply {
                    setListener(object : PromptDialog.PromptListener {
                        override fun onConfirm(dialog: DialogFragment) {
                            startActivity(Intent(this@ApplyGasCardActivity, UploadApplyGasCardInfoActivity::class.java).apply {
                                putExtra("info", applyGasCardInfo)
                                putExtra("area_code", chosenAreaCode)
                                putExtra("gas_card_type", gasCardType)
                                putExtra("express_info", expressInfo)
                            })
                        }

                        override fun onCancel(dialog: DialogFragment) { }
                    })
                }).showSafely(supportFragmentManager, tag)
        } else {
            // The confirmation text is built from the card's area name and type name through the
            // apply_card_tips format string.
            val tag = "tag_tips_dialog"
            (supportFragmentManager.findFragmentByTag(tag) as? PromptDialog ?: PromptDialog.Factory.newInstance(getString(R.string.warm_prompt), getString(R.string.apply_card_tips, gasCardType.areaName, gasCardType.name)).apply {
                setListener(object : PromptDialog.PromptListener {
                    override fun onConfirm(dialog: DialogFragment) {
                        (presenter as ApplyGasCardActionView).submitApply(chosenAreaCode, gasCardType.code, gasCardType.uuid, applyGasCardInfo, expressInfo)
                    }

                    override fun onCancel(dialog: DialogFragment) { }
                })
            }).showSafely(supportFragmentManager, tag)
        }
    }

    /**
     * The pay screen gets the selected card's icon, or icon_card5 when nothing is selected, along
     * with its image link.
     */
    override fun showApplyPayInfo(payInfo: ApplyGasCardPayInfo) {
        val uuid = payInfo.uuid
        val amount = payInfo.amount
        val desc = getString(R.string.apply_gas_card)
        val defaultResId = gasCardTypeAdapter.selectedItem?.cardIconRes ?: R.drawable.icon_card5
        val imageLink = gasCardTypeAdapter.selectedItem?.image
        startActivity(Intent(this, PayActivity::class.java).apply {
            putExtra("pay_type", "gas")
            putExtra("uuid", uuid)
            putExtra("amount", amount)
            putExtra("desc", desc)
            putExtra("res_id", defaultResId)
            putExtra("wallet_enable", true)
            putExtra("event_id", "applyGas")
            putExtra("image_link", imageLink)
        })
    }

    /**
     * The request code 21 here matches the one used when AreaActivity is started from
     * lytExpressArea.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val areaActivity = 21
        when(requestCode) {
            areaActivity -> {
                when (resultCode) {
                    // Only result code 27 is handled. Other results for this request leave txtArea
                    // unchanged.
                    27 -> {
                        val areas = data?.getParcelableArrayListExtra<Area>("area_list")
                        if(areas != null) {
                            var builder = StringBuilder()
                            // Names are joined without a separator, so areas "A" and "B" produce
                            // "AB". Submit later appends the detail address in the same way.
                            for (area in areas) {
                                builder.append(area.name)
                            }
                            txtArea.text = builder.toString()
                        }
                    }
                }
            }
        }
        // The base class still receives every result after this handling.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack -> finish()
            // A cached config opens the guide at once. If there is none, the presenter loads it
            // under "tag_guide" and onConfigLoaded opens the same page.
            R.id.imgRightMenu -> {
                lmApplication.config?.let { config ->
                    startActivity(Intent(this, WebActivity::class.java).apply {
                        putExtra("url", config.urlSet.guideOfGasCard)
                        putExtra("isNeedAuth", false)
                        putExtra("check_upgrade", false)
                    })
                } ?: let {
                    (presenter as ApplyGasCardActionView).loadConfig("tag_guide")
                }
            }
            // With areas cached, the chooser opens straight away. Without them, the presenter is
            // asked through setApplyEnabled(true).
            R.id.lytGasCarArea -> {
                gasCardApplyAreas?.let {
                    showAreaChooser()
                } ?: let {
                    (presenter as ApplyGasCardActionView).setApplyEnabled(true)
                }
            }
            // Puts the loading state back and sends the request again for the current
            // chosenAreaCode.
            R.id.txtEmpty -> {
                progressBar.visibility = View.VISIBLE
                txtEmpty.visibility = View.GONE
                (presenter as ApplyGasCardActionView).showApplyError(chosenAreaCode)
            }
            // Self pickup and express are exclusive. The selected state of lytClaimBySelf alone
            // decides which submit branch runs.
            R.id.lytClaimBySelf -> {
                lytClaimBySelf.isSelected = true
                lytBranchAddress.visibility = View.VISIBLE
                lytExpress.isSelected = false
                lytExpressInfo.visibility = View.GONE
            }
            R.id.lytExpress -> {
                lytClaimBySelf.isSelected = false
                lytBranchAddress.visibility = View.GONE
                lytExpress.isSelected = true
                lytExpressInfo.visibility = View.VISIBLE
            }
            R.id.lytExpressArea -> {
                val areaActivity = 21
                val title = getString(R.string.select_area)
                startActivityForResult(
                    Intent(this, AreaActivity::class.java).apply {
                        putExtra("title", title)
                        putExtra("reset", false)
                        // The cast to Parcelable picks the Parcelable overload of putExtra so that
                        // null can be passed.
                        putExtra("area", null as Parcelable?)
                    }, areaActivity)
            }
            R.id.btnSubmit -> {
                // Submitting requires a selected card first. After that, self pickup needs no
                // further input.
                val item = gasCardTypeAdapter.selectedItem
                if (item == null) {
                    showMessageRes(R.string.please_choose_gas_card_you_want_apply_first)
                } else if (lytClaimBySelf.isSelected) {
                    MobclickAgent.onEvent(this, "gas_card_apply", HashMap<String, String?>().apply {
                        put("user_area", lmApplication.user?.areaName)
                        put("card_area", item.areaName)
                        put("card_type", item.name)
                        put("get_way", "self")
                    })
                    // The leading 0 marks self pickup, and 1 below marks express with recipient
                    // details.
                    showApplyDialog(item, ApplyGasCardExpressInfo(0))
                } else {
                    // Fields are checked in screen order, and the first failure focuses its field
                    // and stops.
                    val recipient = editRecipient.text.toString().trim()
                    val recipientPhone = editContactPhone.text.toString().trim()
                    val area = txtArea.text.toString()
                    val address = editDetailAddress.text.toString().trim()
                    if (TextUtils.isEmpty(recipient)) {
                        editRecipient.requestFocus()
                        showMessageRes(R.string.please_input_recipient_first)
                    } else if (TextUtils.isEmpty(recipientPhone)) {
                        editContactPhone.requestFocus()
                        showMessageRes(R.string.please_input_recipient_contact_phone_first)
                    } else if (!Pattern.compile("^1\\d{10}$").matcher(recipientPhone).matches()) {
                        editContactPhone.requestFocus()
                        showMessageRes(R.string.contact_phone_number_input_error)
                    } else if (TextUtils.isEmpty(area)) {
                        showMessageRes(R.string.please_choose_recipients_area_first)
                    } else if (TextUtils.isEmpty(address)) {
                        editDetailAddress.requestFocus()
                        showMessageRes(R.string.recipients_detail_address_cant_be_empty)
                    } else {
                        // The analytics event is sent only after all checks pass, just before the
                        // confirmation dialog.
                        MobclickAgent.onEvent(this, "gas_card_apply", HashMap<String, String?>().apply {
                            put("user_area", lmApplication.user?.areaName)
                            put("card_area", item.areaName)
                            put("card_type", item.name)
                            put("get_way", "express")
                        })
                        // The area and the detail address are joined with no separator into one
                        // address string.
                        showApplyDialog(item, ApplyGasCardExpressInfo(1, recipient, recipientPhone, area + address))
                    }
                }
            }
        }
    }

}
