/*
 * Hosts two tabbed pages in a ViewPager and returns the chosen items to the calling screen.
 * initView builds two titled SelectBean entries, and initViewPager turns each title into a
 * fragment, sets the adapter and attaches a tab listener. Selecting a tab rebuilds every tab's
 * custom view, styles the selected one and switches between the add button and the search bar. The
 * add button reads a JSON list from shared preferences and sends its size and joined ids back
 * through setResult. A search submit passes the trimmed query to the second page, and an
 * EventCustom tagged "RELATED" jumps back to the first page.
 */
package com.dorromex.beebuild.ui.mine.sendinfo.relatedproducts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.base.EventCustom
import com.dorromex.beebuild.ui.dynamics.DynamicBean
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.wedget.SelectBean
import kotlinx.android.synthetic.main.layout_related_products.*

import org.simple.eventbus.Subscriber

class RelatedProductsActivity : BaseKActivity(), RelatedContract.View {

    override fun layoutId(): Int {
        return R.layout.layout_related_products
    }

    override fun initView() {
        // mPresenter is lazy, so this first access also constructs it.
        mPresenter.attachView(this)
        selectBeans = ArrayList()
        val bean = SelectBean()
        bean.title = "已关联"
        val bean1 = SelectBean()
        bean1.title = "我的心愿单"
        (selectBeans as ArrayList<SelectBean>).add(bean)
        (selectBeans as ArrayList<SelectBean>).add(bean1)
        initViewPager()
        image_back.setOnClickListener { finish() }
        tv_add.setOnClickListener {
            val share = mContext.getSharedPreferences("SP_NewUserModel_List", Context.MODE_PRIVATE)
            val user_model_string_list = share.getString("KEY_NewUserModel_LIST_DATA", "")
            // Both a missing key (the default) and a stored empty JSON array take the else branch.
            if ("[]" != user_model_string_list && !StringUtils.isEmpty(user_model_string_list)) {
                data_cache = Gson().fromJson(user_model_string_list,
                        object : TypeToken<List<SelectBean>>() {
                        }.type) as ArrayList<SelectBean>
                var item_id = ""
                for (bean in data_cache) {
                    item_id += bean.getId() + ","
                }
                // The loop leaves a trailing comma that is cut off here; ids 3 and 7 build "3,7,"
                // and end as "3,7".
                item_id = item_id.substring(0, item_id.length - 1)

                val intent = Intent()
                // The count is sent as a string, for example "2", not as an int extra.
                intent.putExtra("size", "" + data_cache.size)
                intent.putExtra("item_id", item_id)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                // Nothing saved still returns RESULT_OK, with both extras set to empty strings.
                val intent = Intent()
                intent.putExtra("size", "")
                intent.putExtra("item_id", "")
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        }


        et_search.setOnEditorActionListener { v, actionId, event ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val imm = et_search.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                //隐藏软键盘
                imm.hideSoftInputFromWindow(this@RelatedProductsActivity.currentFocus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                if (mFragments != null) {
                    val bundle = Bundle()
                    val content = et_search.text.toString()
                    bundle.putString("content", content.trim())
                    // The bundle replaces the second fragment's arguments, and onResume is then
                    // called directly, outside the normal lifecycle.
                    mFragments[1].arguments = bundle
                    mFragments[1].onResume()
                }
                // Returning true consumes the search action, while every other action falls
                // through to false.
                return@setOnEditorActionListener true
            }
            false
        }

    }

    @Subscriber
    fun onEventMainThread(eventCustom: EventCustom) {

        when {
            // Any other tag is ignored.
            eventCustom.tag == "RELATED" -> vp_Content.currentItem = 0
        }
    }

    val mPresenter by lazy { RelatedPresenter(this) }

    override fun initData() {

    }


    var mFragments: MutableList<Fragment> = ArrayList()
    var selectBeans: List<SelectBean>? = null

    /**
     * Overwritten on every add click from whatever the preferences hold at that moment.
     */
    var data_cache: ArrayList<SelectBean> = ArrayList()

    private fun initViewPager() {
        mFragments = ArrayList()
        // Fragments are created in the same order as selectBeans, and a title that matches neither
        // branch adds no fragment.
        for (i in selectBeans!!.indices) {
            if ("已关联" == selectBeans!![i].title) {
                val relatedFragment = RelatedFragment()
                mFragments.add(relatedFragment)
            } else if ("我的心愿单" == selectBeans!![i].title) {
                val wishFragment = WishFragment()
                val bundle = Bundle()
                // The second page starts with an empty query, and later searches replace this
                // bundle.
                bundle.putString("content", "")
                wishFragment.arguments = bundle
                mFragments.add(wishFragment)
            }
        }
        var adapter = RelatedProductsFragment(this,
                supportFragmentManager, mFragments, selectBeans)
        vp_Content.setAdapter(adapter)
        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // All tab views are rebuilt first, so the styling below is applied to the fresh
                // view of the selected tab.
                setUpTabBadge(adapter)
                val view = tab.customView!!.findViewById<View>(R.id.line)
                val title = tab.customView!!.findViewById<TextView>(R.id.text)
                title.textSize = 16f
                title.paint.isFakeBoldText = true
                title.setTextColor(ContextCompat.getColor(mContext, R.color.color_33))
                view.setBackgroundResource(R.drawable.shape_line)
                // The first page shows the add button and hides search, and any other page does
                // the reverse and also hides tv_title.
                if (tab.position == 0) {
                    findViewById<LinearLayout>(R.id.lin_search).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_add).visibility = View.VISIBLE

                } else {
                    findViewById<LinearLayout>(R.id.lin_search).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_add).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_title).visibility = View.GONE

                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })


        // Keeping as many offscreen pages as there are fragments keeps both pages alive, so
        // mFragments[1] stays usable from the first tab.
        vp_Content.offscreenPageLimit = mFragments.size
        // This creates the tabs from the adapter, after the selection listener is already
        // attached.
        tablayout.setupWithViewPager(vp_Content)
        // The underline comes from line inside each custom tab view, so the built-in
        // indicator is hidden.
        tablayout.setSelectedTabIndicatorHeight(0)
    }


    private fun setUpTabBadge(mPagerAdapter: RelatedProductsFragment) {
        val count = mFragments.size
        for (i in 0 until count) {
            // The non-null assertion below requires the tab layout to have at least as many tabs
            // as there are fragments.
            val tab = tablayout.getTabAt(i)
            ///先把旧的 customView 从其父布局中移除，再设置新的
            val customView = tab!!.customView
            if (customView != null) {
                val viewParent = customView.parent
                if (viewParent != null) {
                    (viewParent as ViewGroup).removeView(customView)
                }
            }
            // Each tab gets a new view from the adapter for its index.
            tab.customView = mPagerAdapter.getTabItemView(i)
        }
    }

    override fun onFail(msg: String) {

        // Presenter failures are shown to the user only as a toast.
        showToast(msg)
    }

    override fun onDynamicItemSuccess(list: List<DynamicBean>) {
        TODO("Not yet implemented")
    }
}
