/*
 * Groups gallery photos under one folder name and keeps them in the order they were added, so the
 * order of the picker's query decides which photo is the cover.
 */
package com.velvodex.facecompare2019.collagemaker2.features.picker.entity;

import java.util.ArrayList;
import java.util.List;

/** A gallery folder and its photos, newest first; the first photo is its cover. */
public class PhotoDirectory {
    private final String name;
    private final List<PhotoItem> photos = new ArrayList<>();

    public PhotoDirectory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<PhotoItem> getPhotos() {
        return photos;
    }

    public String getCoverPath() {
        // An empty folder has no cover and returns null, so callers must handle a null path.
        return photos.isEmpty() ? null : photos.get(0).getPath();
    }
}
