/*
 * Callback for a rating popup: rating changes with their layout, rate-later and dismissal.
 */
package com.velvodex.facecompare2019.popuprate.listener;

import android.view.View;

import com.willy.ratingbar.BaseRatingBar;

public interface RateListener {
    void onRatingChanged(BaseRatingBar baseRatingBar, float rating, boolean fromUser, View rootLayout);

    void onRateLater();

    void onDismiss();

}
