/*
 * Lists the font file names and applies one to a TextView by loading it from the fonts folder of
 * the downloaded assets.
 */
package com.velvodex.facecompare2019.photoeditor.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FontManager {

    /**
     * Returns a new list on each call, in a fixed order that is not numeric, so callers may modify
     * it freely.
     */
    public static List<String> getFontFileNames() {
        List<String> fontFileNames = new ArrayList<>();
        fontFileNames.add("36.ttf");
        fontFileNames.add("1.ttf");
        fontFileNames.add("7.ttf");
        fontFileNames.add("8.ttf");
        fontFileNames.add("14.ttf");
        fontFileNames.add("17.ttf");
        fontFileNames.add("24.ttf");
        fontFileNames.add("25.ttf");
        fontFileNames.add("35.ttf");
        fontFileNames.add("23.ttf");
        fontFileNames.add("30.ttf");
        fontFileNames.add("18.ttf");
        fontFileNames.add("19.ttf");
        fontFileNames.add("21.ttf");
        fontFileNames.add("00.ttf");
        return fontFileNames;
    }

    /**
     * Builds the path as the assets folder, then fonts, then the file name. If the file is absent,
     * for example before assets are downloaded, the TextView keeps its current typeface.
     */
    public static void applyFont(Context context, TextView textView, String fileName) {
        String fontFolder = "fonts";
        File fontFile = new File(AssetStorage.getAssetsPath(context) + fontFolder + File.separator + fileName);
        if (fontFile.exists()) {
            textView.setTypeface(Typeface.createFromFile(fontFile));
        }
    }
}
