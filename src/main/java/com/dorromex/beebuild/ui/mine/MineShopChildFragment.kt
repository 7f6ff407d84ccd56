/*
 * Shows a two-column staggered grid of store dynamic posts for the shop type passed in the
 * fragment's arguments, loading them page by page through MinePresenter.storeCase and opening a
 * detail screen when an item is tapped. On each resume it reads the login token and user id,
 * resets paging to page 1 and requests it, then installs a refresh/load-more listener that
 * requests page 1 or the next page. onStoreCaseSuccess merges each page into dataList and switches
 * between the grid and the empty layout. A tap stores its position in pos so a later like event
 * can update that item, and video items need a second request whose result starts the video
 * player.
 */
package com.dorromex.beebuild.ui.mine

import android.content.Intent
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.base.EventCustom
import com.dorromex.beebuild.ui.home.DynListBean
import com.dorromex.beebuild.ui.home.dyndel.diary.DiaryDelActivity
import com.dorromex.beebuild.ui.home.dyndel.textpicdel.TextDynDelActivity
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.home.dyndel.video.VideoDelActivity
import com.dorromex.beebuild.ui.home.msg.ReadStatusBean
import com.dorromex.beebuild.ui.mine.editinfo.PersonalBean
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.util.UserInfoUtils
import com.dorromex.yali.util.SpacesItemDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.layout_child_mine.*
import org.simple.eventbus.Subscriber
import java.io.Serializable

class MineShopChildFragment : BaseKFragment(), MineContract.View {
    override fun onUserInfoSuccess(bean: PersonalBean) {
        TODO("Not yet implemented")
    }

    override fun onJudgmentSuccess(bean: JudgmentBean) {
        TODO("Not yet implemented")
    }

    override fun onStoreInfoSuccess(bean: StoreInfoBean) {
        TODO("Not yet implemented")
    }

    override fun onDynamicListSuccess(list: List<DynListBean>) {
        TODO("Not yet implemented")
    }

    override fun onFail(msg: String) {
        showToast(msg)
    }

    override fun getLayoutId(): Int {
     return R.layout.layout_child_mine
    }

    override fun lazyLoad() {

    }
    @Subscriber
    fun onEventMainThread(eventCustom: EventCustom) {
        // Applies only "LIKE" events with a non-empty count, and only while pos still indexes
        // dataList; since pos starts at -1, likes arriving before any tap are ignored.
        if ("LIKE" == eventCustom.tag && !StringUtils.isEmpty(eventCustom.content1) && pos in dataList.indices) {//点赞
            dataList[pos].like_num = eventCustom.content1
            adapter!!.notifyItemChanged(pos)
        }
    }

    var adapter: MineChildAdapter? = null
    /**
     * Index of the last tapped item, used to target like updates; -1 until the first tap.
     */
    var pos = -1
    var dataList: ArrayList<DynListBean> = ArrayList()
    /**
     * One-based page number: reset to 1 on resume and refresh, incremented on load-more.
     */
    var p = 1
    /**
     * Id of the tapped video item, held until onVideoListSuccess hands it to the player.
     */
    var dynamic_id = ""
    /**
     * Stays empty when the user is not logged in, and is still sent with every request.
     */
    var token = ""
    var uid = ""

    override fun onResume() {
        super.onResume()
        val bundle = arguments
        // The fragment must be created with arguments holding "shopType"; arguments!! throws when
        // there are none.
        var shopType: String = bundle!!.getString("shopType")
        if (UserInfoUtils.isLogin()) {
            token = UserInfoUtils.getToken()!!
            uid = UserInfoUtils.getUserInfoData().id!!
        }
        // Reloads from page 1, as a refresh does, so the success callback clears the list.
        p = 1
        mPresenter.storeCase(token, uid, p.toString() + "", shopType)
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advancing p before the request makes the response append; e.g. after page 1 the
                // next pull asks for page 2.
                p++
                mPresenter.storeCase(token, uid, p.toString() + "", shopType)

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Page 1 makes onStoreCaseSuccess clear the list before adding, so a refresh
                // replaces the content.
                p = 1
                mPresenter.storeCase(token, uid, p.toString() + "", shopType)
            }
        })

    }
      override fun initView() {
          // The presenter must be attached before any request so its callbacks reach this view.
          mPresenter.attachView(this)
          adapter = MineChildAdapter()

          // Two vertical columns with 20 spacing between items.
          recyclerView_bottom.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
          recyclerView_bottom.addItemDecoration(SpacesItemDecoration(20))
          recyclerView_bottom.adapter = adapter;
          recyclerView_bottom.clearFocus()
          recyclerView_bottom.isFocusable = false
          adapter!!.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View?, position: Int ->
              pos = position
              // Type "1" opens the text detail, "3" and "4" both open the diary detail, "2" first
              // fetches the video list, and "5" does nothing.
              when (dataList[position].type) {
                  "1" ->
                      if ("1" == dataList[position].type) {
                          val intent = Intent(mContext, TextDynDelActivity::class.java)
                          intent.putExtra("dynamic_id", dataList[position].getId())
                          startActivity(intent)
                      }
                  "2" ->
                      if ("2" == dataList[position].type) { //视频
                          dynamic_id = dataList[position].getId()
                          // The player needs the video list, so this sends the current user's id
                          // and the item id, and onVideoListSuccess starts the player.
                          mPresenter.videoList("", UserInfoUtils.getUserInfoData().getId() + "", dataList[position].getId())
                      }
                  "3" ->
                      if ("3" == dataList[position].type) {
                          val intent = Intent(mContext, DiaryDelActivity::class.java)
                          intent.putExtra("dynamic_id", dataList[position].getId())
                          startActivity(intent)
                      }
                  "4" ->
                      if ("4" == dataList[position].type) {
                          val intent = Intent(mContext, DiaryDelActivity::class.java)
                          intent.putExtra("dynamic_id", dataList[position].getId())
                          startActivity(intent)
                      }
                  "5" ->
                      if ("5" == dataList[position].type) {//活动

                      }
              }
          }
      }
    override fun onStoreCaseSuccess(list: List<DynListBean>) {

            // Page 1 replaces the list; any later page is appended.
            if (p == 1) {
                dataList.clear()
                refresh_layout.finishRefresh()
            }
            // A page shorter than 10 items ends paging; e.g. 7 items on page 3 stops further
            // load-more.
            if (list.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            dataList.addAll(list)
            // The same dataList instance is handed back each time, so the adapter shows the merged
            // pages.
            adapter!!.setNewData(dataList)
            refresh_layout.finishLoadMore()
            // The empty layout appears only when no items have been loaded at all.
            if (dataList.size > 0) {
                recyclerView_bottom.visibility = View.VISIBLE
                layout_empty.visibility = View.GONE
            } else {
                recyclerView_bottom.visibility = View.GONE
                layout_empty.visibility = View.VISIBLE
            }
    }

    override fun onAttendSuccess(info: String) {
        TODO("Not yet implemented")
    }

    override fun onReadStatusSuccess(bean: ReadStatusBean) {
        TODO("Not yet implemented")
    }

    override fun onDynListSuccess(list: List<DynListBean>) {
        TODO("Not yet implemented")
    }
    private val mPresenter by lazy {
        // Created on first use from the host activity, so it must first be touched while the
        // fragment is attached.
        MinePresenter(activity!!)
    }
    var mVideoList: ArrayList<TiktokBean.ListBean> = ArrayList()
    override fun onVideoListSuccess(bean: TiktokBean) {
        // Starts the player only for a non-empty list; the items are copied into mVideoList and
        // sent as a Serializable with the page, the num as a string and the dynamic_id saved at
        // tap time.
        if(!StringUtils.isEmpty(bean.list)){
            mVideoList.clear()
            mVideoList.addAll(bean.list)
            val intent = Intent(mContext, VideoDelActivity::class.java)
            intent.putExtra("page", bean.page)
            intent.putExtra("num", bean.num.toString() + "")
            intent.putExtra("mVideoList", mVideoList as Serializable)
            intent.putExtra("dynamic_id",dynamic_id)
            startActivity(intent)

        }
    }

}
