/*
 * Search screen that shows one shared keyword across four swipeable result tabs, each backed by
 * its own list fragment. The keyword arrives as an Intent extra and seeds all four fragments. A
 * ViewPager hosts the fragments, and a MagicIndicator title bar bound to it animates title size
 * and colour as pages scroll. Switching pages records the active index and rewrites the search box
 * with the shared keyword. Pressing the keyboard search action sends the box's text to whichever
 * fragment that index selects.
 */
package com.dorromex.beebuild.ui.shop.search

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.shop.adapter.AllSearchIndicatorAdapter

import kotlinx.android.synthetic.main.activity_all_search.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class AllSearchActivity : BaseKActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_all_search
    }

    private var commonNavigator: CommonNavigator? = null
    private var adapter: AllSearchIndicatorAdapter? = null
    /**
     * The order of these titles fixes each tab's index, so it must stay in step with the order of
     * the fragments, the search_which values and the branches in both when blocks.
     */
    val titleData: ArrayList<String> = arrayListOf("商品", "店铺", "案例", "攻略")
    private var fragments: MutableList<Fragment> = ArrayList()

    /**
     * This one keyword is shared by all four tabs: every search overwrites it, and every page
     * change reads it back into the box.
     */
    private var product_keyword: String = ""
    private var shop_keyword: String = ""
    private var anli_keyword: String = ""
    private var gl_keyword: String = ""
    /**
     * Only onPageSelected changes this value, so it stays 0 until the user first changes page; it
     * decides which fragment receives the search action.
     */
    private var search_which: Int = 0//0商品1店铺2案例3攻略


    override fun initView() {
        if (intent != null) {
            // The keyword extra from the launching Intent becomes the initial search for every
            // tab.
            product_keyword = intent.getStringExtra("keyword")
        }

        et_search_content.setText(product_keyword)

        // Every fragment starts with the same keyword, and indexes 0 to 3 here are the ones later
        // cast back in onEditorAction.
        fragments.add(ProductListFragment.newInstance(product_keyword))
        fragments.add(ShopListFragment.newInstance(product_keyword))
        fragments.add(DynamicFragment.newInstance(product_keyword))
        fragments.add(StrategyListFragment.newInstance(product_keyword))


        adapter =
            AllSearchIndicatorAdapter(
                supportFragmentManager,
                titleData,
                fragments
            )
        view_pager.adapter = adapter
        // With four pages and a limit of 4, each fragment is kept once built, so switching tabs
        // does not recreate it or drop its loaded results.
        view_pager.offscreenPageLimit = 4
        commonNavigator = CommonNavigator(this)
        commonNavigator?.isAdjustMode = true
        commonNavigator?.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleData.size
            }

            override fun getTitleView(
                context: Context,
                index: Int
            ): IPagerTitleView {
                val commonPagerTitleView =
                    CommonPagerTitleView(context)
                commonPagerTitleView.setContentView(R.layout.item_fragment_content_top)
                val textView =
                    commonPagerTitleView.findViewById<TextView>(R.id.index_content_tv)
                textView.text = titleData[index]
                textView.textSize = 14f
                // Selection changes colour, weight and text size, while scroll progress separately
                // drives the scale in onEnter and onLeave.
                commonPagerTitleView.setOnPagerTitleChangeListener(object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(
                        index: Int,
                        totalCount: Int
                    ) {
                        textView.setTextColor(
                            resources.getColor(R.color.color_33)
                        )
                        textView.paint.isFakeBoldText = true
                        textView.textSize = 14f
                    }

                    override fun onLeave(
                        index: Int,
                        totalCount: Int,
                        leavePercent: Float,
                        leftToRight: Boolean
                    ) {
                        // The title shrinks linearly from 1.2 to 1.0 as it leaves: at leavePercent
                        // 0.5 the scale is 1.2 - 0.2 × 0.5 = 1.1.
                        textView.scaleX = 1.2f + (1.0f - 1.2f) * leavePercent
                        textView.scaleY = 1.2f + (1.0f - 1.2f) * leavePercent
                    }

                    override fun onEnter(
                        index: Int,
                        totalCount: Int,
                        enterPercent: Float,
                        leftToRight: Boolean
                    ) {
                        // The title grows from 1.0 to 1.2 as it enters: at enterPercent 0.25 the
                        // scale is 1.0 + 0.2 × 0.25 = 1.05.
                        textView.scaleX = 1.0f + (1.2f - 1.0f) * enterPercent
                        textView.scaleY = 1.0f + (1.2f - 1.0f) * enterPercent
                    }

                    override fun onDeselected(
                        index: Int,
                        totalCount: Int
                    ) {
                        textView.setTextColor(
                            resources.getColor(R.color.color_66)
                        )
                        textView.paint.isFakeBoldText = false
                        // Deselected titles drop to 13sp in color_66, one size below the 14sp used
                        // for the selected title.
                        textView.textSize = 13f
                    }
                })
                // Setting currentItem triggers onPageSelected below, so tapping a title updates
                // search_which just as a swipe does.
                commonPagerTitleView.setOnClickListener {
                    view_pager.currentItem = index
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator =
                    LinePagerIndicator(context)
                // In wrap-content mode the underline follows the width of the title content, and
                // the large radius rounds its ends.
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.yOffset = 10f
                indicator.xOffset = 50f
                indicator.roundRadius = 100f
                indicator.setColors(resources.getColor(R.color.color_50c))
                return indicator
            }
        }
        magicIndicator.setNavigator(commonNavigator)
        // Binding forwards the pager's scroll and selection events to the indicator, which is what
        // drives the title listeners above.
        ViewPagerHelper.bind(magicIndicator, view_pager)

        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Every branch writes the same shared keyword back, so the text follows the user from
            // tab to tab, and the cursor then moves to its end.
            override fun onPageSelected(position: Int) {
                search_which = position
                when (position) {
                    0 -> {
                        et_search_content.setText(product_keyword)
                    }

                    1 -> {
                        et_search_content.setText(product_keyword)
                    }

                    2 -> {
                        et_search_content.setText(product_keyword)
                    }

                    3 -> {
                        et_search_content.setText(product_keyword)
                    }

                }
                et_search_content.setSelection(et_search_content.text.toString().length)

            }
        })

        et_search_content.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(
                v: TextView?,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                // Only the keyboard's search action is handled here; any other action returns
                // false so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard(et_search_content)
                    // Cases 0 and 1 search even when the box is empty, while 2 and 3 show a short
                    // toast instead. Each case overwrites product_keyword first, so an empty entry
                    // also clears the shared keyword.
                    when (search_which) {
                        0 -> {
                            product_keyword = et_search_content.text.toString()
                            (fragments[0] as ProductListFragment).toSearch(product_keyword)
                        }

                        1 -> {
                            product_keyword = et_search_content.text.toString()
                            (fragments[1] as ShopListFragment).toSearch(product_keyword)
                        }

                        2 -> {
                            product_keyword = et_search_content.text.toString()
                            if (!TextUtils.isEmpty(product_keyword)) {
                                (fragments[2] as DynamicFragment).toSearch(product_keyword)
                            }else{
                                val toast = Toast.makeText(this@AllSearchActivity, "请输入关键词",Toast.LENGTH_SHORT)
                                toast.show()
                            }

                        }

                        3 -> {
                            product_keyword = et_search_content.text.toString()
                            if (!TextUtils.isEmpty(product_keyword)) {
                                (fragments[3] as StrategyListFragment).toSearch(product_keyword)
                            }else{
                                val toast = Toast.makeText(this@AllSearchActivity, "请输入关键词",Toast.LENGTH_SHORT)
                                toast.show()
                            }

                        }
                    }

                    // Returning true consumes the search action after it has been dispatched.
                    return true
                }
                return false
            }
        })

        // The close button just finishes the activity, leaving any search in progress to the
        // fragments' own lifecycle.
        btn_finish.setOnClickListener {
            finish()
        }
    }

    /**
     * All setup happens in initView, so this hook is left empty.
     */
    override fun initData() {
    }
}
