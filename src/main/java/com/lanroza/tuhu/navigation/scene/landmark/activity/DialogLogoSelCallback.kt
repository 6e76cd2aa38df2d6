/*
 * Receives a logo descriptor, makes it the activity's centre icon and redraws the shape for the
 * current type.
 */
package com.lanroza.tuhu.navigation.scene.landmark.activity

import com.baidu.mapapi.map.BitmapDescriptor

private class DialogLogoSelCallback(private val activity: SetLandmarkActivity) :
    (BitmapDescriptor) -> Unit {
    override fun invoke(bitmapDescriptor: BitmapDescriptor) {
        activity.centerDescriptor = bitmapDescriptor
        activity.initShape(activity.type)
    }
}
