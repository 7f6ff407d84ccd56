/*
 * Shows a swipeable list of SelectBean entries stored as a JSON array in shared preferences, with
 * an empty-state layout when nothing is stored. getData reads and parses that cache. On its first
 * call it builds the adapter and swipe menu; after that it only swaps the new data in. It runs
 * from initView and whenever an event tagged "RELATED" arrives. The right-side swipe menu opens a
 * confirm dialog whose delete button removes the entry from data_cache, writes the shortened list
 * back under the same preference key, posts a "WISH" event and reloads.
 */
package com.dorromex.beebuild.ui.mine.sendinfo.relatedproducts

import android.content.Context
import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.base.EventCustom
import com.dorromex.beebuild.ui.dynamics.DynamicBean
import com.dorromex.beebuild.ui.dynamics.RelatedAdapter
import com.dorromex.beebuild.ui.view.slide.OnItemMenuClickListener
import com.dorromex.beebuild.ui.view.slide.SwipeMenuCreator
import com.dorromex.beebuild.ui.view.slide.SwipeMenuItem
import com.dorromex.beebuild.ui.view.slide.SwipeRecyclerView
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.wedget.SelectBean
import com.dorromex.beebuild.wedget.XDialog
import kotlinx.android.synthetic.main.layout_related.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class RelatedFragment : BaseKFragment(), RelatedContract.View, SwipeRefreshLayout.OnRefreshListener {
    var adapter: RelatedAdapter? = null
    /**
     * Replaced with a freshly parsed list on every getData call; the delete handler removes from
     * it by adapter position before saving it back.
     */
    var data_cache = ArrayList<SelectBean>()

    /**
     * Created on the first delete request and reused for later ones.
     */
    var xDialog: XDialog? = null

    /**
     * Built on first use, which requires the fragment to be attached to an activity at that point.
     */
    private val mPresenter: RelatedPresenter by lazy { RelatedPresenter(activity!!) }

    override fun onDynamicItemSuccess(list: List<DynamicBean>) {
        TODO("Not yet implemented")
    }

    override fun onFail(msg: String) {
        showToast(msg)
    }

    override fun onRefresh() {
    }

    override fun lazyLoad() {
    }

    /**
     * Posting an EventCustom tagged "RELATED" makes this list reload from the cache.
     */
    @Subscriber
    fun onEventMainThread(eventCustom: EventCustom) {
        if ("RELATED" == eventCustom.tag) {
            getData()
        }
    }

    override fun initView() {
        mPresenter.attachView(this)

        getData()
    }

    /**
     * 获取数据
     */
    public fun getData() {

        val newUserModel_preferences = mContext.getSharedPreferences("SP_NewUserModel_List", Context.MODE_PRIVATE)
        val newUserModel_list = newUserModel_preferences.getString("KEY_NewUserModel_LIST_DATA", "")//获取SP缓存
        // A missing key yields the "" default, and an emptied list is saved as "[]"; both show the
        // empty layout and leave adapter and data_cache as they were.
        if ("[]" == newUserModel_list || StringUtils.isEmpty(newUserModel_list)) {
            recyclerView.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
            return
        }

        recyclerView.visibility = View.VISIBLE
        layout_empty.visibility = View.GONE
        // Gson builds a new list here, so data_cache is replaced rather than updated in place.
        data_cache = Gson().fromJson<ArrayList<SelectBean>>(newUserModel_list, object : TypeToken<List<SelectBean>>() {}.type)

        //根据本地缓存加载数据
        if (adapter == null) {
            // First load: attaches the swipe menu creator and click listener, then the adapter and
            // layout manager, and clears focus so the list does not hold it.
            recyclerView.setSwipeMenuCreator(swipeMenuCreator)
            recyclerView.setOnItemMenuClickListener(mMenuItemClickListener)
            adapter = RelatedAdapter()
            adapter!!.setNewData(data_cache)
            recyclerView.layoutManager = LinearLayoutManager(mContext)
            recyclerView.adapter = adapter
            recyclerView.clearFocus()
            recyclerView.isFocusable = false
        } else {
            // Later loads hand the new list to the existing adapter and redraw every row.
            adapter!!.setNewData(data_cache)
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_related
    }

    /**
     * Adds one full-height "取消关联" item, dp_101 wide, to the right-side menu of every row, whatever
     * the viewType.
     */
    private val swipeMenuCreator = SwipeMenuCreator { swipeLeftMenu, swipeRightMenu, viewType ->
        val width = resources.getDimensionPixelSize(R.dimen.dp_101)

        // MATCH_PARENT 自适应高度，保持和内容一样高；也可以指定菜单具体高度，也可以用WRAP_CONTENT。
        val swipeDeleteMenu = SwipeMenuItem(mContext)
                .setBackground(R.drawable.shape_delete)
                .setText("取消关联")
                .setTextColor(Color.WHITE)
                .setTextSize(16)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        swipeRightMenu.addMenuItem(swipeDeleteMenu)
    }

    private val mMenuItemClickListener = OnItemMenuClickListener { menuBridge, position ->
        menuBridge.closeMenu()

        val direction = menuBridge.direction// 左侧还是右侧菜单。

        // Only the right-side menu has an item, so only that direction is handled.
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION) { //右侧菜单：取消关联
            if (xDialog == null) {
                xDialog =  XDialog(mContext, R.layout.layout_related_com, intArrayOf(R.id.TV_cancel, R.id.TV_delete), 0, false, true, Gravity.CENTER)
            }
            xDialog!!.show()
            xDialog!!.setCanceledOnTouchOutside(false)
            //set dialog item click listener
            xDialog!!.setOnDialogItemClickListener(object : XDialog.OnCustomDialogItemClickListener {
                // The listener is set again on every menu click, so this handler captures the
                // position of the row just swiped.
                override fun OnCustomDialogItemClick(dialog: XDialog, view: View) {
                    when (view.id) {
                        R.id.TV_cancel -> {
                            xDialog!!.dismiss()
                        }
                        R.id.TV_delete -> {
                            xDialog!!.dismiss()

                            // For example, deleting position 2 from five entries leaves four, and
                            // the entries after it each move up one place.
                            data_cache.removeAt(position)
                            adapter!!.notifyDataSetChanged()
                            showToast("删除成功")

                            //保存到本地缓存
                            val NewUserModel_sharedPreferences = mContext.getSharedPreferences("SP_NewUserModel_List", Context.MODE_PRIVATE)
                            // An emptied list serializes to "[]", which getData then treats as
                            // having no data.
                            val model_list = Gson().toJson(data_cache)
                            val editor = NewUserModel_sharedPreferences.edit()
                            editor.putString("KEY_NewUserModel_LIST_DATA", model_list)
                            // commit writes synchronously before returning, so the getData call
                            // below reads the shortened list.
                            editor.commit()

                            //刷新心愿单列表
                            val eventCustom = EventCustom()
                            eventCustom.tag = "WISH"
                            EventBus.getDefault().post(eventCustom)

                            // Reloads from the saved cache, which also switches to the empty
                            // layout once the last entry is gone.
                            getData()
                        }
                    }
                }
            })
        }
    }
}
