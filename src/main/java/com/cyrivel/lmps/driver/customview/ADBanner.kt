package com.cyrivel.lmps.driver.customview

import android.content.Context
import android.util.AttributeSet
import com.bigkoo.convenientbanner.ConvenientBanner
import com.cyrivel.lmps.driver.bean.response.RespAdBody

/**
 * The ad banner of the home page and the e-card order detail: a ConvenientBanner of ad items.
 */
class ADBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        ConvenientBanner<RespAdBody.AdItem>(context, attrs)
