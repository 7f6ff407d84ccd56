/*
 * Binds shop rows showing the logo, name, rating, follower count with address and distance, plus a
 * follow button. Each row also holds a nested three-column grid of the shop's products, backed by
 * ShopProductAdapter. Tapping a grid cell opens ProductDetailActivity with that product's id. Taps
 * on the follow button go to the outer adapter's child-click listener, so the host must update
 * is_collect and refresh the row for the button to change.
 */
package com.dorromex.beebuild.ui.shop.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.beebuild.R
import com.dorromex.beebuild.ui.shop.ProductDetailActivity
import com.dorromex.beebuild.ui.shop.bean.ShopBean
import com.dorromex.beebuild.util.ImageLoader
import com.dorromex.beebuild.util.StringUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.willy.ratingbar.ScaleRatingBar

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColorResource

class ShopAdapter(data: List<ShopBean>) : BaseQuickAdapter<ShopBean, BaseViewHolder>(R.layout.item_com, data) {

    /**
     * Holds only the inner adapter of the row bound most recently; each convert call replaces it,
     * so it tells nothing about other visible rows.
     */
    lateinit var adapter: ShopProductAdapter
    override fun convert(helper: BaseViewHolder, item: ShopBean) {
        val iv_head = helper.getView<RoundedImageView>(R.id.iv_head)
        val ratingBar = helper.getView<ScaleRatingBar>(R.id.ratingBar)
        val tv_collect = helper.getView<TextView>(R.id.tv_collect)
        val recyclerView = helper.getView<RecyclerView>(R.id.rv_shop_product)
        // An empty or missing product list hides the grid; the grid is then bound to an empty list.
        if (!StringUtils.isEmpty(item.item)) {
            recyclerView.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.GONE
        }
        // A new GridLayoutManager is attached on every bind, so a recycled RecyclerView does not
        // carry the previous shop's layout manager.
        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        // Each bind builds a fresh three-column grid adapter.
        adapter = ShopProductAdapter(item.item ?: ArrayList())
        adapter.bindToRecyclerView(recyclerView)
        ratingBar?.rating = item.comment
        // Only 0 and 1 restyle the button: 0 gives the attend shape with white text, 1 the focused
        // shape with color_50c text; any other value leaves whatever styling the recycled view
        // last had.
        when(item.is_collect){
            0->{
                tv_collect.backgroundResource = R.drawable.shape_attend
                tv_collect.text = "关注"
                tv_collect.textColorResource = R.color.white
            }
            1->{
                tv_collect.backgroundResource = R.drawable.shape_focused
                tv_collect.text = "已关注"
                tv_collect.textColorResource = R.color.color_50c
            }
        }
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The listener captures this bind's item, so position indexes into the same
                // product list the grid was built from.
                mContext.startActivity<ProductDetailActivity>("product_id" to item.item!![position].id)
            }

        })
        ImageLoader.loadHead(mContext, iv_head, item.logo)
        // The follower line joins count and address, e.g. collect_count 12 gives "12人关注 " followed
        // by company_address; distance gets a fixed prefix.
        helper.setText(R.id.tv_title, item.store_name)
                .setText(R.id.tv_collect_num, item.collect_count.toString() + "人关注 " + item.company_address)
                .setText(R.id.tv_distance, "距离" + item.distance)
        // Registering tv_collect as a child view routes its clicks to the outer adapter's
        // child-click listener.
        helper.addOnClickListener(R.id.tv_collect)

    }
}
