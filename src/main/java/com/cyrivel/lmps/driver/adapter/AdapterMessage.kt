/*
 * Binds a sectioned message list. Header rows show the section's header text. Message rows show
 * the title, content and date of the section's t value, and any missing value is shown as empty
 * text.
 */
package com.cyrivel.lmps.driver.adapter

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.MessageSection
import java.util.Calendar

class AdapterMessage : BaseSectionQuickAdapter<MessageSection, BaseViewHolder>(R.layout.item_message, R.layout.item_message_header, null) {

    val calendar: Calendar = Calendar.getInstance()

    override fun convert(holder: BaseViewHolder?, item: MessageSection?) {
        holder?.apply {
            setText(R.id.txtTitle, item?.t?.title ?: "")
            setText(R.id.txtContent, item?.t?.content ?: "")
            setText(R.id.txtDate, item?.t?.dateStr ?: "")
            val lyt = getView<LinearLayout>(R.id.lytMsg)
            // A missing read flag counts as read, so the row's selected state stays set unless t
            // reports the message as unread.
            lyt?.isSelected = item?.t?.isRead ?: true
        }
    }

    override fun convertHead(holder: BaseViewHolder, item: MessageSection?) {
        val str = item?.header ?: ""
        holder.setText(R.id.txtHead, str)
    }

}
