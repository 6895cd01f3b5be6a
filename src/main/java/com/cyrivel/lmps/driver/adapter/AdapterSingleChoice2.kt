/*
 * Binds a list of strings into item_single_choice2 rows, putting each string into the row's text
 * view without adding any click handling.
 */
package com.cyrivel.lmps.driver.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R

import kotlinx.android.synthetic.main.item_single_choice2.*

class AdapterSingleChoice2(data: List<String>?)
    : BaseQuickAdapter<String, BaseQuickViewHolder>(R.layout.item_single_choice2, data) {

    override fun convert(holder: BaseQuickViewHolder, item: String) {
        holder.txtItem.text = item
    }
}
