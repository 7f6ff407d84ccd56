/*
 * Loads the recommendation list for ImproveContract.View with an OkGo POST that has no parameters
 * and is tagged with the view. A null response or null data returns early, so onImproveSuccess
 * runs only with a non-null list. Failures are left to JsonCallback's default handling.
 */
package unnamed

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.home.improvement.ImproveBean
import com.lzy.okgo.OkGo

class ImproPresenter(context: Context) : BaseKPresenter<ImproveContract.View>(context), ImproveContract.Presenter {

    override fun improve() {
        OkGo.post<BaseResponse<List<ImproveBean>>>("https://api.app.example/Front/IndexApi/recommendList")
                .tag(getMRootView())
                .execute(object : JsonCallback<BaseResponse<List<ImproveBean>>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<List<ImproveBean>>?) {
                        val data = success?.data ?: return
                        mRootView?.onImproveSuccess(data)
                    }
                })
    }
}
