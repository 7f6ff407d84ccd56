// Stand-in for Android-PickerView (not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

/** Shows the picker's content in a dialog; the confirm button hands the choice to the listener. */
public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
    }

    protected abstract View createContent(Context context);

    protected abstract void returnData(View content);

    /**
     * Builds the content anew on each call and shows it in a platform AlertDialog, whereas
     * Android-PickerView draws its own wheel views and title bar.
     */
    public void show() {
        final View content = createContent(mPickerOptions.context);
        AlertDialog dialog = new AlertDialog.Builder(mPickerOptions.context)
                .setTitle(mPickerOptions.textContentTitle)
                .setView(content)
                .setNegativeButton(mPickerOptions.textContentCancel, null)
                .setPositiveButton(mPickerOptions.textContentConfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        returnData(content);
                    }
                })
                .show();
        if (mPickerOptions.textColorCancel != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mPickerOptions.textColorCancel);
        }
        if (mPickerOptions.textColorConfirm != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mPickerOptions.textColorConfirm);
        }
    }
}
