/*
 * Supplies fourteen colours as six-digit hex strings with a leading #, always in the same order.
 */
package com.velvodex.facecompare2019.photoeditor.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ColorPalette {
    /** A new list on every call, so callers may add to it. */
    public static List<String> getColors() {
        // Wrapping Arrays.asList in an ArrayList makes the list growable, because asList alone is
        // fixed-size.
        return new ArrayList<>(Arrays.asList("#FFFFFF", "#000000", "#F44336", "#E91E63", "#9C27B0", "#3F51B5",
                "#2196F3", "#00BCD4", "#4CAF50", "#CDDC39", "#FFEB3B", "#FF9800", "#795548", "#9E9E9E"));
    }
}
