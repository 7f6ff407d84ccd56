// Stand-in for XPopup 1.8.x (not served by any registry): only the members this app calls.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
