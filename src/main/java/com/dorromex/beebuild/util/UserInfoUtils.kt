/*
 * Keeps the login session and a few app settings in preferences through PreferencesUtils, after
 * init supplies the Context. User info and the system config are stored as Gson JSON strings and
 * parsed again on each read, while the other settings are plain booleans. A user counts as logged
 * in only while the stored user JSON parses and has a non-empty token. logOut blanks that string,
 * so later reads return false or an empty bean.
 */
package com.dorromex.beebuild.util

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.dorromex.beebuild.ui.main.SystemParamsBean
import com.dorromex.beebuild.ui.mine.UserInfoBean

object UserInfoUtils {
    /**
     * Set only by init and passed to every preferences call, so init must run first; the methods
     * that apply !! throw if it has not.
     */
    private var mContext: Context? = null

    fun isLogin(): Boolean {
        val userInfo = PreferencesUtils.getString(mContext, "userInfo")
        // A missing or blanked value (after logOut) returns false without invoking Gson.
        if (TextUtils.isEmpty(userInfo)) {
            return false
        }
        val bean = Gson().fromJson<UserInfoBean>(userInfo, UserInfoBean::class.java)
        return if (null == bean) false else !TextUtils.isEmpty(bean.token)
    }

    fun isPrivateAccept(): Boolean {
        return PreferencesUtils.getBoolean(mContext, "privateaccept", false)
    }

    fun setPrivateAccept(accept: Boolean) {
        PreferencesUtils.putBoolean(mContext, "privateaccept", accept)
    }

    fun getUserInfoData(): UserInfoBean {
        val userInfo = PreferencesUtils.getString(mContext, "userInfo")
        // Gson yields null for an empty stored string, so callers get a fresh empty UserInfoBean
        // instead of null.
        return Gson().fromJson<UserInfoBean>(userInfo, UserInfoBean::class.java) ?: UserInfoBean()
    }

    val token: String?
        @JvmName("tokenValue") get() = getUserInfoData().token

    fun getToken(): String? = token

    fun init(context: Context) {
        mContext = context
    }

    fun getSystemConfig(): SystemParamsBean {
        val systemConfig = PreferencesUtils.getString(mContext, "SystemConfig")
        return Gson().fromJson<SystemParamsBean>(systemConfig, SystemParamsBean::class.java)
    }

    fun saveSystemConfig(bean: SystemParamsBean) {
        val json = Gson().toJson(bean)
        PreferencesUtils.putString(mContext!!, "SystemConfig", json)
    }

    fun isFirstLogin(): Boolean {
        // Defaults to true until setFirstLogin stores a value.
        return PreferencesUtils.getBoolean(mContext!!, "isfirstlogin", true)
    }

    fun setFirstLogin(isFirst: Boolean) {
        PreferencesUtils.putBoolean(mContext!!, "isfirstlogin", isFirst)
    }

    fun saveGesture(gesture: Boolean) {
        PreferencesUtils.putBoolean(mContext!!, "gesture", gesture)
    }

    fun getGesture(): Boolean {
        return PreferencesUtils.getBoolean(mContext!!, "gesture", false)
    }

    fun saveUserInfoData(data: UserInfoBean) {
        val json = Gson().toJson(data)
        PreferencesUtils.putString(mContext!!, "userInfo", json)
    }

    fun logOut() {
        // Blanking userInfo is what makes isLogin return false and getUserInfoData return an empty
        // bean.
        PreferencesUtils.putString(mContext!!, "userInfo", "")
        PreferencesUtils.putString(mContext, "register", "")
    }
}
