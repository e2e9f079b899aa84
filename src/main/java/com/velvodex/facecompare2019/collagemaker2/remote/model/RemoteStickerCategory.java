/*
 * Immutable value for one sticker category: its name and its list of item paths, stored as given
 * without copying.
 */
package com.velvodex.facecompare2019.collagemaker2.remote.model;

import java.util.List;

/** A sticker category of the content server: its name and its files, relative to the downloaded assets. */
public class RemoteStickerCategory {
    private final String category;
    private final List<String> items;

    public RemoteStickerCategory(String category, List<String> items) {
        this.category = category;
        this.items = items;
    }

    public String getCategory() {
        return category;
    }

    public List<String> getItems() {
        return items;
    }
}
