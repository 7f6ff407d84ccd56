package com.dorromex.beebuild.wedget.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the QR-code scanner screen. A camera is a device this build does not drive, so
 * instead of decoding a camera picture the screen takes the code's text in a field; "确定" hands
 * it back the way a scan does: extras "result_type" 1 and "result_string" the text, or
 * "result_type" 2 (failed) when the field is empty. Back closes it without a result.
 */
public class CaptureActivity extends Activity {

    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;

    private EditText codeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        codeText = new EditText(this);
        codeText.setHint("二维码内容");
        layout.addView(codeText);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = codeText.getText().toString();
                Bundle bundle = new Bundle();
                if (TextUtils.isEmpty(text)) {
                    bundle.putInt(RESULT_TYPE, RESULT_FAILED);
                    bundle.putString(RESULT_STRING, "");
                } else {
                    bundle.putInt(RESULT_TYPE, RESULT_SUCCESS);
                    bundle.putString(RESULT_STRING, text);
                }
                Intent result = new Intent();
                result.putExtras(bundle);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        layout.addView(confirm);
        setContentView(layout);
    }
}
