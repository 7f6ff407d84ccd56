package com.dorromex.beebuild.ui.view.slide;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons on one side of a swiped item, in the order they are shown from left to right.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
