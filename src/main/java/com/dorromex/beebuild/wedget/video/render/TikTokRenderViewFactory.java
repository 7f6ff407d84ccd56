/*
 * Supplies the video player library with render views, each a TextureView wrapped in a minimal
 * IRenderView; create just returns a new factory.
 */
package com.dorromex.beebuild.wedget.video.render;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;

/**
 * Gives each VideoView of the video pager a TextureView to draw the picture on.
 */
public class TikTokRenderViewFactory extends RenderViewFactory {

    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        // A new TextureView is made on each call, so no two VideoViews draw on one surface.
        final TextureView textureView = new TextureView(context);
        return new IRenderView() {
            @Override
            public View getView() {
                return textureView;
            }
        };
    }
}
