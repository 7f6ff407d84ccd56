/*
 * Shows a modal loading indicator with a caption in the custom_dialog theme, building its views in
 * code instead of from a layout.
 */
package com.dorromex.beebuild.wedget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorromex.beebuild.R;

/**
 * Loading dialog: a spinner over a message. The content is set in onCreate (on the first show),
 * so callers may still call requestWindowFeature after constructing it.
 */
public class CustomProgressDialog extends Dialog {

    private final String message;

    public CustomProgressDialog(Context context) {
        // Without a message, the caption defaults to this loading text.
        this(context, "加载中...");
    }

    public CustomProgressDialog(Context context, String message) {
        super(context, R.style.custom_dialog);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is 16 dp in pixels: at density 3 it is 48, and the caption gets half of that, 24,
        // above it.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(getContext().getResources().getColor(R.color.color_transparent_helf_three));
        layout.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setPadding(0, padding / 2, 0, 0);
        layout.addView(text);
        // Called once all children are added; the layout is the whole content, on a background
        // taken from a translucent color resource.
        setContentView(layout);
    }
}
