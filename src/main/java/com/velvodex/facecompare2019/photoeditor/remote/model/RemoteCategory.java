/*
 * Adds nothing to RemoteStickerCategory: it passes the name and file list straight to the parent
 * constructor, giving the photo editor its own type.
 */
package com.velvodex.facecompare2019.photoeditor.remote.model;

import com.velvodex.facecompare2019.collagemaker2.remote.model.RemoteStickerCategory;

import java.util.List;

/** A sticker category of the asset server: its name and its sticker files, as the collage reads them too. */
public class RemoteCategory extends RemoteStickerCategory {
    public RemoteCategory(String category, List<String> items) {
        super(category, items);
    }
}
