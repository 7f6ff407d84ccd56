/*
 * Pairs a presenter that looks up cities by keyword with a view that receives a code, the response
 * info and the CityEntityBean.
 */
package unnamed

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.shop.CityEntityBean

interface SelectCityContract {
    interface Presenter : IPresenter<View> {

        fun getCityList(keywords: String)
    }

    interface View : IBaseView {

        fun onCityList( code: Int, info: String,  bean: CityEntityBean)
    }
}
