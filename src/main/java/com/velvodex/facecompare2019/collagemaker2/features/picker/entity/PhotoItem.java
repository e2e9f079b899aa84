/*
 * Immutable pair of a photo's content Uri and its file path; the picker builds one for each media
 * row and one for each camera shot.
 */
package com.velvodex.facecompare2019.collagemaker2.features.picker.entity;

import android.net.Uri;

/** One gallery photo: its content Uri and its file path. */
public class PhotoItem {
    private final Uri uri;
    private final String path;

    public PhotoItem(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }
}
