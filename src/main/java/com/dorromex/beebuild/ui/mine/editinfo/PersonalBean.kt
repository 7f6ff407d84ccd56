/*
 * Holds the member profile that getUserInfo loads, with nested daren details. Most status and
 * count fields are strings, and the flags use "1" and "0". zan and see_num are Ints initialised to
 * 0. DarenInfoBean is also Serializable, which Java serialization needs whenever daren_info is
 * set.
 */
package com.dorromex.beebuild.ui.mine.editinfo

import java.io.Serializable

class PersonalBean : Serializable {
    /**
     * The member id that getUserInfo queries by.
     */
    var uid: String? = null
    var avatar: String? = null
    var nickname: String? = null
    var signature: String? = null
    var address: String? = null
    /**
     * 达人状态（1已申请，0未申请）
     */
    var daren_status: String? = null
    var daren_type: String? = null
    /**
     * 达人信息
     */
    var daren_info: DarenInfoBean? = null
    /**
     * 平台状态（1已申请，0未申请）
     */
    var store_status: String? = null
    /**
     * 类型（1 个人，2 团队/公司）
     */
    var store_type: String? = null
    /**
     * Goes with store_status and store_type for the platform application.
     */
    var store_info: AttesStoreInfoBean? = null
    /**
     * 是否已收藏（1是，0否）
     */
    var is_collect: String? = null
    /**
     * 收藏数量
     */
    var collect_count: String? = null
    /**
     * 关注数量
     */
    var focused_count: String? = null
    /**
     * 点赞数量
     */
    var zan: Int = 0
    /**
     * 我的浏览量
     */
    var see_num: Int = 0
    /**
     * 谁看过我
     */
    var browse: String? = null
    /**
     * 纬度,经度
     */
    var latlng: String? = null
    var background: String? = null

    /**
     * Holds the daren application details. Its status field holds a type code (1 personal, 2
     * shop), not an application state.
     */
    class DarenInfoBean : Serializable {
        /**
         * 达人id
         */
        var id: String? = null
        /**
         * 类型（1 个人，2 商铺）
         */
        var status: String? = null
        var daren_type: String? = null
        /**
         * 达人名字
         */
        var daren_name: String? = null
        /**
         * 达人手机号码
         */
        var daren_mobile: String? = null
        /**
         * 达人微信号
         */
        var daren_wx: String? = null
        /**
         * 达人抖音号
         */
        var platform: String? = null
        /**
         * 达人抖音名称
         */
        var platform_name: String? = null
        var member_id: String? = null
        /**
         * 添加时间
         */
        var add_time: String? = null
    }
}
