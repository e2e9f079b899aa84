/*
 * Builds grid layouts by spreading the pieces over one to three rows. Each split is made both as
 * rows and as columns, and a layout is added only if no earlier layout has the same areas.
 */
package com.velvodex.facecompare2019.collagemaker2.features.puzzle.layout.grid;

import android.graphics.RectF;

import com.velvodex.facecompare2019.collagemaker2.features.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Layouts of equal cells: the pieces split into one, two or three rows (the later rows take the
 * extra pieces), and the same turned into columns. A layout that places the same cells as an
 * earlier one is left out, so 1 piece has 1 layout, 2 have 2, 3 have 4 and 4 have 5.
 */
public class PuzzleGridLayouts {
    public static List<PuzzleLayout> getLayouts(int pieceCount) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        // Rows never outnumber pieces, so no row is empty; a count of 0 yields no layout at all.
        for (int rows = 1; rows <= Math.min(pieceCount, 3); rows++) {
            int[] cells = new int[rows];
            for (int i = 0; i < rows; i++) {
                // The remainder goes one each to the last rows; for example, 5 pieces in 3 rows
                // gives 5/3 = 1 with remainder 2, so rows 1 and 2 get one more, giving 1, 2, 2.
                cells[i] = pieceCount / rows + (i >= rows - pieceCount % rows ? 1 : 0);
            }
            add(layouts, grid(cells, false));
            // A split that looks the same both ways, such as 2 and 2 for four pieces, produces the
            // same cells, so the second one is dropped.
            add(layouts, grid(cells, true));
        }
        return layouts;
    }

    private static void add(List<PuzzleLayout> layouts, PuzzleLayout layout) {
        for (PuzzleLayout l : layouts) if (l.sameAreas(layout)) return;
        layouts.add(layout);
    }

    /** cells[i] pieces side by side in row i; as columns, the rows stand side by side instead. */
    private static PuzzleLayout grid(int[] cells, boolean columns) {
        List<RectF> areas = new ArrayList<>();
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i]; j++) {
                // The a edges follow the row index and the b edges follow the piece within the
                // row; the flag only swaps which of them runs horizontally.
                float a0 = (float) i / cells.length, a1 = (float) (i + 1) / cells.length;
                float b0 = (float) j / cells[i], b1 = (float) (j + 1) / cells[i];
                areas.add(columns ? new RectF(a0, b0, a1, b1) : new RectF(b0, a0, b1, a1));
            }
        }
        return new PuzzleLayout(areas);
    }
}
