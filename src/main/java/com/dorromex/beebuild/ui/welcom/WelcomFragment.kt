/*
 * Displays one guide page. A fragment built through getInstance carries a type and an image URL in
 * its arguments, and initView reads them back and loads the URL into the image view. It attaches a
 * SplashPresenter, but its callbacks do nothing.
 */
package com.dorromex.beebuild.ui.welcom

import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.ImageView

import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKFragment
import com.dorromex.beebuild.ui.mine.UserInfoBean
import com.dorromex.beebuild.ui.splash.GuideBean
import com.dorromex.beebuild.ui.splash.SplashContract
import com.dorromex.beebuild.ui.splash.SplashPresenter
import com.dorromex.beebuild.util.ImageLoader

class WelcomFragment : BaseKFragment(), SplashContract.View {

    override fun onGetGuideSuccess(bean: GuideBean) {

    }

    override fun onSendSnSuccess(bean: UserInfoBean) {

    }

    override fun onFail(msg: String) {

    }

    /**
     * Returns a new fragment rather than this one, so callers construct a throwaway instance just
     * to reach it.
     */
    fun getInstance(
        type: Int, url: String
    ): Fragment {
        val fragment = WelcomFragment()
        val args = Bundle()
        args.putInt("type", type)
        args.putString("url", url)
        fragment.arguments = args
        return fragment
    }


    override fun lazyLoad() {

    }

    override fun getLayoutId(): Int {

        return R.layout.item_welcome
    }

    val mPresenter: SplashPresenter by lazy { SplashPresenter(mContext) }

    override fun initView() {
        mPresenter.attachView(this)

        // arguments!! throws if the fragment was created without getInstance, and a missing type
        // becomes -1.
        type = arguments!!.getInt("type", -1)
        url = arguments!!.getString("url")


        // view!! requires the fragment's view to exist by the time initView runs.
        ImageLoader.loadImageGuide(mContext, view!!.findViewById<ImageView>(R.id.image), url)

    }


    var type: Int = 1

    var url = ""
}
