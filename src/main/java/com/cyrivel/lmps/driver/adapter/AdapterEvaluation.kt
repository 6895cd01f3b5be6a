/*
 * Fills each evaluation row with the company, a level icon taken from levelResId, the level text,
 * the content and the time.
 */
package com.cyrivel.lmps.driver.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.Evaluation

/**
 * 评价适配器
 */
class AdapterEvaluation : BaseQuickAdapter<Evaluation, BaseQuickViewHolder>(R.layout.item_evaluation) {
    override fun convert(helper: BaseQuickViewHolder, item: Evaluation) {
        helper.setText(R.id.txtCompany, item.logisticsCompany)
        (helper.findViewCached<ImageView>(R.id.imgEvaluationLevel)).setImageResource(item.levelResId)
        // getLevelStr takes a Context, so the adapter's mContext is passed in.
        helper.setText(R.id.txtEvaluationLevel, item.getLevelStr(mContext))
        helper.setText(R.id.txtEvaluation, item.content)
        helper.setText(R.id.txtTime, item.timeStr)
    }
}
