/*
 * Loads one remote image as a Bitmap through Glide, shows it in the image view and reports its
 * pixel size to a handler that logs it. The Glide callback stores width and height in fields,
 * packs them as strings into a Bundle and sends it as a message. The logging therefore happens in
 * a later pass of the handler's message loop, not inside the callback.
 */
package com.dorromex.beebuild.ui.dynamics;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorromex.beebuild.R;

public class Main2Activity extends AppCompatActivity {
    private ImageView im_photo;
    private int width;
    private int height;
    /**
     * Created with the no-argument constructor while the activity is being constructed, so it is
     * bound to that thread's Looper and handles messages there. It expects the bundle to carry
     * both "width" and "height" as strings.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String height = bundle.getString("height");
            Log.i(">>>width ",bundle.getString("width"));
            Log.i(">>>height ",height);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        im_photo=findViewById(R.id.im_photo);
        Glide.with(this)
                .asBitmap()
                .load("http://osscd.example/ios/20201105101253/20201105101253016sort2.png?h=400.000000w=400.000000,")
                .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    width=resource.getWidth();
                    height=resource.getHeight();
                    Message message=new Message();
                    Bundle bundle=new Bundle();
                    bundle.putString("width",width+"");
                    bundle.putString("height",height+"");
                    message.setData(bundle);
                    handler.sendMessage(message);
                    im_photo.setImageBitmap(resource);
                }
            });
    }

    public void show(View view){

    }
}
