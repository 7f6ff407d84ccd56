/*
 * Loads an image path into an ImageView through Glide for the image selector library,
 * center-cropped, with default_image shown while loading and on failure.
 */
package com.dorromex.beebuild.wedget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorromex.beebuild.R;
import com.yancy.imageselector.ImageLoader;

public class GlideLoader implements ImageLoader {
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        //Glide 加载图片简单用法
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .placeholder(R.mipmap.default_image)
                .error(R.mipmap.default_image)
              .centerCrop();

        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context)
                .load(path)
                .apply(options)
                .into(imageView);
    }
}
