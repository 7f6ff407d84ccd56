/*
 * Shows a bottom dialog that loads the constructor's string into a WebView as a URL and closes on
 * its confirm button, a back press or a touch outside. The constructor only stores the context and
 * URL. onCreate builds the views and sizes the window, and it casts the context to Activity, so
 * the dialog must be created with an Activity.
 */
package com.dorromex.beebuild.wedget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorromex.beebuild.R;

/**
 * Description:商品属性弹窗
 */
public class ProductAttributeDialog  extends Dialog implements View.OnClickListener {

    private String attributeContent;
    private Context mcontext;
    private WebView web;
    private TextView confirmBtn;

    public ProductAttributeDialog(Context mcontext,String attributeContent) {
        super(mcontext, R.style.mydialogstyle);
        this.mcontext = mcontext;
        this.attributeContent = attributeContent;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_attribute_layout);

        web = findViewById(R.id.attribute_web);
        confirmBtn = findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(this);

        web.loadUrl(attributeContent);


        Display display = ((Activity)mcontext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Half the default display's height and its full width, e.g. a 1080 x 1920 display gives a
        // 1080 x 960 window pinned to the bottom edge.
        params.height = display.getHeight()/2;
        params.width = display.getWidth();
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setAttributes(params);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        // btn_confirm is the only view registered with this listener, so any other id falls
        // through without effect.
        switch (v.getId()) {
            case R.id.btn_confirm:
                this.dismiss();
                break;
        }
    }
}
