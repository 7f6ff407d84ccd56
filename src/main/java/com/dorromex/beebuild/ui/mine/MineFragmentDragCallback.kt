/*
 * Makes the app bar draggable in every state, because canDrag always returns true.
 */
package com.dorromex.beebuild.ui.mine

import android.support.design.widget.AppBarLayout

class MineFragmentDragCallback : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return true
    }
}
