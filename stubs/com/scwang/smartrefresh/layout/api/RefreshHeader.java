// Stand-in for SmartRefreshLayout 1.x (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** [0] background, [1] accent, as SmartRefreshLayout.setPrimaryColorsId gives them. */
    void setPrimaryColors(int... colors);
}
