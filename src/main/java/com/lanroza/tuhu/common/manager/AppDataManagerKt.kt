/*
 * Key names under which AppDataManager stores each value; renaming one leaves data saved under the
 * old key unread.
 */
package com.lanroza.tuhu.common.manager

const val IS_FIRST_ENTER = "isFirstEnter"

const val IS_UNREAD_NOTICE = "isUnreadNotice"

const val TOKEN = "token"

const val PUSH_MSG = "pushMsg"

const val IS_SHOW_LANDMARK = "showLandmark"

const val MINE_ID = "mineId"

const val SCENE_ID = "sceneId"

const val USER_INFO = "userInfo"

const val TYPE_DISPATCH = "dispatchType"

const val ALLOW_QUERY_MARKER = "allowQueryMarker"
