/*
 * Shows the products linked to a dynamic. initView reads the dynamic from the launching intent,
 * either a text dynamic under "TextDynBean" or a video one under "VideoDynBean". It copies the
 * dynamic's item_ids into SelectBean rows in data and hands data to a RelatedAdapter. Tapping a
 * row opens ProductDetailActivity for that product.
 */
package com.dorromex.beebuild.ui.home.dyndel

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.widget.TextView
import com.dorromex.beebuild.R
import com.dorromex.beebuild.base.BaseKActivity
import com.dorromex.beebuild.ui.dynamics.RelatedAdapter
import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean
import com.dorromex.beebuild.ui.shop.ProductDetailActivity
import com.dorromex.beebuild.wedget.SelectBean
import kotlinx.android.synthetic.main.activity_related_list.*

class RelatedListActivity : BaseKActivity() {

    lateinit var delBean: DynDelBean
    lateinit var videoBean: TiktokBean.ListBean
    override fun layoutId() = R.layout.activity_related_list

    lateinit var adapter: RelatedAdapter

    override fun initView() {
        val title = findViewById<TextView>(R.id.tv_title)
        title.text = "关联商品"
        image_back.setOnClickListener {
            finish()
        }

        // Without "TextDynBean", the intent must carry a TiktokBean.ListBean under "VideoDynBean",
        // or the cast throws.
        if (intent.hasExtra("TextDynBean")) {
            delBean = intent.getSerializableExtra("TextDynBean") as DynDelBean

            // item_ids must be non-null; each entry becomes one row with its thumbnail, name,
            // price and id, in the original order.
            for (item in delBean?.item_ids!!) {
                var bean = SelectBean();
                bean.imUrl = item.thumb
                bean.title = item.name
                bean.price = item.price
                bean.id = item.id
                data.add(bean)
            }
        } else {
            videoBean = intent.getSerializableExtra("VideoDynBean") as TiktokBean.ListBean
            for (item in videoBean?.item_ids!!) {
                var bean = SelectBean();
                bean.imUrl = item.thumb
                bean.title = item.name
                bean.price = item.price
                bean.id = item.id
                data.add(bean)
            }
        }

        adapter = RelatedAdapter()
        adapter.setNewData(data)
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false

        // position indexes data directly because the adapter was filled from data in the same
        // order; only the product id is passed on.
        adapter.setOnItemClickListener { adapter, view, position ->
            var intent = Intent(this, ProductDetailActivity::class.java)
            var product = data[position]
            intent.putExtra("product_id", product.id)
            startActivity(intent)
        }

    }

    override fun initData() {

    }

    var data = ArrayList<SelectBean>()
}
