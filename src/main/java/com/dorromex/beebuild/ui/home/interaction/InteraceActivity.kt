/*
 * Shows interaction questions split into category tabs. On start it asks InteracePresenter for the
 * categories. onSortSuccess puts a synthetic first entry before them, builds one
 * InteraceChildFragment per entry with cat_id and keywords arguments, and joins them to the
 * ViewPager and TabLayout. Tab selection updates pos and cat_id. The search key and the return
 * from AskActivity use these to rewrite the current page's arguments and call its onResume again.
 * Presenter failures show as toasts.
 */
package com.dorromex.beebuild.ui.home.interaction

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.wedget.SelectBean

import kotlinx.android.synthetic.main.activity_interace.*

class InteraceActivity : BaseKActivity(), InteraceContract.View {
    // Shows the failure message passed from the presenter as a toast.
    override fun onFail(msg: String) {
        showToast(msg)
    }

    override fun onQuesListSuccess(list: List<QuestBean>) {
        TODO("Not yet implemented")
    }

    override fun onAddQuestionSuccess(info: String) {
        TODO("Not yet implemented")
    }

    override fun onQuestionInfoSuccess(bean: QuesDelBean) {
        TODO("Not yet implemented")
    }

    override fun onAnswerLikeSuccess(info: String) {
        TODO("Not yet implemented")
    }

    override fun onAnswerQuestionSuccess(info: String) {
        TODO("Not yet implemented")
    }


    var adapter: InteraceAdapter? = null
    // Index of the selected tab, and so of its page in mFragments. It starts at 0 and is checked
    // against mFragments.size before use, because that list is empty until the categories load.
    var pos = 0
    val mPresenter by lazy { InteracePresenter(this) }
    // Raw categories from the presenter, without the synthetic first entry; this list is what
    // AskActivity receives.
    var data: ArrayList<InteraceSortBean> = arrayListOf()
    // Titles and ids in the same order as data_category, so entry i matches tab i and
    // mFragments[i]. It is null until the categories arrive.
    var selectBeans: MutableList<SelectBean>? = null
    var data_category: ArrayList<InteraceSortBean> = arrayListOf()
    var mFragments: MutableList<Fragment> = arrayListOf()
    // Category sent with searches and refreshes. It stays empty until a tab is selected, then
    // becomes "0" for the first tab or that tab's id.
    var cat_id = ""

    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener {
            finish()
        }

        // Requests the categories that onSortSuccess turns into tabs and pages.
        mPresenter.getSort()

        et_content.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action is handled here. Returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val content = et_content.text.toString()
                    // A keyword made only of spaces counts as empty, so it shows the toast instead
                    // of searching.
                    if (!StringUtils.isEmpty(content.trim())) {
                        (et_content.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(currentFocus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                        val bundle = Bundle()
                        bundle.putString("cat_id", cat_id)
                        bundle.putString("keywords", et_content.text.toString().trim())
                        // Overwrites the visible page's arguments with the active category and
                        // trimmed keyword, then calls onResume directly to rerun that page. Until
                        // the categories have loaded there is no page to rerun.
                        if (pos < mFragments.size) {
                            mFragments[pos].arguments = (bundle)
                            mFragments[pos].onResume()
                        }
                    } else {
                        showToast("请输入评论内容")
                    }
                    return true
                }
                return false
            }
        })

        tablayout_lable.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // For example, with categories of ids 5 and 7 the tabs are the first entry, 5 and
                // 7. Selecting tab 2 sets pos to 2 and cat_id to "7". Tab 0 maps to "0", the same
                // cat_id its fragment was built with.
                pos = tab!!.position
                if (tab.position == 0) {
                    cat_id = "0"
                } else {
                    cat_id = selectBeans?.get(tab.position)!!.id
                }
            }
        })

        tv_ask.setOnClickListener {
            val intent = Intent(mContext, AskActivity::class.java)
            intent.putExtra("data_category", data)
            // Request code 200 is matched in onActivityResult to refresh the current page when
            // AskActivity returns.
            startActivityForResult(intent, 200)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from AskActivity refreshes the visible page, whatever the resultCode, once
        // the categories have loaded.
        if (200 == requestCode) {
            val bundle = Bundle()
            bundle.putString("cat_id", cat_id)
            bundle.putString("keywords", et_content.text.toString().trim())
            if (pos < mFragments.size) {
                mFragments[pos].arguments = (bundle)
                mFragments[pos].onResume()
            }
        }
    }

    override fun initData() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_interace
    }


    override fun onSortSuccess(list: List<InteraceSortBean>) {
        if (!StringUtils.isEmpty(list)) {
            // Both lists are cleared first so that a repeated call does not duplicate the
            // categories.
            data.clear()
            data_category.clear()
            data.addAll(list)

            // This synthetic entry, with id "-1", heads the tabs. The fragment loop below gives
            // its page cat_id "0".
            var allBean = InteraceSortBean()
            allBean.id = "-1"
            allBean.name = "全部"
            allBean.status = "-1"
            allBean.sort = "-1"
            data_category.add(allBean)
            data_category.addAll(list)


            selectBeans = arrayListOf()
            for (bean in data_category) {
                var selectBean = SelectBean()
                selectBean.title = bean.name
                selectBean.id = "" + bean.id
                selectBeans?.add(selectBean)
            }

            // Creates one InteraceChildFragment per tab, each starting with the current search
            // text as its keywords.
            mFragments = arrayListOf()
            for (bean in selectBeans!!) {
                var fragment = InteraceChildFragment()
                var bundle = Bundle()
                if ("-1" == bean.id) {
                    bundle.putString("cat_id", "0")
                } else {
                    bundle.putString("cat_id", bean.id)
                }
                bundle.putString("keywords", et_content.text.toString().trim())
                fragment.arguments = bundle
                mFragments.add(fragment)
            }

            var pagerAdapter = InteraceAadpterFragment(mContext, supportFragmentManager, mFragments, selectBeans)
            vp.adapter = pagerAdapter


            tablayout_lable.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Resets every tab to the adapter's tab view, then styles only the selected
                    // one. The first tab gets 16sp text and the others 14sp, with bold colored
                    // text and the line background on the selected tab.
                    setUpTabBadge(pagerAdapter)
                    var view = tab.customView!!.findViewById(R.id.line) as View
                    val tvTag = tab.customView!!
                            .findViewById(R.id.text) as TextView
                    if (tab.position == 0) {
                        tvTag.textSize = 16f
                    } else {
                        tvTag.textSize = 14f
                    }
                    tvTag.paint.isFakeBoldText = true
                    tvTag.setTextColor(ContextCompat.getColor(mContext, R.color.color_text))
                    view.setBackgroundResource(R.drawable.shape_line)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {

                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            })

            // A limit equal to the page count keeps every page within the pager's offscreen range.
            vp.setOffscreenPageLimit(mFragments.size)
            // Creates the tabs from the pager adapter's pages, one per entry of mFragments.
            tablayout_lable.setupWithViewPager(vp)
            // Hides the built-in indicator; the line view in each custom tab serves instead.
            tablayout_lable.setSelectedTabIndicatorHeight(0)


        }
    }

    // Gives every tab a new custom view from pagerAdapter.getTabItemView, in tab order.
    private fun setUpTabBadge(pagerAdapter: InteraceAadpterFragment) {

        //使用自定义的View
        for (i in 0 until mFragments.size) {
            val tab = tablayout_lable.getTabAt(i)!!
            val customView = tab.customView
            if (customView != null) {
                // A View can belong to only one parent, so the tab's current custom view is
                // detached before a new one is set.
                val parent = customView.parent
                if (parent != null) {
                    (parent as ViewGroup).removeView(customView)
                }
            }
            tab.customView = pagerAdapter.getTabItemView(i)
        }


    }

}
