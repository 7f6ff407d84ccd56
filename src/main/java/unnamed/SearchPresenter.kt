/*
 * Posts the hot-search request and gives the string list to the view if the response carries data.
 */
package unnamed

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.lzy.okgo.OkGo

class SearchPresenter(context: Context) : BaseKPresenter<SearchContract.View>(context),
    SearchContract.Presenter {

    override fun getHotSearch() {
        OkGo.post<BaseResponse<List<String>>>("https://api.store.example/Front/IndexApi/hotSearch")
            .tag(mRootView)
            .execute(object : JsonCallback<BaseResponse<List<String>>>(mContext!!, true) {
                override fun onSuccess(response: BaseResponse<List<String>>?) {
                    response?.data?.let {
                        mRootView?.onHotSearchSuccess(it)
                    }
                }
            })

    }
}
