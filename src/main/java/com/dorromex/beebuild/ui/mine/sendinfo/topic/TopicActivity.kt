/*
 * Shows a two-level topic picker: a list of parent topics, and next to it the child topics of
 * whichever parent is selected. initView attaches the presenter and requests the topics, and the
 * presenter answers through onGetTopicSuccess or onFail. Selecting a parent rewrites the isSelect
 * flags on the shared parent list and refills the child list through getChildLabel. What a child
 * tap does depends on whether the Intent carries a "home" extra: with it, the activity opens
 * TopicListActivity; without it, the chosen topic is returned to the caller.
 */
package com.dorromex.beebuild.ui.mine.sendinfo.topic

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.home.DynListBean
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.home.msg.MsgActivity
import com.dorromex.beebuild.ui.home.search.SearchActivity
import com.dorromex.beebuild.ui.mine.editpassword.TopicPresenter
import com.dorromex.beebuild.util.StringUtils
import kotlinx.android.synthetic.main.activity_topic.*

class TopicActivity : BaseKActivity(), TopicContract.View {
    override fun onFail(msg: String) {
        showToast(msg)
    }


    override fun layoutId(): Int {
        return R.layout.activity_topic
    }


    // Built on first access, which happens in initView, so attachView always runs before getTopic
    // and the callbacks have a view to reach.
    val mPresenter by lazy {
        TopicPresenter(this)
    }

    override fun initView() {
        mPresenter.attachView(this)
        var tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text="选择话题"
        // Only the presence of the "home" extra is checked, not its value, and the same check
        // later decides what a child tap does.
        if (intent.hasExtra("home")){
            findViewById<RelativeLayout>(R.id.rel_toolbar).visibility=View.VISIBLE
            findViewById<LinearLayout>(R.id.lin_title).visibility=View.GONE
        }else{
            findViewById<RelativeLayout>(R.id.rel_toolbar).visibility=View.GONE
            findViewById<LinearLayout>(R.id.lin_title).visibility=View.VISIBLE
        }
        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.im_msg).setOnClickListener {
            val intent = Intent(mContext, MsgActivity::class.java)
            startActivity(intent)
        }
        findViewById<ImageView>(R.id.im_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_search)      .setOnClickListener {
            val intent = Intent(mContext, SearchActivity::class.java)
            startActivity(intent)
        }

        // The result comes back asynchronously through onGetTopicSuccess on success or onFail with
        // a message.
        mPresenter.getTopic()
    }

    override fun initData() {

    }
    // Kept as fields so getChildLabel can reuse one child adapter across parent selections instead
    // of rebuilding it.
    var adapter:TopicAdapter?=null
    var topicAdapter:TopicLableAdapter?=null
    override fun onGetTopicSuccess(list: List<TopicBean>) {

        // An empty list returns early, so neither RecyclerView ever receives an adapter.
        if (StringUtils.isEmpty(list)) return
        // The first parent starts selected and its children are loaded right away, so the
        // right-hand list is never blank after a successful load.
        list[0].isSelect=true

        adapter=TopicAdapter()
        adapter!!.setNewData(list)
        recyclerView.layoutManager=LinearLayoutManager(mContext)
        recyclerView.adapter=adapter
        recyclerView.clearFocus()
        recyclerView.isFocusable=false
        getChildLabel( list[0].child,list[0].id)
        // A tap clears every flag and then sets the tapped one, so exactly one parent stays
        // highlighted. For example, tapping position 2 leaves only list[2] selected, and
        // notifyDataSetChanged redraws all rows.
        adapter!!.setOnItemChildClickListener{adapter, view, position ->
            if (view.id==R.id.lin_all){
                list.forEach {
                    it.isSelect=false
                }
                list[position].isSelect=true
                adapter.notifyDataSetChanged()
                getChildLabel( list[position].child,list[position].id)
            }

        }

    }

    override fun onDynListSuccess(list: List<DynListBean>) {
        TODO("Not yet implemented")
    }

    override fun onVideoListSuccess(bean: TiktokBean) {
        TODO("Not yet implemented")
    }


    // The first call creates the child adapter and wires up rev_child. Later calls only swap in
    // the new data. id is the parent topic's id, which is captured for the returned result.
    fun getChildLabel(list:List<TopicBean.ChildBean>,id:String ){
        if (topicAdapter==null) {
            topicAdapter=TopicLableAdapter()
            topicAdapter!!.setNewData(list)
            rev_child.layoutManager=LinearLayoutManager(mContext)
            rev_child.adapter=topicAdapter
            rev_child.clearFocus()
            rev_child.isFocusable=false
        }else{
            topicAdapter!!.setNewData(list)
            topicAdapter!!.notifyDataSetChanged()
        }
        // The listener is set again on every call so its closure holds the current child list and
        // parent id. Otherwise the position would index the previous parent's children.
        topicAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            if (view.id==R.id.lin_all){

                // In home mode the tapped child is opened in its own list screen. Otherwise
                // topic_name, topic_id_1 (parent) and topic_id_2 (child) are returned with
                // RESULT_OK, and the picker closes.
                if (intent.hasExtra("home")){
                    var intent= Intent(mContext,TopicListActivity::class.java)
                    intent.putExtra("话题讨论","话题讨论")
                    intent.putExtra("topic",list[position].topic_name)
                    intent.putExtra("topic2",list[position].id)
                    startActivity(intent)
                }else{
                    var intent=Intent()
                    intent.putExtra("topic_name",list[position].topic_name)
                    intent.putExtra("topic_id_1",id)
                    intent.putExtra("topic_id_2",list[position].id)
                    setResult(RESULT_OK,intent)
                    finish()
                }

            }
        }
    }


}
