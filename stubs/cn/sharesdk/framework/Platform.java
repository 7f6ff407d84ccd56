// Stand-in for ShareSDK (not served by any registry): only the members this app calls.
package cn.sharesdk.framework;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

/**
 * A sign-in and sharing platform, stood in for: showUser signs in a local account (an id made once and
 * kept per platform) and share succeeds; each answers the listener on the main thread.
 */
public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener platformActionListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected Platform(String name) {
        this.name = name;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        platformActionListener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * SSOSetting ignores its argument in this stub; in ShareSDK it chooses whether sign-in goes
     * through the platform's own client app.
     */
    public void SSOSetting(boolean disable) {
    }

    public void removeAccount(boolean removeCookie) {
        db.userId = db.userName = db.userIcon = db.userGender = null;
    }

    /** Signs in (user null: the own account) and reports its profile: openid, nickname, sex, headimgurl. */
    public void showUser(String user) {
        // No platform is asked here: the id is random, kept per platform name, and the gender, sex
        // and empty icon are fixed, whereas ShareSDK gets the profile from the platform after it
        // signs in.
        String id = null;
        SharedPreferences prefs = ShareSDK.context == null ? null : ShareSDK.context.getSharedPreferences("sharesdk_accounts", 0);
        if (prefs != null) id = prefs.getString(name, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            if (prefs != null) prefs.edit().putString(name, id).apply();
        }
        db.userId = id;
        db.userName = name + "_" + id.substring(0, 6);
        db.userIcon = "";
        db.userGender = "m";
        HashMap<String, Object> res = new HashMap<>();
        res.put("openid", db.userId);
        res.put("nickname", db.userName);
        res.put("sex", "1");
        res.put("headimgurl", db.userIcon);
        complete(ACTION_USER_INFOR, res);
    }

    public void share(ShareParams params) {
        // This stub sends nothing and always reports success with an empty map, unlike ShareSDK,
        // which passes the content on to the platform.
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        handler.post(() -> {
            if (platformActionListener != null) platformActionListener.onComplete(this, action, res);
        });
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private String titleUrl;
        private String quote;
        private int shareType;
        private Bitmap imageData;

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

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getQuote() {
            return quote;
        }

        public void setQuote(String quote) {
            this.quote = quote;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }
}
