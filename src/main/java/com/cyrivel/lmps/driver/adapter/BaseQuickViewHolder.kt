package com.cyrivel.lmps.driver.adapter

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder

import kotlinx.android.extensions.LayoutContainer

// Views reached through synthetic properties are looked up once and cached per holder
class BaseQuickViewHolder(override val containerView: View) : BaseViewHolder(containerView), LayoutContainer {

    // Java helpers and Kotlin adapters look views up by id through the holder's own view cache.
    fun <T : View> findViewCached(viewId: Int): T = getView(viewId)
}
