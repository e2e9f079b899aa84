/*
 * Holds a layout's areas in piece order, so area index i is where piece i goes.
 */
package com.velvodex.facecompare2019.collagemaker2.features.puzzle;

import android.graphics.RectF;

import java.util.List;

/** A collage layout: where each piece sits, as fractions (0 to 1) of the collage's width and height. */
public class PuzzleLayout {
    private final List<RectF> areas;

    public PuzzleLayout(List<RectF> areas) {
        this.areas = areas;
    }

    public int getAreaCount() {
        return areas.size();
    }

    public RectF getArea(int index) {
        return areas.get(index);
    }

    /** Whether both place the same areas, in whatever order. */
    public boolean sameAreas(PuzzleLayout other) {
        // Relies on RectF value equality of all four edges; equal sizes plus containment make two
        // layouts with the same cells in another order count as equal, which PuzzleGridLayouts
        // uses to drop duplicates.
        return areas.size() == other.areas.size() && areas.containsAll(other.areas);
    }
}
