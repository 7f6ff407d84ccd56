// Stand-in for ShareSDK OnekeyShare (not served by any registry): only the members this app calls.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/** Shares straight to the set platform (no platform grid): fills the params, lets the callback customize them, shares. */
public class OnekeyShare {
    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private Bitmap imageData;
    private String platform;
    private boolean disappearShareToast;
    private ShareContentCustomizeCallback shareContentCustomizeCallback;
    private PlatformActionListener callback;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean getDisappearShareToast() {
        return disappearShareToast;
    }

    public boolean isDisappearShareToast() {
        return disappearShareToast;
    }

    public void setDisappearShareToast(boolean disappearShareToast) {
        this.disappearShareToast = disappearShareToast;
    }

    public ShareContentCustomizeCallback getShareContentCustomizeCallback() {
        return shareContentCustomizeCallback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        shareContentCustomizeCallback = callback;
    }

    public PlatformActionListener getCallback() {
        return callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        // No platform grid and no toast appear in this stub: an unset or unknown platform leaves
        // target null, whereas OnekeyShare lets the user pick from its grid.
        Platform target = ShareSDK.getPlatform(platform);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        params.setImageData(imageData);
        if (shareContentCustomizeCallback != null) shareContentCustomizeCallback.onShare(target, params);
        target.setPlatformActionListener(callback);
        target.share(params);
    }
}
