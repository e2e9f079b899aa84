/*
 * Turns the remote category list into a map keyed by the local Category enum and keeps it in a
 * static field for later lookups. It also decodes images from the downloaded assets folder.
 * getCategoryMap returns null until mapRemoteCategories has run.
 */
package com.velvodex.facecompare2019.photoeditor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velvodex.facecompare2019.photoeditor.remote.model.RemoteCategory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryMapper {

    public enum Category {
        CAT("cat") ,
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

        Category(String categoryText) {
            this.categoryText = categoryText;
        }

        public String getCategoryText() {
            return categoryText;
        }
    }

    private static Map<Category, List<String>> categoryMap;

    /**
     * Each call replaces the whole map. A remote category is kept only if its name equals an
     * enum's text exactly, case included. Unmatched names are dropped, and when two remote entries
     * share a name the later one's items win.
     */
    public static void mapRemoteCategories(List<RemoteCategory> remoteCategories) {
        categoryMap = new HashMap<>();
        for (RemoteCategory remoteCategory : remoteCategories) {
            for (Category category : Category.values()) {
                if (remoteCategory.getCategory().equals(category.getCategoryText())) {
                    categoryMap.put(category, remoteCategory.getItems());
                    break;
                }
            }
        }
    }

    public static Map<Category, List<String>> getCategoryMap() {
        return categoryMap;
    }

    /**
     * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
     * callers must handle null.
     */
    public static Bitmap decodeAsset(Context context, String fileName) {
        String path = AssetStorage.getAssetsPath(context) + fileName;
        return BitmapFactory.decodeFile(path);
    }
}
