/*
 * Holds the storage key SearchSceneActivity reads and writes history under.
 */
@file:JvmName("SearchSceneActivityKt")

package com.lanroza.tuhu.main

const val SEARCH_HISTORY_SCENE = "historyScene"
