/*
 * Displays a certification that has already been granted, in one of two panels chosen by which
 * Serializable extra the launching Intent carries. The talent panel is filled from a
 * PersonalBean's daren_info, and the store panel from a StoreInfoBean. All the work is done in
 * initView: it attaches the presenter, sets the title, shows the matching panel and binds its
 * text, then makes the back arrow call finish(). The activity implements attestContract.View so it
 * can hold an attestPresenter, but initView sends no presenter requests.
 */
package com.dorromex.beebuild.ui.mine.attest

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.dynamics.CustomSortBean
import com.dorromex.beebuild.ui.home.improvement.ImproveBean
import com.dorromex.beebuild.ui.mine.StoreInfoBean
import com.dorromex.beebuild.ui.mine.editinfo.AreaBean
import com.dorromex.beebuild.ui.mine.editinfo.PersonalBean
import com.dorromex.beebuild.ui.shop.CountiesListBean
import com.dorromex.beebuild.util.StringUtils

class HaveAttestActivity : BaseKActivity(),attestContract.View {

    /**
     * Built on first access, and the attachView call at the start of initView is that first
     * access.
     */
    val mPresenter by lazy {attestPresenter(this)}
    /**
     * Only one of these two lateinit fields is set per launch: userInfoBean when the Intent has a
     * "userInfoBean" extra, storeInfoBean otherwise. The other one stays uninitialized.
     */
    lateinit var userInfoBean: PersonalBean
    lateinit var storeInfoBean: StoreInfoBean

    override fun layoutId(): Int {
        return R.layout.activity_have_attest
    }

    override fun initView() {
        mPresenter.attachView(this)
        var tv_title=findViewById<TextView>(R.id.tv_title)
        tv_title.text="认证信息"
        // The presence of "userInfoBean" alone selects the talent panel. Every other launch is
        // treated as a store display and expects a "storeInfoBean" extra.
        if (intent.hasExtra("userInfoBean")){
            var lin_talent=findViewById<LinearLayout>(R.id.lin_talent)
            lin_talent.visibility=View.VISIBLE
            userInfoBean=(intent.getSerializableExtra("userInfoBean") as PersonalBean)
            var tv_name=findViewById<TextView>(R.id.tv_name)
            // daren_info is asserted non-null with !!, so the caller must pass a PersonalBean
            // whose talent info is filled in.
            tv_name.text="昵称："+userInfoBean.daren_info!!.daren_name
            var tv_time=findViewById<TextView>(R.id.tv_time)
            // add_time is asserted non-null, converted with toLong() and then rendered by
            // StringUtils.formatTime.
            tv_time.text=StringUtils.formatTime(userInfoBean.daren_info!!.add_time!!.toLong())
            var tv_attest_info=findViewById<TextView>(R.id.tv_attest_info)
            tv_attest_info.text="认证信息："+userInfoBean.daren_info!!.daren_type
            var tv_phone=findViewById<TextView>(R.id.tv_phone)
            tv_phone.text="手机号:"+userInfoBean.daren_info!!.daren_mobile
        }else{
            var lin_shop_talent=findViewById<LinearLayout>(R.id.lin_shop_talent)
            lin_shop_talent.visibility=View.VISIBLE
            storeInfoBean=(intent.getSerializableExtra("storeInfoBean") as StoreInfoBean)
            var tv_shop_nicknam=findViewById<TextView>(R.id.tv_shop_nicknam)
            tv_shop_nicknam.text="昵称："+storeInfoBean.store_name
            var tv_shop_time=findViewById<TextView>(R.id.tv_shop_time)
            // Unlike the talent panel, the store's ctime is shown as delivered, with no label and
            // no time formatting.
            tv_shop_time.text=storeInfoBean.ctime
            var tv_shop_name=findViewById<TextView>(R.id.tv_shop_name)
            tv_shop_name.text=storeInfoBean.company_name
            var tv_code=findViewById<TextView>(R.id.tv_code)
            tv_code.text=storeInfoBean.organization_code
        }

        var image_back=findViewById<ImageView>(R.id.image_back)
        // The back arrow only closes this screen; nothing is saved or returned to the caller.
        image_back.setOnClickListener{
            finish()
        }
    }

    override fun initData() {
    }

    override fun onFail(msg: String) {
    }

    override fun onDarenApplySuccess(info: String) {
        TODO("Not yet implemented")
    }

    override fun onGetCategorySuccess(list: List<ImproveBean>) {
        TODO("Not yet implemented")
    }

    override fun onBrandCategorySuccess(list: List<CustomSortBean>) {
        TODO("Not yet implemented")
    }

    override fun getRegionListSuccess(list: List<AreaBean>) {
        TODO("Not yet implemented")
    }

    override fun onStoreApplySuccess(info: String) {
        TODO("Not yet implemented")
    }

    override fun onCountiesListSuccess(list: List<CountiesListBean>) {
        TODO("Not yet implemented")
    }
}
