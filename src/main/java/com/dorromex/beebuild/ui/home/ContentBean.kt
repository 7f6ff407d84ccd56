/*
 * Holds one task record as mutable properties: numeric codes as Int, and times, coordinates,
 * counts and user details as String. Every property has a non-null default except userinfo, and
 * the class is open for subclassing. The class and its nested SeeItem implement Serializable, so a
 * whole record, including its see_type list, can go through Java serialization. That also needs
 * any non-null userinfo to be serializable.
 */
package com.dorromex.beebuild.ui.home

import com.dorromex.beebuild.ui.mine.UserInfoBean

import java.io.Serializable

open class ContentBean : Serializable {
    var address = 0
    var hand = 0
    var id = 0
    var money = 0
    var sex = 0
    var status = 0
    var task_type = 0
    var user_age = 0
    var user_id = 0
    var userinfo: UserInfoBean? = null
    var lng = ""
    var lat = ""
    var demo = ""
    var add_time = ""
    var party_date = ""
    var confirm_time = ""
    var party_time = ""
    var invite_time = ""
    var party_end_time = ""
    var cost = ""
    var type = ""
    var signup_count = ""
    var clicks = ""
    var area = ""
    var province_id = ""
    var city_id = ""
    var county_id = ""
    var hope = ""
    var apply_begin_time = ""
    var begin_time = ""
    var apply_end_time = ""
    var complete_time = ""
    var user_emchat_name = ""
    var video_status = ""
    var user_lastlogin_time = ""
    var user_nick_name = ""
    var user_logo = ""
    var user_school = ""
    var user_occupation = ""
    /**
     * Defaults to 1 rather than 0, unlike the other Int fields.
     */
    var user_sex = 1
    var user_phone = ""
    var user_address = ""
    var sign_status = ""
    var distance = ""
    var see_type = ArrayList<SeeItem>()
    var images_url: List<String> = emptyList()

    class SeeItem : Serializable {
        var id = 0
        var s_user_id = 0
        var task_id = 0
        var type = 0
        var user_id = 0
        var add_time = ""
    }
}
