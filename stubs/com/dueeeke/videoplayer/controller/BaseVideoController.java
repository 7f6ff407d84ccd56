// Stand-in for DKPlayer (not served by any registry): only the members this app calls.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.LinkedHashSet;
import java.util.Set;

/** Sits over the VideoView and tells its components each play state the VideoView reaches. */
public class BaseVideoController extends FrameLayout {
    private final Set<IControlComponent> mControlComponents = new LinkedHashSet<>();

    public BaseVideoController(Context context) {
        super(context);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A private component stays where it is in its own layout; any other is added over the player. */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        mControlComponents.add(component);
        if (!isPrivate) {
            addView(component.getView());
        }
    }

    public void setPlayState(int playState) {
        for (IControlComponent component : mControlComponents) {
            component.onPlayStateChanged(playState);
        }
    }
}
