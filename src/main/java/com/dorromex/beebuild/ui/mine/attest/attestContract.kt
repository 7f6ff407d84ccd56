/*
 * Defines the two sides of the certification flow: requests a presenter can make and callbacks a
 * view receives with their results. The View callbacks mirror the Presenter calls by name, for
 * example getRegionList with getRegionListSuccess and storeApply with onStoreApplySuccess. Talent
 * and store applications return a String, while the lookup calls return lists of category, brand,
 * area or county beans.
 */
package com.dorromex.beebuild.ui.mine.attest

import com.dorromex.beebuild.base.IBaseView
import com.dorromex.beebuild.base.IPresenter
import com.dorromex.beebuild.ui.dynamics.CustomSortBean
import com.dorromex.beebuild.ui.home.improvement.ImproveBean
import com.dorromex.beebuild.ui.mine.editinfo.AreaBean
import com.dorromex.beebuild.ui.shop.CountiesListBean

interface attestContract {
    /**
     * Bound to this contract's View through IPresenter, which is how HaveAttestActivity can pass
     * itself to attachView.
     */
    interface Presenter : IPresenter<View> {
        /**
         * Every argument is a String, including id, so callers convert identifiers and selections
         * to text before calling.
         */
        fun darenApply(token:String,daren_type:String,daren_name:String,daren_mobile:String,daren_wx:String,platform:String,platform_name:String,id:String)
        fun getCategory()
        fun getBrandCategory(token:String)
        fun getRegionList()
        fun countiesList(city_name:String)
        /**
         * Class ids and class names are passed as two separate strings, so callers send both forms
         * of the selected store classes.
         */
        fun storeApply(token:String,store_type:String,store_name:String,store_class_ids:String,store_class_names:String,company_address:String,store_time:String,store_address:String,latlng:String,contacts_name:String,company_phone:String,store_wx:String,company_name:String,organization_code:String,organization_code_electronic:String,store_images:String,city_name:String,brand_id:String,id:String,district_id:String)
    }

    /**
     * Any screen that hosts attestPresenter must override all six callbacks, because none of them
     * has a default body.
     */
    interface View : IBaseView {
        fun onDarenApplySuccess(info: String)
        fun onGetCategorySuccess(list:List<ImproveBean>)
        fun onBrandCategorySuccess(list:List<CustomSortBean>)
        fun getRegionListSuccess(list:List<AreaBean>)
        fun onStoreApplySuccess(info: String)
        fun onCountiesListSuccess(list:List<CountiesListBean>)
    }
}
