package com.cyrivel.lmps.driver.activity.user

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import app.ui.base.BaseActivity
import com.cyrivel.lmps.driver.R

/**
 * Shows the customer service picture full screen (opened from the e-card order detail while the
 * order is being confirmed); a tap closes it.
 */
class ImageShower : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val imageView = ImageView(this)
        imageView.setBackgroundColor(Color.BLACK)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.setImageResource(R.drawable.img_service_user)
        imageView.setOnClickListener { finish() }
        setContentView(imageView)
    }
}
