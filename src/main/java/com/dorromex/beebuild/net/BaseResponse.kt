package com.dorromex.beebuild.net

/**
 * JsonCallback treats status 401 as a login request; data stays null when the server sends none.
 */
data class BaseResponse<T>(

    var status: Int,       //状态码 1 为返回成功
    var info: String,    //返回的提示
    var data: T? = null     //数据泛型
){

}
