// Stand-in for SimpleRatingBar (not served by any registry): only the members this app calls.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Five stars, the first `rating` of them lit. The rating is a whole number, as the app sets it. */
public class ScaleRatingBar extends LinearLayout {
    private static final int NUM_STARS = 5;
    private int rating;

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < NUM_STARS; i++) {
            TextView star = new TextView(context);
            star.setText("\u2605");
            addView(star);
        }
        setRating(0);
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
        for (int i = 0; i < NUM_STARS; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? 0xFFFFB400 : 0xFFDDDDDD);
        }
    }
}
