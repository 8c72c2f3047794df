/*
 * Full-screen Activity that shows one image loaded from a URL passed in its intent extras. It
 * finishes at once when the URL is missing or empty. A tap anywhere on the root layout closes it
 * through the default back behaviour.
 */
package com.torlanix.module.coupon.ui

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torlanix.base.utils.ImageLoader
import com.torlanix.base.utils.bindActivityView
import com.torlanix.base.utils.navigator.argument.LargePictureArgumentProvider
import com.torlanix.module.coupon.R

class LargePictureActivity : Activity() {

    private val imageView: ImageView by bindActivityView(R.id.large_picture_image)

    private val layout: ConstraintLayout by bindActivityView(R.id.large_picture_layout)

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.large_picture_layout)

        // A missing extras bundle and a null imageUrl both end up as "", so both take the finish()
        // branch below.
        val imageUrl = intent.extras?.let {
            LargePictureArgumentProvider(it).imageUrl
        } ?: ""
        if (imageUrl.isNullOrEmpty()) {
            finish()
        } else {
            ImageLoader.getInstance(this).displayImage("https:$imageUrl", imageView)
        }

        layout.setOnClickListener { super.onBackPressed() }
    }
}
