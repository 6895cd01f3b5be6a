/*
 * Binds each string, unchanged, as the certificate text of its row, and the adapter starts with no
 * data.
 */
package com.cyrivel.lmps.driver.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import kotlinx.android.synthetic.main.item_license.*

class AdapterLicense(@Suppress("UNUSED_PARAMETER") data: MutableList<String>?)
        : BaseQuickAdapter<String, BaseQuickViewHolder>(R.layout.item_license, null) {

    override fun convert(holder: BaseQuickViewHolder, item: String) {
        holder.txtCert.text = item
    }
}
