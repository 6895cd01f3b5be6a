/*
 * Fills each item_row_table row with the row text of a RespActivityInfo.TableRow.
 */
package com.cyrivel.lmps.driver.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.response.RespActivityInfo

import kotlinx.android.synthetic.main.item_row_table.view.*

class AdapterTableRow : BaseQuickAdapter<RespActivityInfo.TableRow, BaseQuickViewHolder>(R.layout.item_row_table) {

    override fun convert(holder: BaseQuickViewHolder?, item: RespActivityInfo.TableRow?) {
        // If the holder or view is null the write is skipped, and a null item sets null text.
        holder?.containerView?.txtRow?.let {
            it.text = item?.row
        }
    }
}
