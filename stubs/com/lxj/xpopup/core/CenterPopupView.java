// Stand-in for XPopup 1.8.x (not served by any registry): only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    /** 86% of the screen width. */
    @Override
    protected int getMaxWidth() {
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.86f);
    }

    @Override
    protected void addContent(View content) {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        int maxWidth = getMaxWidth();
        if (maxWidth > 0 && (lp.width == LayoutParams.MATCH_PARENT || lp.width > maxWidth)) {
            lp.width = maxWidth;
        }
        content.setClickable(true);
        addView(content, lp);
    }
}
