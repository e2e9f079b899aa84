/*
 * Builds two layouts for any count of at least two pieces: first the large piece on top with the
 * rest in a row below, then the large piece on the left with the rest in a column to its right.
 */
package com.velvodex.facecompare2019.collagemaker2.features.puzzle.layout.free;

import android.graphics.RectF;

import com.velvodex.facecompare2019.collagemaker2.features.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Layouts with one large piece: the first piece takes two thirds of the collage, on top or on the
 * left, and the others share the rest. None for a single piece.
 */
public class PuzzleFreeLayouts {
    public static List<PuzzleLayout> getLayouts(int pieceCount) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        if (pieceCount < 2) return layouts;
        for (boolean left : new boolean[]{false, true}) {
            List<RectF> areas = new ArrayList<>();
            areas.add(left ? new RectF(0, 0, 2 / 3f, 1) : new RectF(0, 0, 1, 2 / 3f));
            int rest = pieceCount - 1;
            for (int i = 0; i < rest; i++) {
                // The remaining pieces split the last third equally; for example, 3 pieces leave
                // two pieces sharing it as the strips 0 to 0.5 and 0.5 to 1.
                float a = (float) i / rest, b = (float) (i + 1) / rest;
                areas.add(left ? new RectF(2 / 3f, a, 1, b) : new RectF(a, 2 / 3f, b, 1));
            }
            layouts.add(new PuzzleLayout(areas));
        }
        return layouts;
    }
}
