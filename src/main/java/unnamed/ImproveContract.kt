/*
 * Pairs a single request, improve, with the single callback onImproveSuccess, which ImproPresenter
 * calls with the loaded list.
 */
package unnamed

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.home.improvement.ImproveBean

interface ImproveContract {

    interface Presenter : IPresenter<View> {
        fun improve()
    }

    interface View : IBaseView {
        fun onImproveSuccess(list: List<ImproveBean>)
    }

}
