package com.lanroza.tuhu.navigation.scene.landmark.activity

private const val ID: String = "id"
/**
 * ARGB: alpha 0x66 is 102/255, about 40% opaque.
 */
const val LANDMARK_COLOR: Int = 0x66216FFF
private const val POINT = 0
private const val CIRCLE = 1
private const val RECTANGLE = 2
private const val POLYGON = 3
private const val TAG_MARKER = "marker"
private const val TAG_CENTER = "center"
private const val TAG = "tag"
