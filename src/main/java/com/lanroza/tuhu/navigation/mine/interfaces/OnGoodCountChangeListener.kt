/*
 * Callback interface that reports a changed count as an integer.
 */
package com.lanroza.tuhu.navigation.mine.interfaces

interface OnGoodCountChangeListener {
    fun onChanged(num: Int)
}
