/*
 * Static helpers that start asynchronous Glide loads into an ImageView, each building its own
 * RequestOptions for scaling, placeholder and error drawables, and caching. Relative paths that
 * lack "http" get a fixed host prefix, and several methods turn "&amp;" back into "&". The head
 * loaders decode to a Bitmap and show it through a circular RoundedBitmapDrawable. All methods
 * except loadRoundImg catch any exception thrown while building the request and only print its
 * stack trace, so callers never see an error. No state is kept between calls.
 */
package com.dorromex.beebuild.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.dorromex.beebuild.R;
import com.dorromex.beebuild.wedget.CenterCropRoundCornerTransform;

public class ImageLoader {
    public static void loadHead(Context context, ImageView imageView, String url) {
        try {
            String realUrl;
            if (!TextUtils.isEmpty(url) && !url.contains("http")) {
                realUrl = "http://app.imagehost.example/" + url;
            } else {
                // A null url reaches the replace below and throws a NullPointerException; the
                // catch swallows it, so Glide is never called.
                realUrl = url;
            }
            // Turns HTML-escaped ampersands back into real ones, e.g. "p?x=1&amp;y=2" becomes
            // "p?x=1&y=2".
            realUrl = realUrl.replace("&amp;", "&");
            RequestOptions requestOptions = new RequestOptions();
            // The placeholder and error drawables do not pass through setResource, so they are
            // shown without the circular mask.
            requestOptions.centerCrop().placeholder(R.mipmap.me_default_head).error(R.mipmap.me_default_head);
            Glide.with(context)
                    .asBitmap()
                    .load(realUrl)
                    .apply(requestOptions)
                    .into(new BitmapImageViewTarget(imageView) {
                        // Glide calls this on the main thread once the bitmap is decoded;
                        // overriding it replaces the plain setImageBitmap with a circular
                        // drawable.
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            // Rounds the drawable with a radius of half the bitmap's smaller side.
                            circularBitmapDrawable.setCircular(true);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        try {
            // No host prefix is added here, so url must already be loadable as given; a null url
            // throws here and is caught.
            String realUrl = url.replace("&amp;", "&");
            RequestOptions options = new RequestOptions();
            // centerInside shrinks a larger image to fit inside the view but never enlarges a
            // smaller one.
            options.centerInside().placeholder(R.mipmap.default_image).error(R.mipmap.default_image);
            Glide.with(context).load(realUrl).apply(options).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImageGuide(Context context, ImageView imageView, String url) {
        try {
            String realUrl = url.replace("&amp;", "&");
            RequestOptions options = new RequestOptions();
            // With no placeholder set, default_image appears only after a failed load.
            options.centerInside().error(R.mipmap.default_image);
            Glide.with(context).load(realUrl).apply(options).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void loadImageScale(Context context, ImageView imageView, String url) {
        try {
            String realUrl = url.replace("&amp;", "&");
            RequestOptions options = new RequestOptions();
            // SIZE_ORIGINAL decodes at the source's full pixel size instead of the view's size.
            options.placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .centerCrop()
                    .fitCenter();
            Glide.with(context).load(realUrl).apply(options).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The url is passed to Glide as given, with no host prefix and no "&amp;" handling, so a local
     * path or uri works here.
     */
    public static void loadHeadLocal(Context context, ImageView imageView, String url) {
        try {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop().placeholder(R.mipmap.me_default_head).error(R.mipmap.me_default_head).skipMemoryCache(true);
            // Together with skipMemoryCache, this makes every call decode again from the source,
            // so a file rewritten under the same path shows its new content instead of a cached
            // copy.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(requestOptions)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the same uncached loading as loadHeadLocal but shows the bitmap as a plain
     * center-cropped image with no rounding.
     */
    public static void loadImageLocal(Context context, ImageView imageView, String url) {
        try {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop()
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .skipMemoryCache(true);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This works like loadHead, but the caller chooses the placeholder and error resource, and
     * "&amp;" is not replaced. A null url is not dereferenced and goes to Glide as it is.
     */
    public static void loadHeadDefault(Context context, ImageView imageView, String url, int defaultResId) {
        try {
            String realUrl;
            if (!TextUtils.isEmpty(url) && !url.contains("http")) {
                realUrl = "http://app.imagehost.example/" + url;
            } else {
                realUrl = url;
            }
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop().placeholder(defaultResId).error(defaultResId);
            Glide.with(context)
                    .asBitmap()
                    .load(realUrl)
                    .apply(requestOptions)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void loadRoundImg(Context context, ImageView imageView, String url, int radius) {
        // Unlike the other methods there is no try/catch, so any exception thrown while building
        // the request reaches the caller.
        CenterCropRoundCornerTransform transform = new CenterCropRoundCornerTransform(radius);
        RequestOptions options = new RequestOptions();
        // bitmapTransform makes the corner transform the only transformation applied to the
        // bitmap.
        options = options.bitmapTransform(transform).placeholder(R.mipmap.default_image).error(R.mipmap.default_image);
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(imageView);
    }


    /**
     * Loads an app resource id rather than a url, with both caches bypassed as in loadImageLocal.
     */
    public static void loadImageResource(Context context, ImageView imageView, int resourceId) {
        try {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop()
                    .placeholder(R.mipmap.default_image).error(R.mipmap.default_image)
                    .skipMemoryCache(true);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(context)
                    .asBitmap()
                    .load(resourceId)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void loadImageSize(Context context, ImageView imageView, String url) {
        try {
            String realUrl;
            // Uses the same prefix rule as loadHead, but the image is shown center-inside with no
            // rounding.
            if (!TextUtils.isEmpty(url) && !url.contains("http")) {
                realUrl = "http://app.imagehost.example/" + url;
            } else {
                realUrl = url;
            }
            realUrl = realUrl.replace("&amp;", "&");
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerInside().placeholder(R.mipmap.default_image).error(R.mipmap.default_image);
            Glide.with(context)
                    .load(realUrl)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
