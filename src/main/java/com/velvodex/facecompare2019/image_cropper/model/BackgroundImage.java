/*
 * Holds one picture's URL string, set once by the constructor and only read back afterwards.
 */
package com.velvodex.facecompare2019.image_cropper.model;

/**
 * A background picture offered on the preview screen.
 */
public class BackgroundImage {
    private final String url;

    public BackgroundImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
