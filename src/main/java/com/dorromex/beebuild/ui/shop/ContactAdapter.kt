/*
 * Binds CityEntityModel items into an indexable RecyclerView list from the indexablerv library,
 * which uses two row kinds: index headers and content rows. Each kind has a create method that
 * inflates its own layout into a holder and a bind method that fills it. Headers show the index
 * title string, and content rows show the entity's name and id. One LayoutInflater, built from the
 * constructor's context, serves both kinds. The casts in the bind methods assume each holder came
 * from the create method for the same row kind.
 */
package com.dorromex.beebuild.ui.shop

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dorromex.beebuild.R

import me.yokeyword.indexablerv.IndexableAdapter

class ContactAdapter  (context: Context) : IndexableAdapter<CityEntityModel>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateTitleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_index_contact, parent, false)
        return IndexVH(view)
    }

    override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_contact, parent, false)
        return ContentVH(view)
    }

    override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, indexTitle: String) {
        val indexVH = holder as IndexVH
        indexVH.tv.text = indexTitle
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, entity: CityEntityModel) {
        val contentVH = holder as ContentVH
        contentVH.tvName.text = entity.name
        contentVH.tvId.text = entity.id
    }

    /**
     * Looks the header's TextView up once at creation, so binding only sets text and makes no
     * findViewById call.
     */
    private inner class IndexVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tv: TextView

        init {
            tv = itemView.findViewById(R.id.tv_index)
        }
    }

    /**
     * Both content TextViews are resolved once in init and reused on every bind of a recycled row.
     */
    private inner class ContentVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tvName: TextView
        internal var tvId: TextView

        init {
            tvName = itemView.findViewById(R.id.tv_name)
            tvId = itemView.findViewById(R.id.tv_id)
        }
    }
}
