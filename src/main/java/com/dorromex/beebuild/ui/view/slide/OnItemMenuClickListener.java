package com.dorromex.beebuild.ui.view.slide;

/**
 * A tap on a swipe-menu button of a SwipeRecyclerView item.
 */
public interface OnItemMenuClickListener {
    /**
     * @param adapterPosition the item's position in the adapter
     */
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}
