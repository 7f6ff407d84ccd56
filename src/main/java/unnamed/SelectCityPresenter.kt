/*
 * Posts the keyword to the city endpoint and passes the result to the view.
 */
package unnamed

import android.content.Context

import com.dorromex.beebuild.base.BaseKPresenter
import com.dorromex.beebuild.net.BaseResponse
import com.dorromex.beebuild.net.JsonCallback
import com.dorromex.beebuild.ui.shop.CityEntityBean
import com.lzy.okgo.OkGo

class SelectCityPresenter(context: Context) : BaseKPresenter<SelectCityContract.View>(context),
    SelectCityContract.Presenter {

    override fun getCityList(keywords: String) {
        OkGo.post<BaseResponse<CityEntityBean>>("https://api.store.example/Front/PublicApi/city")
            .tag(mRootView)
            .params("keywords", keywords)
            .execute(object : JsonCallback<BaseResponse<CityEntityBean>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<CityEntityBean>?) {
                    success?.data?.let {
                        // The code is always 1 from this presenter, and info comes from the
                        // response wrapper. When data is null, onCityList is not called at all.
                        mRootView?.onCityList(1, success.info, it)
                    }
                }

            })
    }
}
