// Stand-in for DKPlayer (not served by any registry): only the members this app calls.
package com.dueeeke.videoplayer.render;

import android.view.View;

/** The surface a VideoView draws its picture on. */
public interface IRenderView {
    View getView();
}
