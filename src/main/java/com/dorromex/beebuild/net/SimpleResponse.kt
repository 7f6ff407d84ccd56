/*
 * A status-and-info envelope for responses without data, which can be turned into a BaseResponse
 * with null data.
 */
package com.dorromex.beebuild.net

data class SimpleResponse(
    var status: Int,    //状态码
    var info: String      //返回的提示
    ){

    fun toBaseResponse(): BaseResponse<Void?> {
        return BaseResponse<Void?>(status, info)
    }
}
