/*
 * Shows a share popup for the profile page the fragment displays, and sends that page to WeChat
 * friends, WeChat Moments or QQ. The popup hands back a type code through its delegate. Codes "1"
 * and "2" build Platform.ShareParams and share straight to the platform. Code "3" goes through
 * OnekeyShare, whose customize callback rewrites the params just before sending. fragment.isStore
 * decides whether the shop page (storeInfoBean: store_id, logo) or the user page (userInfoBean:
 * uid, avatar) is shared, and the companion's sharePage repeats the direct share for callers that
 * already hold a title, link and image.
 */
package com.dorromex.beebuild.ui.mine

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.dorromex.beebuild.R
import com.dorromex.beebuild.util.StringUtils
import com.lxj.xpopup.XPopup
import unnamed.SharePopup

/**
 * Keeps the fragment rather than copying its data, so each share reads isStore and the info beans
 * as they are at the moment of the tap.
 */
class ShareClickListener(private val fragment: MineFragment) : View.OnClickListener {

    companion object {
        /**
         * Shares another user's or a shop's page straight through the platform ("1" WeChat friends, "2" Moments,
         * "3" QQ), with the text and link this listener's WeChat cases send; with no image URL the bundled app
         * logo goes as bitmap data.
         */
        fun sharePage(context: Context, type: String, title: String, url: String, image: String?) {
            // A new ShareParams on every call, so nothing set by an earlier share carries over.
            val sp = Platform.ShareParams()
            sp.setText("我在好物商城发现了一些不错的商品，在这个主页里面，快来帮我看一下吧～")
            sp.setShareType(Platform.SHARE_WEBPAGE)
            sp.setTitle(title)
            sp.setUrl(url)
            // The same link goes into both url and titleUrl, so a platform that reads either field
            // gets the page.
            sp.setTitleUrl(url)
            // A non-empty image string is sent as a URL; otherwise the bundled logo is decoded
            // into a Bitmap on the calling thread, on every call.
            if (!StringUtils.isEmpty(image))
                sp.setImageUrl(image)
            else
                sp.setImageData(BitmapFactory.decodeResource(context.resources, R.mipmap.logo))
            // A type other than "1", "2" or "3" matches no branch, so nothing is shared and no
            // error is raised.
            when (type) {
                "1" -> ShareSDK.getPlatform(Wechat.NAME).share(sp)
                "2" -> ShareSDK.getPlatform(WechatMoments.NAME).share(sp)
                "3" -> ShareSDK.getPlatform(QQ.NAME).share(sp)
            }
        }
    }

    /**
     * Each click builds and shows a fresh popup; the clicked view itself is not used.
     */
    override fun onClick(view: View?) {

        XPopup.Builder(fragment.activity)
                .enableDrag(true)
                .asCustom(fragment.activity?.let {
                    // SharePopup reports the tapped target as a string code; this delegate decides
                    // what to send for it.
                    SharePopup(it, object : SharePopup.DialogDelegate {
                        override fun onCallContent(type: String) {
                            // Uses the same codes as sharePage: "1" WeChat friends, "2" Moments,
                            // "3" QQ.
                            when (type) {
                                "1" -> {
                                    //微信好友
                                    val sp = Platform.ShareParams()
                                    sp.setText("我在好物商城发现了一些不错的商品，在这个主页里面，快来帮我看一下吧～")
                                    sp.setShareType(Platform.SHARE_WEBPAGE)
                                    // isStore picks the bean, and with it the link type: for
                                    // example, store_id 42 gives a link ending in type=2&data=42.
                                    if (fragment.isStore) {
                                        //店铺
                                        sp.setTitle(fragment.storeInfoBean.nickname + "的主页")
                                        sp.setUrl("http://app.shop.example/Front/PublicApi/share?type=2&data=" + fragment.storeInfoBean.store_id)
                                        if (!StringUtils.isEmpty(fragment.storeInfoBean.logo))
                                            sp.setImageUrl(fragment.storeInfoBean.logo)
                                        else
                                            sp.setImageData(BitmapFactory.decodeResource(fragment.resources, R.mipmap.logo))

                                    } else {
                                        //用户主页
                                        sp.setTitle("${fragment.userInfoBean.nickname}的主页")
                                        // For example, a user with uid 7 gets a link ending in
                                        // type=1&data=7, which separates user pages from shop
                                        // pages.
                                        sp.setUrl("http://app.shop.example/Front/PublicApi/share?type=1&data=" + fragment.userInfoBean.uid)
                                        if (!StringUtils.isEmpty(fragment.userInfoBean.avatar))
                                            sp.setImageUrl(fragment.userInfoBean.avatar)
                                        else
                                            sp.setImageData(BitmapFactory.decodeResource(fragment.resources, R.mipmap.logo))
                                    }
                                    // Shares straight through the WeChat platform object, without
                                    // OnekeyShare's interface.
                                    ShareSDK.getPlatform(Wechat.NAME).share(sp)
                                }
                                "2" -> {
                                    //微信朋友圈
                                    val sp = Platform.ShareParams()
                                    // Builds the same params as case "1"; only the target platform
                                    // at the end differs.
                                    sp.setText("我在好物商城发现了一些不错的商品，在这个主页里面，快来帮我看一下吧～")
                                    sp.setShareType(Platform.SHARE_WEBPAGE)
                                    if (fragment.isStore) {
                                        //店铺
                                        sp.setTitle(fragment.storeInfoBean.nickname + "的主页")
                                        sp.setUrl("http://app.shop.example/Front/PublicApi/share?type=2&data=" + fragment.storeInfoBean.store_id)
                                        if (!StringUtils.isEmpty(fragment.storeInfoBean.logo))
                                            sp.setImageUrl(fragment.storeInfoBean.logo)
                                        else
                                            sp.setImageData(BitmapFactory.decodeResource(fragment.resources, R.mipmap.logo))

                                    } else {
                                        //用户主页
                                        sp.setTitle("${fragment.userInfoBean.nickname}的主页")
                                        sp.setUrl("http://app.shop.example/Front/PublicApi/share?type=1&data=" + fragment.userInfoBean.uid)
                                        if (!StringUtils.isEmpty(fragment.userInfoBean.avatar))
                                            sp.setImageUrl(fragment.userInfoBean.avatar)
                                        else
                                            sp.setImageData(BitmapFactory.decodeResource(fragment.resources, R.mipmap.logo))
                                    }
                                    // Moments instead of friends is the only difference from case
                                    // "1".
                                    ShareSDK.getPlatform(WechatMoments.NAME).share(sp)
                                }
                                "3" -> {
                                    //QQ
                                    var title = ""
                                    var url = ""
                                    var imgUrl = ""
                                    val oks = OnekeyShare()
                                    if (fragment.isStore) {
                                        //店铺
                                        title = fragment.storeInfoBean.nickname + "的主页"
                                        oks.setTitle(title)
                                        url = "http://app.shop.example/Front/PublicApi/share?type=2&data=" + fragment.storeInfoBean.store_id
                                        oks.setUrl(url)
                                        if (!StringUtils.isEmpty(fragment.storeInfoBean.logo))
                                            // A logo URL is only stored here and applied in the
                                            // callback; when there is none, the bitmap goes onto
                                            // oks at once.
                                            imgUrl = fragment.storeInfoBean.logo
                                        else
                                            oks.setImageData(BitmapFactory.decodeResource(fragment.resources, R.mipmap.logo))
                                    } else {
                                        //用户主页
                                        title = fragment.userInfoBean.nickname + "的主页"
                                        oks.setTitle(title)
                                        url = "http://app.shop.example/Front/PublicApi/share?type=1&data=" + fragment.userInfoBean.uid
                                        oks.setUrl(url)
                                        if (!StringUtils.isEmpty(fragment.userInfoBean.avatar))
                                            // avatar has a nullable type, hence the !!; this line
                                            // runs only after StringUtils.isEmpty reported a
                                            // value.
                                            imgUrl = fragment.userInfoBean.avatar!!
                                        else
                                            oks.setImageData(BitmapFactory.decodeResource(fragment.resources, R.mipmap.logo))
                                    }
                                    oks.setText("我在好物商城发现了一些不错的商品，在这个主页里面，快来帮我看一下吧～")
                                    // Names QQ as the single target for this OnekeyShare.
                                    oks.setPlatform(QQ.NAME)
                                    oks.setDisappearShareToast(true);
                                    // OnekeyShare calls this with the params it is about to send.
                                    // The assignments overwrite them, so the title, link, quote
                                    // and text become the values chosen above. titleUrl is set
                                    // only here, because oks received just setUrl.
                                    oks.setShareContentCustomizeCallback(object : ShareContentCustomizeCallback {
                                        override fun onShare(platform: Platform?, paramsToShare: Platform.ShareParams) {
                                            paramsToShare.title = title
                                            paramsToShare.url = url
                                            paramsToShare.titleUrl = url
                                            paramsToShare.setQuote(title)
                                            // 有图片地址时使用该图片，否则保留默认图片
                                            if (!StringUtils.isEmpty(imgUrl))
                                                paramsToShare.imageUrl = imgUrl
                                            // The text is set again here, so the final params
                                            // carry it whatever OnekeyShare filled in from
                                            // setText.
                                            paramsToShare.text = "我在好物商城发现了一些不错的商品，在这个主页里面，快来帮我看一下吧～"
                                        }
                                    })
                                    // The share's outcome is not acted on, since every callback
                                    // body is empty.
                                    oks.setCallback(object : PlatformActionListener {
                                        override fun onComplete(platform: Platform, action: Int, result: HashMap<String, Any>) {
                                        }

                                        override fun onError(platform: Platform, action: Int, error: Throwable) {
                                        }

                                        override fun onCancel(platform: Platform, action: Int) {
                                        }
                                    })
                                    // The share starts only here, after every setting and callback
                                    // above is in place, using the fragment's mContext.
                                    oks.show(fragment.mContext)
                                }
                            }
                        }
                    })
                })
                .show()
    }
}
