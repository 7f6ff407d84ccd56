package com.dorromex.beebuild.ui.view.slide;

/**
 * Tells an OnItemMenuClickListener which button was tapped, and closes the menu.
 */
public class SwipeMenuBridge {

    private final SwipeRecyclerView recyclerView;
    private final int position;

    SwipeMenuBridge(SwipeRecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.position = position;
    }

    /**
     * Always SwipeRecyclerView.RIGHT_DIRECTION: only right menus are swiped open.
     */
    public int getDirection() {
        return SwipeRecyclerView.RIGHT_DIRECTION;
    }

    /**
     * The button's index in its menu.
     */
    public int getPosition() {
        return position;
    }

    public void closeMenu() {
        recyclerView.closeMenu();
    }
}
