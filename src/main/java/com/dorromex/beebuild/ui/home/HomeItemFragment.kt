/*
 * Shows one tab of the home feed: a rounded banner carousel, a horizontal row of category filters,
 * shortcut entries to other screens, and a two-column staggered list of posts loaded page by page.
 * Every feed request goes through mPresenter.getDynList with the tab type, category cid, user uid,
 * page p, saved city and topic filter, and the presenter answers through onDynListSuccess,
 * onBannerSuccess, onVideoListSuccess or onFail. The page counter p is the shared state: any reset
 * to 1 makes the next success replace the list, while load-more raises it and appends. Taps on
 * posts or banners open a detail screen chosen by a type string, and video posts first fetch a
 * video list before opening the player.
 */
package com.dorromex.beebuild.ui.home

import android.content.Intent
import android.graphics.Outline
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.StaggeredGridLayoutManager
import android.util.Log
import android.view.View
import android.view.ViewOutlineProvider

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.base.EventCustom
import com.dorromex.beebuild.ui.home.dyndel.diary.DiaryDelActivity
import com.dorromex.beebuild.ui.home.dyndel.raiders.RaidersDelActivity
import com.dorromex.beebuild.ui.home.dyndel.textpicdel.TextDynDelActivity
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.home.dyndel.video.VideoDelActivity
import com.dorromex.beebuild.ui.home.improvement.ImprovementActivity
import com.dorromex.beebuild.ui.home.interaction.InteraceActivity
import com.dorromex.beebuild.ui.home.limitedbuy.LimitedbuyActivity
import com.dorromex.beebuild.ui.mine.sendinfo.topic.TopicActivity
import com.dorromex.beebuild.ui.shop.MoreClassicActivity
import com.dorromex.beebuild.ui.shop.ProductDetailActivity
import com.dorromex.beebuild.ui.view.GlideImageLoader
import com.dorromex.beebuild.util.PreferencesUtils
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.UserInfoUtils
import com.dorromex.beebuild.wedget.DecoratorViewPager
import com.dorromex.yali.util.SpacesItemDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_home_item.*
import org.jetbrains.anko.startActivity
import org.simple.eventbus.Subscriber

class HomeItemFragment : BaseKFragment(), HomeItemContract.View {
    /**
     * Tab identifier parsed from the "type" argument in initView; it is sent as a string with
     * every feed request.
     */
    var type: Int=0
    var titleAdapter: ItemTitleAdapter? = null
    var contentAdapter: HomeContentAdapter? = null
    var contentList: ArrayList<DynListBean> = ArrayList()
    var cat_list: ArrayList<BannerBean.CatListBean> = ArrayList()
    var data_banner: ArrayList<String> = ArrayList()

    /**
     * Current feed page, starting at 1; refresh, category taps, bus events and the topic result
     * reset it, load-more raises it and onFail lowers it again.
     */
    var p = 1
    /**
     * "0" means no category filter, matching the id given to the extra first entry built in
     * onBannerSuccess.
     */
    var cid = "0"
    var pos = -1
    /**
     * Topic filter, empty until onActivityResult sets it; once set it is sent with every later
     * feed request.
     */
    var topic_id_2 = ""
    var city_name: String = ""
    /**
     * Stays empty for a guest; filled once in initView when a user is logged in.
     */
    var uid = ""
    /**
     * Id of the post whose video list was requested; it must be stored before videoList is called,
     * because onVideoListSuccess forwards it to the player screen.
     */
    var dynamic_id = ""

    @Subscriber
    fun onEventMainThread(eventCustom: EventCustom) {
        // The tag is the argument of equals, so a null tag simply matches no branch.
        if ("ATTEN".equals(eventCustom.getTag()) || "LIKE".equals(eventCustom.getTag())) {
            if (StringUtils.isEmpty(eventCustom.getContent1())) {
                // An event with no count reloads the list from page 1, which onDynListSuccess then
                // clears.
                p = 1
                mPresenter!!.getDynList(type.toString() + "", cid, uid, p, city_name, topic_id_2)
            } else if (pos in contentList.indices) {
                // pos holds the index of the item last tapped in the content list (-1 while none
                // was), so an event that carries a new like count updates only that card.
                contentList[pos].like_num = eventCustom.content1
                contentAdapter!!.notifyItemChanged(pos)
            }
        } else if ("DELETE_DYN".equals(eventCustom.getTag())) {
                p = 1
            // Reloading from page 1 makes onDynListSuccess clear the list, so a deleted post drops
            // out.
            mPresenter!!.getDynList("" + type, cid, uid, p, city_name, topic_id_2)
        }
    }

    /**
     * Optional pager; when it is set before initView runs, the root view is handed to it under
     * this tab's type, otherwise the step is skipped.
     */
    var viewPager: DecoratorViewPager? = null
    var mVideoList: ArrayList<TiktokBean.ListBean> = ArrayList()
    /**
     * Built on first use with the host activity, so the fragment must be attached by then or
     * activity!! throws.
     */
    private val mPresenter: HomeItemPresenter by lazy { HomeItemPresenter(activity!!) }
    override fun getLayoutId(): Int {
        return R.layout.fragment_home_item
    }

    /**
     * Kept empty: all loading starts in initView.
     */
    override fun lazyLoad() {
    }

    override fun initView() {

        // Attached before the first request so the presenter's callbacks can reach this view.
        mPresenter!!.attachView(this)

        val bundle = arguments
        // A missing bundle or "type" argument throws here, and a non-numeric value makes toInt
        // throw NumberFormatException.
        type = bundle!!.getString("type").toInt()
        Log.i(">>>>type", type.toString() + "")
        // Read only here, so the city sent with feed requests changes only when the view is built
        // again.
        city_name = PreferencesUtils.getString(mContext, "city", "")
        if (viewPager != null)
            viewPager!!.setObjectForPosition(rootView, type)
        mPresenter!!.getBanner()
        if (UserInfoUtils.isLogin())
            // Throws if the stored user data has no id while the user is logged in.
            uid = UserInfoUtils.getUserInfoData().id!!
        mPresenter!!.getDynList(type.toString() + "", cid, uid, p, city_name, topic_id_2)
        // Pull-to-refresh restarts at page 1; load-more requests p+1, which onDynListSuccess
        // appends, e.g. pages 1 and 2 of 10 items give 20 cards.
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter!!.getDynList(type.toString() + "", cid, uid, p, city_name, topic_id_2)


            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p += 1
                mPresenter!!.getDynList(type.toString() + "", cid, uid, p, city_name, topic_id_2)

            }
        })
        titleAdapter = ItemTitleAdapter()
        recyclerView_title.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView_title.adapter = titleAdapter

        if (titleAdapter != null) {
            titleAdapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // All flags are cleared before the tapped one is set, so exactly one category
                    // shows as selected.
                    for (i in 0 until cat_list.size) {
                        cat_list[i].isSelected = false
                    }
                    cat_list[position].isSelected = true
                    if (titleAdapter != null)
                        titleAdapter!!.notifyDataSetChanged()
                    if (position == 0) {
                        //点击全部分类
                        cid = "0"
                        p = 1
                        mPresenter!!.getDynList(type.toString() + "", cid, uid, p, city_name, topic_id_2)


                    } else {
                        // The category id must be non-null or this throws.
                        cid = cat_list[position].id!!
                        p = 1
                        mPresenter!!.getDynList(type.toString() + "", cid, uid, p, city_name, topic_id_2)


                    }
                }
            }
        }
        //限时抢购
        lin_limitedbuy.setOnClickListener {
            val intent = Intent(mContext, LimitedbuyActivity::class.java)
            startActivity(intent)

        }
        //#改造秀#
        lin_improve.setOnClickListener {
            val intent = Intent(mContext, ImprovementActivity::class.java)
            startActivity(intent)

        }
        //话题秀
        lin_topic.setOnClickListener {
            val intent = Intent(mContext, TopicActivity::class.java)
            intent.putExtra("home","home")
            startActivity(intent)

        }


        //互动秀
        lin_interace.setOnClickListener {
            val intent = Intent(mContext, InteraceActivity::class.java)
            startActivity(intent)

        }
                //经典分类
        lin_sort.setOnClickListener {
            val intent = Intent(mContext, MoreClassicActivity::class.java)
            startActivity(intent)

        }
    }

    override fun onFail(msg: String) {
        showToast(msg)
        // A failed load-more gives its page back, so the next one asks for it again.
        if (p > 1) p--
        refreshlayout.finishRefresh()
        refreshlayout.finishLoadMore()
    }

    override fun onBannerSuccess(bean: BannerBean) {
        // Banners are rebuilt only when the response has a non-empty list by StringUtils.isEmpty;
        // otherwise the old images stay.
        if (!StringUtils.isEmpty(bean.banner_list)) {
            // Cleared first so a repeated banner response does not duplicate images.
            data_banner.clear()
            for (banner in bean.banner_list!!) {
                data_banner!!.add(banner.image!!)
            }

            // Clips the carousel to a rectangle with corners of radius 12; each outline call also
            // removes the view's background.
            xbanner.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    view.background = null

                    outline.setRoundRect(0, 0, view.width, view.height, 12f)
                }
            }
            xbanner.clipToOutline = true

            xbanner.setImages(data_banner!!)
                    .setImageLoader(GlideImageLoader())
                    .setOnBannerListener {

                        // The listener index works for banner_list because data_banner was filled
                        // in the same order. url_type "1" opens the link with an ACTION_VIEW
                        // intent, "2" opens a product, "3" opens a post by its type, and any other
                        // value does nothing.
                        when (bean.banner_list!![it].url_type) {
                            "1" -> {
                                val intent = Intent()
                                intent.action = "android.intent.action.VIEW"
                                intent.data = Uri.parse(bean.banner_list!![it].link)
                                startActivity(intent)
                            }

                            "2" -> {//商品详情
                                mContext.startActivity<ProductDetailActivity>("product_id" to bean.banner_list!![it].link_id)
                            }

                            "3" -> {//动态详情
                                when (bean.banner_list!![it].type) {
                                    "1" -> {//图文动态
                                        val intent = Intent(mContext, TextDynDelActivity::class.java)
                                        intent.putExtra("dynamic_id", bean.banner_list!![it].link_id)
                                        startActivity(intent)
                                    }

                                    "3", "4" -> {//  3卡券秀 4 问答秀 动态详情
                                        val intent = Intent(mContext, DiaryDelActivity::class.java)
                                        intent.putExtra("dynamic_id", bean.banner_list!![it].link_id!!)
                                        startActivity(intent)
                                    }

                                    "2" -> {//视频
                                        // A video banner opens nothing yet: the id is kept and the
                                        // video list is requested; onVideoListSuccess starts the
                                        // player.
                                        dynamic_id = bean.banner_list!![it].link_id!!
                                        mPresenter!!.videoList("", uid + "", bean.banner_list!![it].link_id!!)
                                    }


                                }

                            }
                        }
                    }.start()
        }
        if (!StringUtils.isEmpty(bean.cat_list)) {
            cat_list.clear()
            // An extra first entry with id "0" is prepended, so position 0 maps to cid "0"; each
            // banner response rebuilds the row and selects this entry.
            val all = BannerBean.CatListBean()
            all.setCat_name("全部")
            all.setId("0")
            cat_list.add(all)
            cat_list.addAll(bean.cat_list!!)
            cat_list[0].isSelected = true
            titleAdapter!!.setNewData(cat_list)
        }

    }

    override fun onDynListSuccess(list: List<DynListBean>) {

        // Page 1 replaces the list: after three loaded pages of 10, a refresh drops the 30 cards
        // before adding the new page.
        if (p == 1) {
            contentList.clear()
            refreshlayout.finishRefresh()
        }
        // A page with fewer than 10 items is taken as the last one, e.g. 7 items on page 3 turns
        // load-more off.
        if (list!!.size < 10) {
            refreshlayout.finishLoadMoreWithNoMoreData()
        }

        contentList!!.addAll(list)
        // The first success builds the grid with two columns and a spacing of 20; later calls
        // reuse the same adapter.
        if (contentAdapter == null) {
            contentAdapter = HomeContentAdapter()
            recyclerView_bottom.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            recyclerView_bottom.addItemDecoration(SpacesItemDecoration(20))
            recyclerView_bottom.adapter = contentAdapter
            // Focus is taken away from the grid so it does not request focus itself.
            recyclerView_bottom.clearFocus()
            recyclerView_bottom.setFocusable(false)
            contentAdapter!!.setNewData(contentList)

        } else
        {

            // The same contentList instance is handed over again, then a full redraw is asked for.
            contentAdapter!!.setNewData(contentList)
            contentAdapter!!.notifyDataSetChanged()

        }






        refreshlayout.finishLoadMore()




        // The click listener is set anew on every success, replacing the previous one. Type "1"
        // opens a text post, "2" fetches videos, "3" and "4" open the diary screen, "5" the
        // raiders screen; other types only record pos.
        contentAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                pos = position
                when (contentList[position].type) {
                    "1" -> {//图文
                        val intent = Intent(mContext, TextDynDelActivity::class.java)
                        intent.putExtra("dynamic_id", contentList[position].id)
                        startActivity(intent)
                    }

                    "2" -> {//视频
                        dynamic_id = contentList[position].id!!
                        mPresenter!!.videoList("", uid + "", contentList[position].id!!)
                    }

                    "3" -> {//卡券
                        val intent = Intent(mContext, DiaryDelActivity::class.java)
                        intent.putExtra("dynamic_id", contentList[position].id)
                        startActivity(intent)
                    }

                    "4" -> {//问答
                        val intent = Intent(mContext, DiaryDelActivity::class.java)
                        intent.putExtra("dynamic_id", contentList[position].id)
                        startActivity(intent)
                    }

                    "5" -> {//攻略秀
                        val intent = Intent(mContext, RaidersDelActivity::class.java)
                        intent.putExtra("dynamic_id", contentList[position].id)
                        startActivity(intent)
                    }
                }
            }
        })



        // Visibility follows the whole list, so an empty later page keeps the earlier cards on
        // screen.
        if (contentList.size > 0) {
            recyclerView_bottom.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recyclerView_bottom.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

    }

    /**
     * An empty video list opens nothing; otherwise the list, page, num as a string and the stored
     * dynamic_id go to the player.
     */
    override fun onVideoListSuccess(bean: TiktokBean) {
        if (!StringUtils.isEmpty(bean.list)) {
            mVideoList.clear()
            mVideoList.addAll(bean.list)
            val intent = Intent(mContext, VideoDelActivity::class.java)
            intent.putExtra("page", bean.page)
            intent.putExtra("num", bean.num.toString() + "")
            intent.putExtra("mVideoList", mVideoList)
            intent.putExtra("dynamic_id", dynamic_id)
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 200 with returned data applies a topic filter, then reloads from page
        // 1 with the current category.
        if (200 == requestCode && null != data) {
            p = 1
            topic_id_2 = data!!.getStringExtra("topic_id_2")
            mPresenter!!.getDynList("" + type, cid, uid, p, city_name, topic_id_2)
        }
    }

}
