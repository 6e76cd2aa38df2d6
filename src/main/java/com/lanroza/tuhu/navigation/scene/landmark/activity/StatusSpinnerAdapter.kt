/*
 * Spinner adapter whose label at each position is the matching status string from list, built with
 * the base class's default options.
 */
package com.lanroza.tuhu.navigation.scene.landmark.activity

import com.lanroza.lib_base.view.SpinnerAdapter

class StatusSpinnerAdapter(
    activity: SetLandmarkActivity,
    private val list: MutableList<String>
) : SpinnerAdapter(activity, list) {
    override fun convert(position: Int): String {
        // position must index into list, else IndexOutOfBoundsException.
        return list[position]
    }
}
