/*
 * A two-list screen: recyclerView holds the categories and rev_child holds the children of the
 * selected category. initView attaches the presenter and requests the data. onImproveSuccess
 * selects the first category and shows its children. Tapping a category moves the selection and
 * swaps the child list, and tapping a child opens TopicListActivity.
 */
package com.dorromex.beebuild.ui.home.improvement

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.home.msg.MsgActivity
import com.dorromex.beebuild.ui.home.search.SearchActivity
import com.dorromex.beebuild.ui.mine.sendinfo.topic.TopicListActivity
import com.dorromex.beebuild.util.StringUtils
import kotlinx.android.synthetic.main.activity_improvement.*

import unnamed.ImproPresenter
import unnamed.ImproveContract

class ImprovementActivity : BaseKActivity(), ImproveContract.View {

    /**
     * The presenter is created lazily, on first use in initView.
     */
    val  mPresenter: ImproPresenter by lazy { ImproPresenter(this) }

    var adapter: ImproAdapter?=null
    var childAdapter: ImproChildAdapter?=null
    override fun layoutId() = R.layout.activity_improvement

    override fun initView() {

        mPresenter.attachView(this)

        image_back.setOnClickListener {
            finish()
        }

        lin_search.setOnClickListener {
            startActivity(Intent(mContext,SearchActivity::class.java))
        }


        adapter= ImproAdapter()

        recyclerView.layoutManager= LinearLayoutManager(mContext)
        recyclerView.adapter=adapter

        recyclerView.clearFocus()
        recyclerView.isFocusable = false//禁止获取焦点
        // The request is made after the adapter is attached, because onImproveSuccess dereferences
        // it with !!.
        mPresenter.improve()



        im_msg.setOnClickListener {
           startActivity(Intent(mContext,MsgActivity::class.java))

        }

    }

    override fun initData() {

    }

    override fun onImproveSuccess(list: List<ImproveBean>) {

        // An empty result leaves both lists untouched, with no selection.
        if (!StringUtils.isEmpty(list)){
            // Selection is stored on the beans themselves, and ImproAdapter reads it when binding
            // rows.
            list[0].isSelect=true
            adapter!!.setNewData(list)

            getChildLabel(list[0].child,list[0].id)

            adapter!!.setOnItemChildClickListener { adapter, view, position ->

                when(view.id){
                    R.id.lin_all->{
                        // Clearing every flag before setting the tapped one keeps exactly one
                        // category selected. A full refresh follows because the old selection
                        // could be on any row.
                        for (bean in list) {
                            bean.isSelect=false

                        }
                        list[position].isSelect=true

                        adapter.notifyDataSetChanged()

                        getChildLabel(list[position].child,list[position].id)

                    }
                }

            }

        }

    }

    override fun onFail(msg: String) {

    }



    /**
     * The first call creates and wires the child adapter; later calls only replace its data.
     */
    fun getChildLabel(list : List<ImproveBean.ChildBean>,id: String) {

        if (childAdapter==null){
            childAdapter= ImproChildAdapter()
            childAdapter!!.setNewData(list)

            rev_child.layoutManager= LinearLayoutManager(mContext)
            rev_child.adapter=childAdapter
            rev_child.clearFocus()
            rev_child.isFocusable = false//禁止获取焦点

        }else{
            childAdapter!!.setNewData(list)
            childAdapter!!.notifyDataSetChanged()

        }



        // The listener is reassigned on every call so it captures the current list; otherwise a
        // tap would index into the first category's children.
        childAdapter!!.setOnItemClickListener { adapter, view, position ->

            val intent = Intent(mContext, TopicListActivity::class.java)
            // The "topic" extra carries the child's name and "topic2" carries its id.
            intent.putExtra("topic", list[position].name)
            intent.putExtra("topic2", list[position].id)
            startActivity(intent)



        }


    }


}
