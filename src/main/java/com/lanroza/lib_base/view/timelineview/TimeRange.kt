/*
 * Carries one span as start and end strings, with a color for drawing it.
 */
package com.lanroza.lib_base.view.timelineview

import android.graphics.Color

class TimeRange {

    lateinit var start: String

    lateinit var end: String

    var color = Color.parseColor("#4C84FF")

    /**
     * Leaves start and end unassigned, and reading either before it is set throws.
     */
    constructor()

    constructor(start: String, end: String, color: Int) {
        this.start = start
        this.end = end
        this.color = color
    }

    constructor(start: String, end: String) {
        this.start = start
        this.end = end
    }
}
