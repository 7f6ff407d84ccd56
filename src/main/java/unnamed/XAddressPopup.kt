/*
 * A bottom popup for picking a place in steps: a province list on the left and, beside it, the
 * cities of the selected province, each with one selected row. A province click or a city click
 * reports the selected province and city names to the delegate and leaves the popup open.
 * setDistrict fills a third list, and a click there closes the popup and reports that district's
 * id and title. The province and city selections are kept in the beans' isSelect flags, in
 * province and in city.
 */
package unnamed

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.mine.editinfo.AdressAdapter
import com.dorromex.beebuild.ui.mine.editinfo.AdressChildAdapter
import com.dorromex.beebuild.ui.mine.editinfo.AreaBean
import com.dorromex.beebuild.ui.shop.CountiesListBean
import com.dorromex.beebuild.ui.shop.adapter.DistrictRightAdapter
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.android.synthetic.main.xpo_address.view.*

class XAddressPopup(context: Context,var provinces: List<AreaBean>,var delegate: DialogDelegate): BottomPopupView(context){
    lateinit  var childAdapter: AdressChildAdapter
    lateinit var addressAdapter: AdressAdapter
    // Holds the same bean objects as the selected province's city list, so clearing their flags
    // through it changes the province data. Clearing this list leaves the province's own list
    // intact.
    var city: ArrayList<AreaBean.CityBean> = ArrayList()
    var province: String = ""
    var rightAdapter: DistrictRightAdapter? = null
        private set

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_address
    }
    override fun initPopupContent() {
        super.initPopupContent()
        // provinces must be non-empty and its first province must have at least one city; that province
        // and its first city start out selected.
        provinces[0].isSelect=true
        province=provinces[0].sub_name
        addressAdapter = AdressAdapter()
        addressAdapter.setNewData(provinces)
        rev_address.layoutManager=LinearLayoutManager(context)
        rev_address.adapter=addressAdapter
        rev_address.clearFocus()
        rev_address.isFocusable=false

        childAdapter = AdressChildAdapter()
        provinces[0].city[0].isSelect=true
        childAdapter.setNewData(provinces[0].city)
        city.addAll(provinces[0].city)
        rev_child.layoutManager=LinearLayoutManager(context)
        rev_child.adapter=childAdapter
        rev_child.clearFocus()
        rev_child.isFocusable=false

        // Example: clicking position 2 clears every province flag and the old cities' flags, loads
        // provinces[2]'s cities, marks the first city and reports (provinces[2].sub_name, that
        // city's sub_name).
        addressAdapter.setOnItemClickListener(object:BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                provinces.forEach {
                    it.isSelect=false
                }
                // The cities left behind lose their mark, so a return to that province shows one.
                city.forEach { it.isSelect=false }
                city.clear()
                city.addAll(provinces[position].city)
                // A province with no cities throws here, so every clickable province needs at
                // least one city.
                city[0].isSelect=true
                childAdapter.setNewData(provinces[position].city)
                provinces[position].isSelect=true
                province=provinces[position].sub_name
                // Only the province list needs this refresh, because setNewData already redraws
                // the child list.
                adapter.notifyDataSetChanged()
                delegate.onCallContent(province,city[0].sub_name)
            }

        })
        childAdapter.setOnItemClickListener(object:BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                city.forEach {
                    it.isSelect=false
                }
                // position lines up with city because both the adapter and city were filled from
                // the same province list.
                city[position].isSelect=true
                adapter.notifyDataSetChanged()
                // province is the selected one: the first province until a province row is clicked.
                delegate.onCallContent(province,city[position].sub_name)
            }
        })

        im_dismiss.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }

        })
    }

    // Each call builds a new adapter for the district list, and the click listener looks up
    // clicked rows in the list passed here.
    fun setDistrict(list: List<CountiesListBean>){
        val districtAdapter = DistrictRightAdapter(list as MutableList<CountiesListBean>)
        rev_district.layoutManager = LinearLayoutManager(context)
        rev_district.adapter = districtAdapter
        rev_district.clearFocus()
        rev_district.isFocusable=false
        districtAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
                // The popup closes before the delegate gets the district, so the callback runs
                // with the popup already dismissed.
                dismiss()
                delegate.onCallDistrictId(list[position].id,list[position].title)
            }

        })
    }
    // onCallContent comes on each province or city click while the popup stays open, and
    // onCallDistrictId comes once, on a district click.
    interface DialogDelegate{
        fun onCallContent(province:String,city:String);
        fun onCallDistrictId(districtId:String,district:String);
    }
}
