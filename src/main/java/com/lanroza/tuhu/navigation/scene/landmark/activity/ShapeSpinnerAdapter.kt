package com.lanroza.tuhu.navigation.scene.landmark.activity

import com.lanroza.lib_base.view.SpinnerAdapter

class ShapeSpinnerAdapter(
    activity: SetLandmarkActivity,
    private val list: MutableList<String>
) :
    SpinnerAdapter(activity, list, false) {
    override fun convert(arg: Int): String {
        return list[arg]
    }
}
