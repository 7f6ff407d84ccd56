/*
 * Runs the welcome flow: initView asks SplashPresenter for guide images, and onGetGuideSuccess
 * turns the result into three WelcomFragment pages shown in the ViewPager vp. Reaching the last
 * page schedules a switch to MainActivity two seconds later, and this activity then finishes. The
 * other presenter callbacks are empty, so a failed guide request leaves the pager with no adapter
 * and no pages.
 */
package com.dorromex.beebuild.ui.welcom

import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.main.MainActivity
import com.dorromex.beebuild.ui.mine.UserInfoBean
import com.dorromex.beebuild.ui.splash.GuideBean
import com.dorromex.beebuild.ui.splash.SplashContract
import com.dorromex.beebuild.ui.splash.SplashPresenter

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_welcome.*

import org.jetbrains.anko.startActivity

class WelcomeActivity : BaseKActivity(), SplashContract.View {

    override fun onFail(msg: String) {

    }

    override fun onSendSnSuccess(bean: UserInfoBean) {

    }

    val mPresenter: SplashPresenter by lazy { SplashPresenter(mContext) }
    override fun initView() {
        mPresenter.attachView(this)
        mPresenter.getGuide()
    }

    override fun onGetGuideSuccess(bean: GuideBean) {


        // Pages are added in reverse field order, so page 0 shows guide_three and page 2 shows
        // guide_one, with types 1 to 3 in that order.
        fragmentList.add(WelcomFragment().getInstance(1, bean.guide_three))
        fragmentList.add(WelcomFragment().getInstance(2, bean.guide_two))
        fragmentList.add(WelcomFragment().getInstance(3, bean.guide_one))

        adapter = MyAdapter(supportFragmentManager, fragmentList)
        vp.setAdapter(adapter)
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(i: Int) {

            }

            override fun onPageScrolled(i: Int, v: Float, i1: Int) {

            }

            override fun onPageSelected(position: Int) {


                // Position 2 is the last index of the three-page list, so changing the page count
                // means changing this value too.
                if (2 == position) {

                    // Each time page 2 is selected, another delayed launch is posted; the first one
                    // to run finishes this screen, so later ones (or one after Back) do nothing.
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            if (isFinishing) return
                            startActivity<MainActivity>()
                            finish()
                        }
                    }, 2000)

                }


            }


        })


    }


    override fun layoutId(): Int {

        return R.layout.activity_welcome
    }

    override fun initData() {


    }

    /**
     * The list is never cleared, so each further guide success appends three more pages to it.
     */
    var fragmentList = ArrayList<Fragment>()


    var adapter: MyAdapter? = null

    inner class MyAdapter
        (fm: FragmentManager, //保存传递过来的内容
         internal var fragments: ArrayList<Fragment>
    ) : FragmentPagerAdapter(fm) {

        // ViewPager only asks for positions below getCount, so this list lookup stays in range.
        override fun getItem(position: Int): Fragment {
            return fragments.get(position)
        }

        override fun getCount(): Int {
            return fragments.size
        }


    }


}
