/*
 * Callback interface with no arguments; it only signals that something changed.
 */
package com.lanroza.tuhu.navigation.mine.interfaces

interface OnRenewalChangeListener {
    fun onChanged()
}
