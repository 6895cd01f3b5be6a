/*
 * Reacts to the two radio groups on the gas card application screen. It writes the choice into the
 * activity's authInfo truck data, then shows or hides the owner, company and tax fields. The kind
 * given at construction picks the group: 0 for whether the owner matches the applicant, 1 for the
 * owner type, and any other kind does nothing. Every branch also reloads the activity's truck
 * certificate adapter from the truck's certList, so the certificate grid is refreshed after each
 * change.
 */
package com.cyrivel.lmps.driver.activity.user.card

import android.view.View
import android.widget.RadioGroup

import com.cyrivel.lmps.driver.R

import kotlinx.android.synthetic.main.activity_upload_apply_gas_card_info.*

// kind 为 0 时监听货车所有人是否与申请人一致，为 1 时监听货车所有人类型
class RadioCheckedListener(private val kind: Int, private val activity: UploadApplyGasCardInfoActivity) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (kind) {
            0 -> when (checkedId) {
                R.id.radioSame -> {
                    // When authInfo or truckInfo is null, the safe calls skip the write and the
                    // adapter gets null, but the visibility changes still happen.
                    activity.authInfo?.truckInfo?.isOwnerDataSame = true
                    activity.mAdapterTruckCertificate.setNewData(activity.authInfo?.truckInfo?.certList)
                    activity.lytTruckOwner.visibility = View.GONE
                    activity.lytTruckOwnerIDCardNo.visibility = View.GONE
                }
                R.id.radioDifference -> {
                    activity.authInfo?.truckInfo?.isOwnerDataSame = false
                    activity.mAdapterTruckCertificate.setNewData(activity.authInfo?.truckInfo?.certList)
                    activity.lytTruckOwner.visibility = View.VISIBLE
                    activity.lytTruckOwnerIDCardNo.visibility = View.VISIBLE
                }
            }
            1 -> when (checkedId) {
                R.id.radioCompany -> {
                    // Company stores ownerType 2 and hides the same-as-applicant question together
                    // with the personal owner fields.
                    activity.authInfo?.truckInfo?.ownerType = 2
                    activity.mAdapterTruckCertificate.setNewData(activity.authInfo?.truckInfo?.certList)
                    activity.txtWhetherSameTip.visibility = View.GONE
                    activity.radioWhetherSame.visibility = View.GONE
                    activity.lytTruckOwner.visibility = View.GONE
                    activity.lytTruckOwnerIDCardNo.visibility = View.GONE
                    activity.lytCompanyName.visibility = View.VISIBLE
                    activity.lytTaxNo.visibility = View.VISIBLE
                }
                R.id.radioPersonal -> {
                    // Personal stores ownerType 1 and brings the same-as-applicant question back.
                    activity.authInfo?.truckInfo?.ownerType = 1
                    activity.mAdapterTruckCertificate.setNewData(activity.authInfo?.truckInfo?.certList)
                    activity.txtWhetherSameTip.visibility = View.VISIBLE
                    activity.radioWhetherSame.visibility = View.VISIBLE
                    // The owner fields follow the stored isOwnerDataSame flag, not the other
                    // group's checked button, so kind 0 must already have written it for the right
                    // fields to show.
                    if (activity.authInfo?.truckInfo?.isOwnerDataSame == true) {
                        activity.lytTruckOwner.visibility = View.GONE
                        activity.lytTruckOwnerIDCardNo.visibility = View.GONE
                    } else {
                        activity.lytTruckOwner.visibility = View.VISIBLE
                        activity.lytTruckOwnerIDCardNo.visibility = View.VISIBLE
                    }
                    activity.lytCompanyName.visibility = View.GONE
                    activity.lytTaxNo.visibility = View.GONE
                }
            }
        }
    }

}
