// Stand-in for ImageSelector (not served by any registry): only the members this app calls.
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/** The app's loader (wedget.GlideLoader) that the image selector draws its thumbnails with. */
public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
