package com.dorromex.beebuild.wedget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorromex.beebuild.R;

/**
 * Dialog built from a layout: a click on any of the listed view ids goes to the
 * OnCustomDialogItemClickListener with the clicked view.
 */
public class XDialog extends Dialog implements View.OnClickListener {

    private OnCustomDialogItemClickListener listener;

    public interface OnCustomDialogItemClickListener {
        void OnCustomDialogItemClick(XDialog dialog, View view);
    }

    /**
     * animationResId 0 keeps the default window animation; isBottom puts the dialog at the bottom
     * instead of at gravity.
     */
    public XDialog(Context context, int layoutResID, int[] listenedItems, int animationResId,
                   boolean isBottom, boolean cancelable, int gravity) {
        super(context, R.style.custom_dialog);
        setContentView(layoutResID);
        setCancelable(cancelable);
        Window window = getWindow();
        window.setGravity(isBottom ? Gravity.BOTTOM : gravity);
        if (animationResId != 0) {
            window.setWindowAnimations(animationResId);
        }
        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnDialogItemClickListener(OnCustomDialogItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the text of the layout's tv_content view.
     */
    public void setContentText(String text) {
        ((TextView) findViewById(R.id.tv_content)).setText(text);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.OnCustomDialogItemClick(this, view);
        }
    }
}
