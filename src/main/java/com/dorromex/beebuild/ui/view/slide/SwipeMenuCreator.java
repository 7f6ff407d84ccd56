package com.dorromex.beebuild.ui.view.slide;

/**
 * Fills the menus of one item of a SwipeRecyclerView when the user starts to swipe it.
 */
public interface SwipeMenuCreator {
    /**
     * @param viewType the adapter's view type of the item
     */
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
