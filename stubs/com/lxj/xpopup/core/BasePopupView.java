// Stand-in for XPopup 1.8.x (not served by any registry): only the members this app calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A full-window dimmed layer, added over the activity's window when shown, holding the subclass's
 * getImplLayoutId() layout. A tap on the dim part or the back key closes it unless the Builder said not to.
 */
public abstract class BasePopupView extends FrameLayout {
    private Context builderContext;
    private boolean dismissOnBackPressed = true;
    private boolean dismissOnTouchOutside = true;
    private boolean isCreated;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnTouchOutside) {
                    dismiss();
                }
            }
        });
        setFocusableInTouchMode(true);
    }

    /** The back key, whichever view inside has the focus. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (dismissOnBackPressed && event.getAction() == KeyEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }

    /** Called by XPopup.Builder: the Context whose activity shows the popup, and the closing options. */
    public void setOptions(Context context, boolean dismissOnBackPressed, boolean dismissOnTouchOutside) {
        this.builderContext = context;
        this.dismissOnBackPressed = dismissOnBackPressed;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** 0: no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Inflates getImplLayoutId() into this view; subclasses override it to wire their views after super. */
    protected void initPopupContent() {
        addContent(LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false));
    }

    /** Places the popup's own content (Center: centred, Bottom: along the bottom edge). */
    protected abstract void addContent(View content);

    /** Runs once, after initPopupContent, the first time the popup is shown. */
    protected void onCreate() {
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public BasePopupView show() {
        if (getParent() != null) {
            return this;
        }
        Activity activity = activityOf(builderContext != null ? builderContext : getContext());
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!isCreated) {
            isCreated = true;
            initPopupContent();
            onCreate();
        }
        requestFocus();
        return this;
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
