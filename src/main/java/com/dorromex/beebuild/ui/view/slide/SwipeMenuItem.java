package com.dorromex.beebuild.ui.view.slide;

import android.content.Context;
import android.support.annotation.DrawableRes;

/**
 * One swipe-menu button; every setter returns the item, so they can be chained.
 */
public class SwipeMenuItem {

    private int background;
    private String text;
    private int textColor;
    private int textSize;
    private int width;
    private int height;

    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setBackground(@DrawableRes int background) {
        this.background = background;
        return this;
    }

    public int getBackground() {
        return background;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    public SwipeMenuItem setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * In sp.
     */
    public SwipeMenuItem setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * In px.
     */
    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getWidth() {
        return width;
    }

    /**
     * In px, or ViewGroup.LayoutParams.MATCH_PARENT for the item's height.
     */
    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getHeight() {
        return height;
    }
}
