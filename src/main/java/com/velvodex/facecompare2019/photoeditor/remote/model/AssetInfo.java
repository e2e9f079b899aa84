/*
 * Holds the parsed server answer exactly as given, keeping the list reference without copying or
 * checking it; AssetInfoLoaderUtil.parse builds it and callers read it back through the getters.
 */
package com.velvodex.facecompare2019.photoeditor.remote.model;

import java.util.List;

/** What the asset server offers: the sticker categories and the sample pack's address. */
public class AssetInfo {
    private final List<RemoteCategory> categories;
    private final String sampleUrl;

    public AssetInfo(List<RemoteCategory> categories, String sampleUrl) {
        this.categories = categories;
        this.sampleUrl = sampleUrl;
    }

    public List<RemoteCategory> getCategories() {
        return categories;
    }

    public String getSampleUrl() {
        return sampleUrl;
    }
}
