package com.velvodex.facecompare2019.photoeditor.remote.model;

import java.util.List;

/** A sticker category of the asset server: its name and its sticker files. */
public class RemoteCategory2 {
    private final String category;
    private final List<String> items;

    public RemoteCategory2(String category, List<String> items) {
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
