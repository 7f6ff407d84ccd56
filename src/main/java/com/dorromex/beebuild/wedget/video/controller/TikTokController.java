package com.dorromex.beebuild.wedget.video.controller;

import android.content.Context;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * Controller of the video pager: it has no controls of its own; each page's TikTokView is added
 * to it as a component and follows the play state.
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
    }
}
