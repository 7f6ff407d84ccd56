// Stand-in for XPopup 1.8.x (not served by any registry): only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/** Title, message, and 取消 / 确定: 确定 runs the listener, then both close the popup. */
public class ConfirmPopupView extends CenterPopupView {
    private final String title;
    private final String content;
    private final OnConfirmListener confirmListener;

    public ConfirmPopupView(Context context, String title, String content, OnConfirmListener confirmListener) {
        super(context);
        this.title = title;
        this.content = content;
        this.confirmListener = confirmListener;
    }

    @Override
    protected void initPopupContent() {
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(pad, pad, pad, pad / 2);
        TextView titleView = text(title, 18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        box.addView(titleView);
        TextView contentView = text(content, 15);
        contentView.setPadding(0, pad / 2, 0, pad / 2);
        box.addView(contentView);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        TextView cancel = text("取消", 15);
        cancel.setPadding(pad, pad / 2, pad, pad / 2);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttons.addView(cancel);
        TextView confirm = text("确定", 15);
        confirm.setPadding(pad, pad / 2, 0, pad / 2);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener throws here when 确定 is tapped. XPopup checks the listener for
                // null and dismisses only when auto-dismiss is on, while this stub always
                // dismisses.
                confirmListener.onConfirm();
                dismiss();
            }
        });
        buttons.addView(confirm);
        box.addView(buttons);
        box.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addContent(box);
    }

    private TextView text(String value, int sp) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(sp);
        view.setTextColor(Color.DKGRAY);
        return view;
    }
}
