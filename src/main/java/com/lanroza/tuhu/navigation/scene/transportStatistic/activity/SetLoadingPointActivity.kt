package com.lanroza.tuhu.navigation.scene.transportStatistic.activity

private const val CIRCLE = "circle"
private const val POLYGON = "polygon"
/**
 * ARGB int; alpha 0x66 is 102/255, about 40% opaque.
 */
private const val FENCE_COLOR = 1728007503// 0x66FF4D4F
private const val TAG = "tag"
private const val TAG_MARKER = "marker"
private const val TAG_CENTER = "center"
private const val ID = "id"
