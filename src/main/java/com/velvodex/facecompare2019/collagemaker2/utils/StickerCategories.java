/*
 * Holds a static map from known StickerCategory values to the item lists of remote sticker
 * categories. loadCategories replaces the map with a new one on each call, keeping only remote
 * categories whose name equals an enum's category text. getCategories returns that same map, which
 * is null until loadCategories has run once.
 */
package com.velvodex.facecompare2019.collagemaker2.utils;

import com.velvodex.facecompare2019.collagemaker2.remote.model.RemoteStickerCategory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickerCategories {

    private static Map<StickerCategory, List<String>> categoryMap;

    public static void loadCategories(List<RemoteStickerCategory> categories) {
        categoryMap = new HashMap<>();
        for (RemoteStickerCategory category : categories) {
            for (StickerCategory stickerCategory : StickerCategory.values()) {
                // The match is exact and case-sensitive; a remote name with no matching text is
                // dropped, and if two remote entries share a name the later one overwrites the
                // earlier.
                if (category.getCategory().equals(stickerCategory.getCategoryText())) {
                    categoryMap.put(stickerCategory, category.getItems());
                    break;
                }
            }
        }
    }

    public static Map<StickerCategory, List<String>> getCategories() {
        return categoryMap;
    }

    public enum StickerCategory {
        CAT("cat"),
        CHEEK("cheek"),
        DIADEM("diadem"),
        EYE("eye"),
        GIDDY("giddy"),
        GLASSES("glasses"),
        TATOO("tatoo"),
        MUSCLE("muscle"),
        TIE("tie"),
        HEARD("heard"),
        EMOJI("emoji"),
        OTHER("other"),
        TEXT("text");

        private final String categoryText;

        StickerCategory(String categoryText) {
            this.categoryText = categoryText;
        }

        public String getCategoryText() {
            return categoryText;
        }
    }

}
