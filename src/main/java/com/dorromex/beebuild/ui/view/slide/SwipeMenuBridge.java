package com.dorromex.beebuild.ui.view.slide;

/**
 * Tells an OnItemMenuClickListener which button was tapped, and closes the menu.
 */
public class SwipeMenuBridge {

    private final SwipeRecyclerView recyclerView;
    private final int direction;
    private final int position;

    SwipeMenuBridge(SwipeRecyclerView recyclerView, int direction, int position) {
        this.recyclerView = recyclerView;
        this.direction = direction;
        this.position = position;
    }

    /**
     * SwipeRecyclerView.LEFT_DIRECTION or SwipeRecyclerView.RIGHT_DIRECTION.
     */
    public int getDirection() {
        return direction;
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
