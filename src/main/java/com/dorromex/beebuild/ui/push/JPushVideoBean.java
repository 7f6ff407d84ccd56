package com.dorromex.beebuild.ui.push;

import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean;

/**
 * Whole videoList answer read by the push receiver.
 */
public class JPushVideoBean {
    private TiktokBean data;

    public TiktokBean getData() { return data; }
    public void setData(TiktokBean data) { this.data = data; }
}
