package com.velvodex.facecompare2019.core.tutorial;

/**
 * Tutorial fragment position in parent
 */
public enum TutorialPosition {
    /**
     * There are only three placements, and the config defaults to BOTTOM.
     */
    TOP, BOTTOM, CENTER
}
