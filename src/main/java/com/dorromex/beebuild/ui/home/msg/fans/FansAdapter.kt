/*
 * Binds each TemBean to an item_fans row, filling in the avatar, name, content, time, follow
 * button style and unread marker. Clicks on four child views are registered here and reach the
 * activity's item child listener, which acts on only some of them.
 */
package com.dorromex.beebuild.ui.home.msg.fans

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.home.msg.tem.TemBean
import com.dorromex.beebuild.util.ImageLoader

class FansAdapter : BaseQuickAdapter<TemBean, BaseViewHolder>(R.layout.item_fans) {


    override fun convert(helper: BaseViewHolder, item: TemBean) {
        var imgHead = helper.getView<ImageView>(R.id.img_head)
        var tvFollow = helper.getView<TextView>(R.id.tv_follow)
        var view = helper.getView<View>(R.id.view)
        ImageLoader.loadHead(mContext, imgHead, item.avatar)
        helper.setText(R.id.tv_user_name, item.nickname)
        helper.setText(R.id.tv_context, item.content)
        helper.setText(R.id.tv_time, item.create_time)
        helper.addOnClickListener(R.id.img_head)
        helper.addOnClickListener(R.id.tv_user_name)
        helper.addOnClickListener(R.id.tv_follow)
        helper.addOnClickListener(R.id.rela_user_info)
        // An is_follow of 0 shows "关注" in white on shape_line, and any other value shows the
        // followed style.
        if (item.is_follow == 0) {
            tvFollow.text = "关注"
            tvFollow.setTextColor(mContext.resources.getColor(R.color.white))
            tvFollow.setBackgroundResource(R.drawable.shape_line)
        } else {
            tvFollow.text = "已关注"
            tvFollow.setTextColor(mContext.resources.getColor(R.color.color_50c))
            tvFollow.setBackgroundResource(R.drawable.shape_attend_yes)
        }
        // The marker shows only when is_read is exactly "0". INVISIBLE keeps its space, so the row
        // layout does not shift when it hides.
        if ("0" == item.is_read) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.INVISIBLE
        }

    }

}
