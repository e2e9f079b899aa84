/*
 * Two rating popup styles, named rate-us and smiley.
 */
package com.velvodex.facecompare2019.popuprate.style;

public enum RateStyle {
    RATE_US,
    SMILEY
}
