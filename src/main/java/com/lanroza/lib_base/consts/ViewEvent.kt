/*
 * These are the window-attachment events that RxView emits and binds streams to.
 */
package com.lanroza.lib_base.consts

enum class ViewEvent {
    ATTACHED, DETACHED
}
