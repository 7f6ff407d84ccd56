/*
 * Binds one store review to a list row. It builds an image grid from image1, loads the avatar,
 * shows a masked nickname and the date, lights stars from star_amount and sets the review text.
 * Every view is written on each bind, so a row reused by the recycler keeps nothing from the
 * review it showed before.
 */
package com.dorromex.beebuild.ui.mine.storeinfo.comment

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.util.StringUtils
import com.lzy.ninegrid.ImageInfo
import com.lzy.ninegrid.NineGridView
import com.lzy.ninegrid.preview.NineGridViewClickAdapter

class CommodityEvaluateAdapter : BaseQuickAdapter<CommodityEvaluateBean, BaseViewHolder>(R.layout.item_commodity_evaluate) {

    override fun convert(helper: BaseViewHolder?, item: CommodityEvaluateBean?) {
        // The cast makes a null helper or a missing grid view fail immediately on this line.
        var gridview = helper?.getView<NineGridView>(R.id.nine_gridview) as NineGridView;
        var score1 = helper?.getView<ImageView>(R.id.iv_score1);
        var score2 = helper?.getView<ImageView>(R.id.iv_score2);
        var score3 = helper?.getView<ImageView>(R.id.iv_score3);
        var score4 = helper?.getView<ImageView>(R.id.iv_score4);
        var score5 = helper?.getView<ImageView>(R.id.iv_score5);

        var imageInfoList: MutableList<ImageInfo> = ArrayList<ImageInfo>();
        // Each entry of image1 becomes one ImageInfo whose thumbnail and large image use the same
        // URL. The grid preview therefore opens the same image it shows.
        if (!StringUtils.isEmpty(item!!.image1)) {
            for (url in item.image1!!) {
                var imageInfo: ImageInfo = ImageInfo();
                imageInfo.thumbnailUrl = url;
                imageInfo.bigImageUrl = imageInfo.thumbnailUrl;
                imageInfoList.add(imageInfo);
            }
        }
        // Set for every row, so a review without images clears the grid of a recycled row.
        gridview.setAdapter(NineGridViewClickAdapter(mContext, imageInfoList));



        // The avatar goes into iv_logo through the project's head-image loader.
        ImageLoader.loadHead(mContext, helper?.getView<ImageView>(R.id.iv_logo), item.avatar)
        // 昵称打码：保留首尾字符，中间用 ** 代替
        if (item.nickname == null || item.nickname!!.isEmpty()) {
            helper?.setText(R.id.tv_name, "")
        } else if (item.nickname!!.length < 2) {
            helper?.setText(R.id.tv_name, item.nickname)
        } else {
            helper?.setText(R.id.tv_name, item.nickname!!.substring(0, 1) + "**" + item.nickname!!.substring(item.nickname!!.length - 1, item.nickname!!.length))
        }
        // create_time is shown exactly as received, with no date formatting.
        helper?.setText(R.id.tv_date,item.create_time)
        // star_amount is compared as a string. For example, "3" gives the first three stars the
        // filled icon and the last two the empty icon. Any other value, such as null, "0" or
        // "3.5", falls to the final branch and shows five empty stars.
        if (item.star_amount == "1") {
            score1?.setBackgroundResource(R.mipmap.dingdan_icon_star_s1);
            score2?.setBackgroundResource(R.mipmap.icon_star_n);
            score3?.setBackgroundResource(R.mipmap.icon_star_n);
            score4?.setBackgroundResource(R.mipmap.icon_star_n);
            score5?.setBackgroundResource(R.mipmap.icon_star_n);
        } else if (item.star_amount == "2") {
            score1?.setBackgroundResource(R.mipmap.dingdan_icon_star_s1);
            score2?.setBackgroundResource(R.mipmap.dingdan_icon_star_s1);
            score3?.setBackgroundResource(R.mipmap.icon_star_n);
            score4?.setBackgroundResource(R.mipmap.icon_star_n);
            score5?.setBackgroundResource(R.mipmap.icon_star_n);
        } else if (item.star_amount == "3") {
            score1?.setBackgroundResource(R.mipmap.dingdan_icon_star_s1);
            score2?.setBackgroundResource(R.mipmap.dingdan_icon_star_s1);
            score3?.setBackgroundResource(R.mipmap.dingdan_icon_star_s1);
            score4?.setBackgroundResource(R.mipmap.icon_star_n);
            score5?.setBackgroundResource(R.mipmap.icon_star_n);
        } else if (item.star_amount == "4") {
            score1?.setBackgroundResource(R.mipmap.dingdan_icon_star_s1);
            score2?.setBackgroundResource(R.mipmap.dingdan_icon_star_s1);
            score3?.setBackgroundResource(R.mipmap.dingdan_icon_star_s1);
            score4?.setBackgroundResource(R.mipmap.dingdan_icon_star_s1);
            score5?.setBackgroundResource(R.mipmap.icon_star_n);
        } else if (item.star_amount == "5") {
            score1?.setBackgroundResource(R.mipmap.dingdan_icon_star_s1);
            score2?.setBackgroundResource(R.mipmap.dingdan_icon_star_s1);
            score3?.setBackgroundResource(R.mipmap.dingdan_icon_star_s1);
            score4?.setBackgroundResource(R.mipmap.dingdan_icon_star_s1);
            score5?.setBackgroundResource(R.mipmap.dingdan_icon_star_s1);
        } else {
            score1?.setBackgroundResource(R.mipmap.icon_star_n);
            score2?.setBackgroundResource(R.mipmap.icon_star_n);
            score3?.setBackgroundResource(R.mipmap.icon_star_n);
            score4?.setBackgroundResource(R.mipmap.icon_star_n);
            score5?.setBackgroundResource(R.mipmap.icon_star_n);
        }
        // The review text is set last and is written for every row, like the other fields.
        helper?.setText(R.id.tv_content,item.content)


    }


}
