/*
 * Callback that stores a loaded icon as the activity's centre descriptor and redraws the current
 * shape with it.
 */
package com.lanroza.tuhu.navigation.scene.landmark.activity

import com.baidu.mapapi.map.BitmapDescriptor

private class CenterDescriptorCallback(private val activity: SetLandmarkActivity) : (BitmapDescriptor) -> Unit {
    override fun invoke(descriptor: BitmapDescriptor) {
        activity.centerDescriptor = descriptor
        activity.initShape(activity.type)
    }
}
