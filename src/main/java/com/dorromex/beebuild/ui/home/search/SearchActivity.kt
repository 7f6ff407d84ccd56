/*
 * Runs the search screen: a history of recent searches, kept in SharedPreferences as a JSON list
 * of SelectBean, and a four-column grid of hot terms loaded through the presenter. There are three
 * ways to search: the keyboard search key, a history tag and a hot term. Each one drops any
 * earlier entry with the same text, appends the term to the end of searchCache, commits the JSON
 * and opens AllSearchActivity with the term in the "keyword" extra. onResume rebuilds the tags
 * from storage, so the history shown is refreshed when the user returns from the results screen.
 * The delete dialog empties both the list and the stored JSON.
 */
package com.dorromex.beebuild.ui.home.search

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.checklist.HotSearchAdapter
import com.dorromex.beebuild.ui.shop.search.AllSearchActivity
import com.dorromex.beebuild.util.StringUtils
import com.dorromex.beebuild.wedget.HotBean
import com.dorromex.beebuild.wedget.SelectBean
import com.dorromex.beebuild.wedget.XDialog
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import java.util.Collections

import kotlinx.android.synthetic.main.activity_search.*

import unnamed.SearchContract
import unnamed.SearchPresenter

/**
 * 搜索界面
 */
class SearchActivity : BaseKActivity(), SearchContract.View {

    val mPresenter: SearchPresenter by lazy { SearchPresenter(this) }
    /**
     * In-memory copy of the stored history, oldest first and newest last; getCache replaces it
     * from storage, and every save serializes the whole list.
     */
    var searchCache = ArrayList<SelectBean>()
    /**
     * Scratch list used only by the tag click handler; it is cleared on each click and then holds
     * the single re-added term.
     */
    var allList = ArrayList<SelectBean>()
    /**
     * Set only by a history tag click; the keyboard handler declares its own local value with the
     * same name.
     */
    var keyword = ""
    var hotList = ArrayList<HotBean>()
    lateinit var adapter: HotSearchAdapter
    override fun layoutId(): Int {
        return R.layout.activity_search
    }

    override fun onResume() {
        super.onResume()
        // Reloading here rather than in initView means a term saved just before the results screen
        // opened shows up as the newest tag when the user comes back.
        getCache()
    }

    override fun initView() {
        mPresenter.attachView(this)
        //点击取消
        tv_cancel.setOnClickListener {
            hideSoftKeyboard(et_content)
            finish()
        }
        recycler_view.layoutManager = GridLayoutManager(mContext, 4)
        adapter = HotSearchAdapter()
        recycler_view.adapter = adapter
        // The grid stays empty until onHotSearchSuccess hands over the list.
        mPresenter.getHotSearch()
        //监听软键盘搜索键
        et_content.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Returning true below consumes the search action; any other action falls through
                // to false, so default handling runs.
                val keyword = et_content.text.toString()
                // Input made only of whitespace counts as empty and just shows the toast; the term
                // that is saved and sent is the trimmed text.
                if (!StringUtils.isEmpty(keyword.trim())) {
                    val imm = et_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                    imm.hideSoftInputFromWindow(
                        this@SearchActivity.currentFocus!!.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                    // Each save removes at most one match and then appends, so the list never
                    // holds two equal texts and stopping at the first match is enough; for
                    // example, [a, b, c] searched for b becomes [a, c, b].
                    if (!StringUtils.isEmpty(searchCache)) {
                        for (i in 0 until searchCache.size) {
                            if (searchCache.get(i).text.equals(et_content.text.toString().trim())) {
                                //有相同的，再去掉
                                searchCache.removeAt(i)
                                break
                            }
                        }
                    }
                    //保存到缓存中
                    val selectBean = SelectBean()
                    selectBean.text = et_content.text.toString().trim()
                    searchCache.add(selectBean)
                    var prefs =
                        mContext.getSharedPreferences("SRARCH_LIST", Context.MODE_PRIVATE)
                    val json = Gson().toJson(searchCache)
                    // commit writes synchronously, so the JSON is stored before the results screen
                    // starts and before onResume reads it back.
                    prefs.edit()
                        .putString("KEY_SRARCH_LIST_DATA", json)
                        .commit()
                    val intent = Intent(mContext, AllSearchActivity::class.java)
                    intent.putExtra("keyword", et_content.text.toString().trim())
                    startActivity(intent)
                    // Clearing the box after the results screen is started leaves it empty when
                    // the user returns.
                    et_content.setText("")
                } else {
                    showToast("请输入搜索内容")
                }

                return@setOnEditorActionListener true
            }
            false
        }
        // Declared outside the click listener, so one dialog is built on the first tap and reused
        // afterwards; its item listener is set again on every tap.
        var xDialog: XDialog? = null
        //删除
        im_delete.setOnClickListener {
            if (xDialog == null) {
                xDialog = XDialog(
                    mContext,
                    R.layout.layout_delete,
                    intArrayOf(R.id.tv_cancel, R.id.tv_sure),
                    0,
                    false,
                    true,
                    Gravity.CENTER
                )
            }
            xDialog!!.show()
            xDialog!!.setCanceledOnTouchOutside(false)
            xDialog!!.setOnDialogItemClickListener(object : XDialog.OnCustomDialogItemClickListener {
                override fun OnCustomDialogItemClick(xDialog1: XDialog, view: View) {
                    when (view.id) {
                        R.id.tv_cancel -> {
                            xDialog!!.dismiss()
                        }
                        R.id.tv_sure -> {
                            xDialog!!.dismiss()
                            // Saving the cleared list stores "[]", which getCache treats like a
                            // missing value, so the history block also stays hidden on the next
                            // resume.
                            searchCache.clear()
                            var prefs =
                                mContext.getSharedPreferences("SRARCH_LIST", Context.MODE_PRIVATE)
                            val json = Gson().toJson(searchCache)
                            prefs.edit()
                                .putString("KEY_SRARCH_LIST_DATA", json)
                                .commit()
                            lin_cache.visibility = View.GONE
                        }
                    }
                }
            })
        }
    }

    override fun initData() {

    }

    /**
     * 获取本地搜索数据
     */
    fun getCache() {
        val sharedPreferences =
            mContext.getSharedPreferences("SRARCH_LIST", Context.MODE_PRIVATE)
        val stored = sharedPreferences.getString("KEY_SRARCH_LIST_DATA", "")
        // A missing key yields the empty default; both that and an empty JSON array hide the
        // history block and leave searchCache as it was.
        if (!StringUtils.isEmpty(stored) && "[]" != stored) {
            lin_cache.visibility = View.VISIBLE
            searchCache = Gson().fromJson(
                stored,
                object : TypeToken<List<SelectBean>>() {}.type
            )
            // Terms are appended at the end when saved, so the tags show a reversed copy, newest
            // search first, and searchCache keeps the stored order for the next save.
            val shown = ArrayList(searchCache)
            Collections.reverse(shown)
            val inflater = LayoutInflater.from(mContext)
            flowLayout_activity.adapter = object : TagAdapter<SelectBean>(shown) {
                // Reassigned by every getView call, so it only holds the view that was built most
                // recently.
                lateinit var tv: TextView

                override fun getView(parent: FlowLayout?, position: Int, bean: SelectBean): View {
                    tv = inflater.inflate(
                        R.layout.item_search,
                        flowLayout_activity,
                        false
                    ) as TextView
                    tv.text = bean.text
                    return tv
                }
            }
        } else {
            lin_cache.visibility = View.GONE
        }

        //点击缓存搜索
        flowLayout_activity.setOnTagClickListener { view, position, parent ->
            allList.clear()
            // The tags show searchCache reversed, so position counts from its end. The text is
            // taken before the removal loop below, because removeAt shifts the entries.
            var term = searchCache.get(searchCache.size - 1 - position).text
            // Example: with searchCache [a, b, c] the tags read c, b, a, so tapping position 0
            // picks index 3 - 1 - 0 = 2, which is c.
            keyword = term
            val intent = Intent(mContext, AllSearchActivity::class.java)
            intent.putExtra("keyword", term)
            startActivity(intent)


            //先移除本地存储
            for (i in 0 until searchCache.size) {
                if (searchCache.get(i).text.equals(term)) {
                    //有相同的，再去掉
                    searchCache.removeAt(i)
                    break
                }
            }
            //保存到缓存中
            val selectBean = SelectBean()
            selectBean.text = keyword
            allList.add(selectBean)

            // The tapped term goes back on the end, making it the newest entry; the tags
            // themselves are only rebuilt when onResume runs again.
            searchCache.addAll(allList)

            var prefs =
                mContext.getSharedPreferences("SRARCH_LIST", Context.MODE_PRIVATE)
            val json = Gson().toJson(searchCache)
            prefs.edit()
                .putString("KEY_SRARCH_LIST_DATA", json)
                .commit()
            // Returning true marks the tag click as handled.
            true
        }
    }

    override fun onHotSearchSuccess(list: List<String>) {
        if (!StringUtils.isEmpty(list)) {
            // Each success replaces the hot list rather than adding to it; the item listener looks
            // up hotList by position only when an item is clicked.
            hotList.clear()
            for (i in 0 until list.size) {
                val hotBean = HotBean()
                hotBean.text = list[i]
                hotList.add(hotBean)
            }
            adapter.setNewData(hotList)
            adapter.setOnItemClickListener { adapter, view, position ->
                //点击搜索
                val intent = Intent(mContext, AllSearchActivity::class.java)
                intent.putExtra("keyword", hotList[position].text)
                startActivity(intent)
                // Any exception thrown while moving the term and saving the history is caught and
                // dropped, and by then the results screen has already been started.
                try {
                    //先移除本地存储
                    if (!StringUtils.isEmpty(searchCache)) {
                        for (i in 0 until searchCache.size) {
                            if (searchCache.get(i).text.equals(hotList[position].text)) {
                                //有相同的，再去掉
                                searchCache.removeAt(i)
                                break
                            }
                        }
                    }

                    //保存到缓存中
                    val selectBean = SelectBean()
                    selectBean.text = hotList.get(position).text
                    searchCache.add(selectBean)
                    val sharedPreferences =
                        mContext.getSharedPreferences("SRARCH_LIST", Context.MODE_PRIVATE)
                    val json = Gson().toJson(searchCache)
                    sharedPreferences.edit()
                        .putString("KEY_SRARCH_LIST_DATA", json)
                        .commit()
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onFail(msg: String) {

    }


}
