package com.dorromex.beebuild.util;

public class ImageUrlUtils {

    public static String formatImageUrl(String url) {
        if (url == null) {
            url = "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        } else {
            return "http://app.imagehost.example/Front/" + url;
        }
    }
}
