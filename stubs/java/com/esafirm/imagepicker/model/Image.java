/*
 * Stand-in for the picked-image model of com.esafirm.imagepicker (android-image-picker), which is
 * not served: the picked image's path.
 */
package com.esafirm.imagepicker.model;

public class Image {
    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
