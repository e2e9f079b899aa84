/*
 * Callback reporting whether the user rated, sent feedback, and the rating value.
 */
package com.velvodex.facecompare2019.popuprate.listener;

public interface ActionListener {

    void onResult(boolean isRated, boolean isFeedBack, int ratingValue);

}
