/*
 * Keeps app flags, the session token and the signed-in user in one private SharedPreferences file,
 * under the key constants from AppDataManagerKt. Every write goes through one shared editor and is
 * applied asynchronously. The user is stored as a string made by Base64Util and read back into a
 * UserInfo, with an empty one as the fallback. logout keeps only the phone and password, clears
 * the token and the unread flag, unbinds the push account and opens the login screen.
 */
package com.lanroza.tuhu.common.manager

import android.content.Context
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.lanroza.lib_base.utils.Base64Util
import com.lanroza.tuhu.base.TuhuApp
import com.lanroza.tuhu.common.bean.UserInfo

object AppDataManager {
    private val context = TuhuApp.getInstance()
    private val pref = context.getSharedPreferences("TuHu_Data", Context.MODE_PRIVATE)
    /**
     * All setters share one editor; each call stages its change and applies it at once, so nothing
     * stays pending between calls.
     */
    private val editor = pref.edit()

    fun setFirstEnter(isFirstEnter: Boolean) {
        editor.putBoolean(IS_FIRST_ENTER, isFirstEnter)
        editor.apply()
    }

    fun isFirstEnter(): Boolean = pref.getBoolean(IS_FIRST_ENTER, false)

    fun setUnreadNotice(unread: Boolean) {
        editor.putBoolean(IS_UNREAD_NOTICE, unread)
        editor.apply()
    }

    fun hasUnreadNotice() = pref.getBoolean(IS_UNREAD_NOTICE, false)

    fun setToken(token: String) {
        editor.putString(TOKEN, token)
        editor.apply()
    }

    fun getToken() = pref.getString(TOKEN, "") ?: ""

    fun setDemoAccount(demoAccount: String) {
        editor.putString("demoAccount", demoAccount)
        editor.apply()
    }

    fun getDemoAccount(): String = pref.getString("demoAccount", "") ?: ""

    fun setPushMsg(pushMsg: String) {
        editor.putString(PUSH_MSG, pushMsg)
        editor.apply()
    }

    /**
     * Returns null, not an empty string, when nothing was stored; getMineId and getSceneId do the
     * same.
     */
    fun getPushMsg() = pref.getString(PUSH_MSG, null)

    fun setShowLandmark(showLandmark: Boolean) {
        editor.putBoolean(IS_SHOW_LANDMARK, showLandmark)
        editor.apply()
    }

    fun isShowLandmark() = pref.getBoolean(IS_SHOW_LANDMARK, false)

    fun setMineId(mineId: String) {
        editor.putString(MINE_ID, mineId)
        editor.apply()
    }

    fun getMineId() = pref.getString(MINE_ID, null)

    fun setSceneId(sceneId: String) {
        editor.putString(SCENE_ID, sceneId)
        editor.apply()
    }

    fun getSceneId() = pref.getString(SCENE_ID, null)

    fun setDispatchType(dispatchType: Int) {
        editor.putInt(TYPE_DISPATCH, dispatchType)
        editor.apply()
    }

    /**
     * Gives -1 when no dispatch type was ever stored.
     */
    fun getDispatchType() = pref.getInt(TYPE_DISPATCH, -1)

    /**
     * Unlike the other flags, this one is true when it was never set.
     */
    fun isAllowQueryMarker() = pref.getBoolean(ALLOW_QUERY_MARKER, true)

    fun setAllowQueryMarker(allow: Boolean) {
        editor.putBoolean(ALLOW_QUERY_MARKER,allow)
        editor.apply()
    }

    fun saveUserInfo(userInfo: UserInfo) {
        val json = Base64Util.encodeObjectToString(userInfo)
        editor.putString(USER_INFO, json)
        editor.apply()
    }

    /**
     * A missing entry is read as an empty string, and a null decode result becomes a default
     * UserInfo.
     */
    fun getUserInfo(): UserInfo = Base64Util.decodeStringToObject(
        pref.getString(USER_INFO, ""),
        UserInfo::class.java
    ) ?: UserInfo()

    fun logout() {
        val info = getUserInfo()
        // Replaces the stored user with one built from only its phone and password.
        saveUserInfo(UserInfo(info.phone, info.password))
        editor.remove(TOKEN)
        editor.remove(IS_UNREAD_NOTICE)
        editor.apply()
        PushServiceFactory.getCloudPushService().unbindAccount(null)
        ARouterManager.startLoginActivity()
    }

    /**
     * Unbinds push and drops the token, so the login screen shows; the user info stays.
     */
    fun tokenExpired() {
        editor.remove(TOKEN).apply()
        PushServiceFactory.getCloudPushService().unbindAccount(null)
    }


}
