/*
 * Two load modes: refreshing, or loading more.
 */
package com.lanroza.lib_base.loadsir;

/**
 * 加载状态
 *
 */
public enum  LoadStatus {
    LOAD_REFRESH,
    LOAD_MORE,
}
