/*
 * Glide target that turns a loaded bitmap into a map BitmapDescriptor and hands it to callback.
 * When loading fails, it hands over the activity's default landmark logo, sized srcWidth by
 * srcHeight, instead.
 */
package com.lanroza.tuhu.navigation.scene.landmark.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lanroza.tuhu.R

class BitmapDescriptorTarget(
    private val callback: (BitmapDescriptor) -> Unit,
    private val activity: SetLandmarkActivity, private val srcWidth: Float, private val srcHeight: Float
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        val bitmap = BitmapDescriptorFactory.fromBitmap(resource)
        // The !! makes a null descriptor throw instead of reaching callback.
        this.callback(bitmap!!)
    }

    // Falls back to the default landmark logo when loading fails
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        callback(
            activity.getBitmapDescriptor(
                R.drawable.logo_landmark,
                srcWidth,
                srcHeight
            )
        )
    }

    /**
     * This target holds no bitmap field, because the image was already passed on in
     * onResourceReady, so there is nothing to release here.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
