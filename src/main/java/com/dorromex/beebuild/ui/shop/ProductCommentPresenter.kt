/*
 * Fetches a page of item comments from the shop API with OkGo and hands them to the attached view.
 * getCommentList posts the token, id, type and page, tags the request with the view, and parses
 * the reply as a BaseResponse wrapping a comment list. On success, non-null data goes to
 * showCommentList, and on error the exception message goes to onFail.
 */
package com.dorromex.beebuild.ui.shop

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.shop.bean.CommentBean
import com.dorromex.beebuild.util.UserInfoUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class ProductCommentPresenter(context: Context) : BaseKPresenter<ProductCommentContract.View>(context), ProductCommentContract.Presenter {
    /**
     * Kept between calls. When the user is not logged in it is not updated, so it stays empty or
     * keeps a token from an earlier logged-in call.
     */
    var token = ""
    override fun getCommentList(id: String, type: Int, p: Int) {
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
        }
        OkGo.post<BaseResponse<MutableList<CommentBean>>>("https://api.shop.example/Front/Item/itemComment")
                .tag(mRootView)
                .params("token", token)
                .params("id", id)
                .params("type", type)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<MutableList<CommentBean>>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<MutableList<CommentBean>>?) {
                        // A null body or null data list produces no view callback at all.
                        success?.data?.let { mRootView?.showCommentList(it) }
                    }

                    override fun onError(response: Response<BaseResponse<MutableList<CommentBean>>>?) {
                        mRootView?.apply {
                            // If there is no exception or message, toString turns the null into
                            // the text "null".
                            onFail(response?.exception?.message.toString())
                        }
                    }
                })
    }
}
