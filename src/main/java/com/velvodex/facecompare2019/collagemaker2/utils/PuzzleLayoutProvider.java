/*
 * Gathers every layout for a piece count into one list, grid layouts first and then free layouts,
 * so grid entries take the lower indexes.
 */
package com.velvodex.facecompare2019.collagemaker2.utils;

import com.velvodex.facecompare2019.collagemaker2.features.puzzle.PuzzleLayout;
import com.velvodex.facecompare2019.collagemaker2.features.puzzle.layout.grid.PuzzleGridLayouts;
import com.velvodex.facecompare2019.collagemaker2.features.puzzle.layout.free.PuzzleFreeLayouts;

import java.util.ArrayList;
import java.util.List;

public class PuzzleLayoutProvider {

    public static List<PuzzleLayout> getLayouts(int pieceCount) {
        // A new list on each call, so adding or removing entries in it leaves the sources' lists
        // unchanged.
        List<PuzzleLayout> layouts = new ArrayList<>();
        layouts.addAll(PuzzleGridLayouts.getLayouts(pieceCount));
        layouts.addAll(PuzzleFreeLayouts.getLayouts(pieceCount));
        return layouts;
    }

}
