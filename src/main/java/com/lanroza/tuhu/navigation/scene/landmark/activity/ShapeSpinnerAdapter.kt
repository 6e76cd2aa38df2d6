/*
 * Spinner adapter for shape names; the label at each position is the list entry at that index.
 */
package com.lanroza.tuhu.navigation.scene.landmark.activity

import com.lanroza.lib_base.view.SpinnerAdapter

class ShapeSpinnerAdapter(
    activity: SetLandmarkActivity,
    private val list: MutableList<String>
) :
    SpinnerAdapter(activity, list, false) {
    override fun convert(position: Int): String {
        return list[position]
    }
}
