// Stand-in for DKPlayer (not served by any registry): only the members this app calls.
package com.dueeeke.videoplayer.controller;

import android.view.View;

/** A view over the player that follows its play state (VideoView.STATE_*). */
public interface IControlComponent {
    View getView();

    void onPlayStateChanged(int playState);
}
