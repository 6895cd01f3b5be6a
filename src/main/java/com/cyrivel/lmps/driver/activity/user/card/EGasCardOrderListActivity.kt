/*
 * Shows a card's refuel and refund order records in one container and switches between them with a
 * radio group. Each order type gets its own GasCardOrderListFragment, created on first use and
 * tagged with the type's name. Switching hides the other fragments and shows the chosen one
 * instead of replacing it, so each list keeps its state between switches.
 */
package com.cyrivel.lmps.driver.activity.user.card

import android.content.Intent
import android.os.Bundle
import app.order.list.GasCardOrderListFragment
import app.ui.base.BaseActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.user.wallet.InvoiceListActivity
import com.cyrivel.lmps.driver.bean.OrderType
import kotlinx.android.synthetic.main.activity_e_gas_card_order_list.*

class EGasCardOrderListActivity : BaseActivity(){

    companion object {
        const val defaultIndex = 0
    }

    private lateinit var gasCardNumber:String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_e_gas_card_order_list)
        // A missing extra becomes an empty string, so gasCardNumber is always set before any
        // fragment reads it.
        gasCardNumber = intent.getStringExtra("e_card_number")?:""
        imgBack.setOnClickListener { finish() }
        imgInvoice.setOnClickListener { startActivity(Intent(this@EGasCardOrderListActivity, InvoiceListActivity::class.java)) }
        // Refuel records are shown first, before any radio change.
        showOrderTypeFragment(OrderType.NORMAL_ORDER)
        radioOrderType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radioRefuelRec -> showOrderTypeFragment(OrderType.NORMAL_ORDER)
                R.id.radioRefundRec -> showOrderTypeFragment(OrderType.REFUND_ORDER)
            }
        }
    }

    // Walks every OrderType in a single transaction so that only the requested type's fragment
    // stays visible. The tag lookup also finds fragments the FragmentManager restored after
    // recreation, so none is added twice.
    private fun showOrderTypeFragment(orderType: OrderType) {
        with(supportFragmentManager) {
            val transaction = beginTransaction()
            for (type in OrderType.values()) {
                val fragment = findFragmentByTag(type.name)
                if (orderType == type) {
                    if (fragment != null) {
                        transaction.show(fragment)
                    } else {
                        val newFragment = GasCardOrderListFragment()

                        val bundle = Bundle()
                        // The fragment receives the order type as its ordinal and the card number
                        // under e_card_uuid.
                        bundle.putInt("order_type", orderType.ordinal)
                        bundle.putString("e_card_uuid", gasCardNumber)
                        newFragment.arguments = bundle

                        transaction.add(R.id.lytContainer, newFragment, orderType.name)
                        transaction.show(newFragment)
                    }
                } else {
                    if (fragment != null) {
                        transaction.hide(fragment)
                    }
                }
            }
            // Unlike commit, this does not throw if the activity state is already saved, but then
            // the switch may be lost.
            transaction.commitAllowingStateLoss()
        }
    }

}
