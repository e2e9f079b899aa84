/*
 * Loads typefaces from the downloaded fonts folder and applies them to text views.
 */
package com.velvodex.facecompare2019.collagemaker2.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.io.File;

/** Fonts of the downloaded content, by file name under its fonts folder. */
public class FontUtils {
    /** Null while the font is not downloaded. */
    public static Typeface getTypeface(Context context, String fontName) {
        // The path is the assets path, then fonts, a separator and the name; each call builds a
        // new Typeface from the file, and nothing is cached.
        File file = new File(DownloadedContentCache.getAssetsPath(context) + "fonts" + File.separator + fontName);
        return file.exists() ? Typeface.createFromFile(file) : null;
    }

    /** A font that is not downloaded leaves the view's typeface as it is. */
    public static void applyFont(Context context, TextView textView, String fontName) {
        Typeface typeface = getTypeface(context, fontName);
        if (typeface != null) textView.setTypeface(typeface);
    }
}
