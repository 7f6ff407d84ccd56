// Stand-in for banner 1.4 (not served by any registry): only the members this app calls.
package com.youth.banner;

public class BannerConfig {
    /** Indicator gravity: centred (5 is left, 7 right). */
    public static final int CENTER = 6;
}
