/*
 * Shows evaluations of a company, one per row: the driver's name, a level icon and level text
 * taken from the evaluation, the content and the time string. getLevelStr is given mContext
 * because the level text is built with the adapter's context.
 */
package com.cyrivel.lmps.driver.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.CompanyEvaluation

class AdapterCompanyEvaluation : BaseQuickAdapter<CompanyEvaluation, BaseQuickViewHolder>(R.layout.item_company_evaluation) {

    override fun convert(holder: BaseQuickViewHolder, evaluation: CompanyEvaluation) {
        holder.containerView.findViewById<TextView>(R.id.txtDriverName).text = evaluation.driverName
        holder.containerView.findViewById<ImageView>(R.id.imgEvaluationLevel).setImageResource(evaluation.levelResId)
        holder.containerView.findViewById<TextView>(R.id.txtEvaluationLevel).text = evaluation.getLevelStr(mContext)
        holder.containerView.findViewById<TextView>(R.id.txtEvaluation).text = evaluation.content
        holder.containerView.findViewById<TextView>(R.id.txtTime).text = evaluation.timeStr
    }
}
