/*
 * Shows a paged, keyword-filtered list of items and lets the user mark items as related, keeping
 * the marked set in shared preferences. Each resume or pull-to-refresh asks the presenter for page
 * 1 with the "content" argument, and load-more asks for the next page. onDynamicItemSuccess merges
 * each result into data and the adapter. Tapping an item's layout appends it to data_cache, writes
 * the whole cache back as JSON and posts a "RELATED" event, while a "WISH" event re-reads the
 * cache from storage.
 */
package com.dorromex.beebuild.ui.mine.sendinfo.relatedproducts

import android.content.Context
import android.content.SharedPreferences
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.base.EventCustom
import com.dorromex.beebuild.ui.dynamics.DynamicBean
import com.dorromex.beebuild.ui.dynamics.WishAdapter
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.utilcode.ToastUtils
import com.dorromex.beebuild.wedget.SelectBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.layout_wish_order.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class WishFragment : BaseKFragment(), RelatedContract.View {




    var wishAdapter: WishAdapter? = null

    /**
     * Created on first use, which is attachView in initView, so the fragment must already be
     * attached to an activity by then.
     */
    private val mPresenter: RelatedPresenter by lazy {
        RelatedPresenter(activity!!)
    }

    var keywords = ""
    /**
     * Page number, starting at 1, sent to the presenter as a string; reset to 1 on resume and
     * refresh, and raised by one on load-more.
     */
    var p = 1
    /**
     * The same list instance is handed to the adapter, so clearing and appending it changes what
     * the adapter shows.
     */
    var data: ArrayList<DynamicBean> = ArrayList()

    /**
     * Items already marked as related, mirrored as JSON in shared preferences and used to reject
     * duplicates by id.
     */
    var data_cache: ArrayList<SelectBean> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.layout_wish_order
    }

    override fun onFail(msg: String) {
        //RelatedContract.View加载失败
        showToast(msg)
    }

    override fun onResume() {

        super.onResume()
        // Keywords come from the fragment arguments, and the page is reset, so returning to this
        // fragment always reloads page 1 from scratch.
        keywords = arguments!!.getString("content")
        p = 1
        mPresenter.getDynamicItem("" + p, keywords)
    }


    @Subscriber
    fun onEventMainThread(eventCustom: EventCustom) {
        var TAG: String = eventCustom.getTag()
        // Other tags are ignored; "WISH" only re-reads the stored cache and does not refetch the
        // list.
        if ("WISH" == TAG) {
            loadRelatedCache()
        }

    }

    override fun lazyLoad() {

    }

    override fun initView() {
        mPresenter.attachView(this)
        loadRelatedCache()
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p = p + 1
                mPresenter.getDynamicItem("" + p, keywords)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.getDynamicItem("" + p, keywords)
            }
        })
    }


    override fun onDynamicItemSuccess(list: List<DynamicBean>) {
        if (!StringUtils.isEmpty(list)) {
            // Page 1 replaces the list and later pages append to it. Example: a refresh returns 10
            // items, so data becomes those 10; load-more then returns 4, data grows to 14 and
            // paging ends.
            if (p == 1) {
                data.clear()
                refresh_layout.finishRefresh()
            }
            // A page shorter than 10 items is taken as the last one, so load-more is turned off.
            if (list.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(list)
            refresh_layout.finishLoadMore()
            // The adapter and layout manager are set up once, on the first non-empty result, and
            // later results reuse them.
            if (wishAdapter == null) {
                wishAdapter = WishAdapter()
                wishAdapter!!.setNewData(data)

                recyclerView.layoutManager = LinearLayoutManager(mContext)
                recyclerView.adapter = wishAdapter
                recyclerView.clearFocus()
                recyclerView.isFocusable = false

            } else {
                wishAdapter!!.setNewData(data)
                wishAdapter!!.notifyDataSetChanged()
            }
            if (data.size > 0) {
                recyclerView.visibility = View.VISIBLE
                layout_empty.visibility = View.GONE
            }


            // The listener is set again on every non-empty result; position indexes into data, the
            // list the adapter shows.
            wishAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>?,
                    view: View,
                    position: Int
                ) {
                    when (view.id) {

                        R.id.layout_item -> {

                            // Duplicates are matched by item_id against the cached ids; a match
                            // shows a toast and returns without saving or posting anything.
                            if (!StringUtils.isEmpty(data_cache)) {
                                for (bean in data_cache) {
                                    if (data.get(position).item_id.equals(bean.id)) {
                                        //已存在
                                        ToastUtils.showShort("该商品已关联")
                                        return
                                    }
                                }
                            }

                            var bean: SelectBean = SelectBean()
                            bean.title = data.get(position).name
                            bean.imUrl = data.get(position).thumb
                            bean.id = data.get(position).item_id
                            bean.price = data.get(position).price

                            // The whole cache is rewritten each time, not just the new item, and
                            // commit writes synchronously before the event is posted.
                            data_cache.add(bean)
                            var mSharedPreferences = mContext.getSharedPreferences("SP_NewUserModel_List", Context.MODE_PRIVATE);
                            var strJson = Gson().toJson(data_cache);
                            var editor: SharedPreferences.Editor = mSharedPreferences.edit();
                            editor.putString("KEY_NewUserModel_LIST_DATA", strJson);
                            editor.commit();
                            var eventCustom = EventCustom()
                            eventCustom.setTag("RELATED")
                            // Posts a "RELATED"-tagged event on the default bus only after the
                            // updated cache has been stored.
                            EventBus.getDefault().post(eventCustom)
                        }


                    }
                }

            })
        } else if (p == 1) {
            // An empty first page (resume, refresh or search) shows the empty layout instead of
            // the list.
            refresh_layout.finishRefresh()
            recyclerView.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        } else {
            // An empty later page only ends paging; the items already loaded stay shown.
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
    }


    fun loadRelatedCache() {
        var mSharedPreferences =
            mContext.getSharedPreferences(
                "SP_NewUserModel_List",
                Context.MODE_PRIVATE
            );
        var strJson = mSharedPreferences.getString("KEY_NewUserModel_LIST_DATA", "");

        // An empty or missing value keeps the current in-memory cache as it is instead of clearing
        // it.
        if (!StringUtils.isEmpty(strJson)) {

            var gson = Gson();
            var allUserModelList = gson.fromJson<Any>(
                strJson,
                object : TypeToken<List<SelectBean>>() {

                }.type
            );
            // Replaces data_cache with the stored list, discarding whatever the in-memory list
            // held before.
            data_cache = allUserModelList as java.util.ArrayList<SelectBean>
        }

    }


}
