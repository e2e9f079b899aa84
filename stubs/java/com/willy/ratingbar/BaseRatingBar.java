/*
 * Stand-in for com.willy.ratingbar.BaseRatingBar (SimpleRatingBar), which no registry serves: a
 * row of five stars; tapping a star sets the rating to its number.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseRatingBar extends LinearLayout {
    private float rating;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Always five stars here, unlike SimpleRatingBar, which reads the star count from its
        // attributes.
        for (int i = 1; i <= 5; i++) {
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(36);
            star.setPadding(8, 0, 8, 0);
            int value = i;
            star.setOnClickListener(v -> setRating(value));
            addView(star);
        }
        setRating(0);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? Color.rgb(255, 179, 0) : Color.rgb(189, 189, 189));
        }
    }
}
