/*
 * Defines the team screen contract: the presenter fetches one page of a store's team and hands
 * that list back to the view.
 */
package com.dorromex.beebuild.ui.mine.storeinfo.team

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter

interface TeamContract {
    interface View : IBaseView {
        fun onStarTeamSuccess(list: List<StarTeamBean>)
    }

    interface Presenter : IPresenter<View> {
        fun starTeam(token: String, store_id: String, p: String)
    }
}
