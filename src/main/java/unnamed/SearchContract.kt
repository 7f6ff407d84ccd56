/*
 * Pairs a presenter that fetches hot search terms with a view that receives them as plain strings.
 */
package unnamed

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface SearchContract {
    interface Presenter : IPresenter<View> {
        fun getHotSearch()
    }

    interface View : IBaseView {

        fun onHotSearchSuccess(list: List<String>)
    }
}
