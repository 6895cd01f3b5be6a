/*
 * Hosts the invoice lists under one radio tab bar and switches between them by showing one
 * InvoiceListFragment and hiding the others in a single transaction. onCreate shows the can-apply
 * list first, and each check change in the radio group swaps to the matching list.
 */
package com.cyrivel.lmps.driver.activity.user.wallet

import android.os.Bundle
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import app.ui.base.BaseActivity
import app.ui.miroro.InvoiceListFragment

import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.InvoiceType

class InvoiceListActivity : BaseActivity() {

    companion object {
        const val defaultIndex = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_list)

        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }

        showInvoiceList(InvoiceType.CAN_APPLY_INVOICE)

        // The tip is null when the personal config or its constants are missing, because the ?.
        // chain yields null.
        findViewById<TextView>(R.id.txtTip).text = lmApplication.personalConfig?.configConstant?.invoiceApplyNotice

        findViewById<RadioGroup>(R.id.radioInvoiceType).setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.radioCanApply -> showInvoiceList(InvoiceType.CAN_APPLY_INVOICE)
                R.id.radioApplied -> showInvoiceList(InvoiceType.APPLIED_INVOICE)
            }
        }
    }

    /**
     * Fragments are looked up by their InvoiceType name tag, so each type gets one fragment,
     * created the first time it is shown and reused after that. The list type put into the
     * arguments is the constant's position in InvoiceType.values(), so reordering the enum changes
     * what each fragment receives.
     */
    fun showInvoiceList(invoiceType: InvoiceType) {
        val beginTransaction = supportFragmentManager.beginTransaction()
        InvoiceType.values().forEachIndexed { index, type ->
            var fragment = supportFragmentManager.findFragmentByTag(type.name)

            when (invoiceType) {
                type -> {
                    if (fragment == null) {
                        fragment = InvoiceListFragment().apply {
                            arguments = Bundle().apply { putInt("invoice_list_type", index) }
                        }
                        beginTransaction.add(R.id.lytContainer, fragment, invoiceType.name)
                    }
                    beginTransaction.show(fragment)
                }
                else -> if (fragment != null) {
                    beginTransaction.hide(fragment)
                }
            }
        }
        // The hides and the show land in one commit, so two lists are never visible at the same
        // time.
        beginTransaction.commit()
    }
}
