/*
 * Draws a collage from a PuzzleLayout and a list of bitmaps indexed like the layout's areas.
 * Geometry comes from two static helpers: canvasRect fits the collage ratio into the view, and
 * pieceRect maps an area's fractions into that canvas inside the border. findPiece and onDraw both
 * go through these helpers, so hit tests match what is drawn. Every setter stores its value and
 * calls invalidate, so a change shows on the next draw.
 */
package com.velvodex.facecompare2019.collagemaker2.features.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a collage: the photos in the areas of a layout, each filled centre-cropped, with a border
 * between and around them, rounded corners, and a colour or image behind, in a canvas of the chosen
 * ratio centred in the view. Areas without a photo show grey.
 */
public class PuzzleView extends View {
    private PuzzleLayout layout;
    /**
     * Bitmap i fills area i; areas past the end of this list are drawn grey.
     */
    private final List<Bitmap> pieces = new ArrayList<>();
    private float border, radius, ratio;
    private int backgroundColor = Color.WHITE;
    private Bitmap backgroundImage;
    /**
     * Index of the highlighted piece, or -1 for none; the highlighted piece gets a frame drawn on
     * top.
     */
    private int selected = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frame.setStyle(Paint.Style.STROKE);
        frame.setColor(0xFF2DA8F0);
        frame.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setPuzzleLayout(PuzzleLayout layout) {
        this.layout = layout;
        invalidate();
    }

    public PuzzleLayout getPuzzleLayout() {
        return layout;
    }

    public List<Bitmap> getPieces() {
        return pieces;
    }

    public void setPiece(int index, Bitmap bitmap) {
        // An index at or past the end appends, so the bitmap lands at index only when index equals
        // the size; for example, with 2 pieces, setPiece(5, b) stores b at 2.
        if (index < pieces.size()) pieces.set(index, bitmap);
        else pieces.add(bitmap);
        invalidate();
    }

    /** Border width in px: the gap between pieces and around them. */
    public void setBorder(float border) {
        this.border = border;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    /** Width over height of the collage; 0 fills the view. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        invalidate();
    }

    public void setCollageBackground(int color, Bitmap image) {
        backgroundColor = color;
        backgroundImage = image;
        invalidate();
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int index) {
        selected = index;
        invalidate();
    }

    /** The largest rectangle of the ratio centred in a width x height view. */
    public static RectF canvasRect(float width, float height, float ratio) {
        if (ratio <= 0) return new RectF(0, 0, width, height);
        // The width is capped both by the view width and by what the height allows. For example, a
        // 1000 x 800 view with ratio 2 gives 1000 x 500, centred with 150 px above and below;
        // ratio 1 gives 800 x 800 with 100 px on each side.
        float w = Math.min(width, height * ratio), h = w / ratio;
        return new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
    }

    /** Where piece index is drawn: its area in the canvas, leaving the border on every side. */
    public static RectF pieceRect(RectF canvas, RectF area, float border) {
        // Areas are scaled into the canvas minus one border, then each edge moves half a border
        // inward. For example, a canvas 1000 wide with border 20 and areas 0 to 0.5 and 0.5 to 1
        // gives pieces from 20 to 490 and from 510 to 980, a 20 px gap everywhere.
        float half = border / 2;
        float w = canvas.width() - border, h = canvas.height() - border;
        return new RectF(canvas.left + half + area.left * w + half, canvas.top + half + area.top * h + half,
                canvas.left + half + area.right * w - half, canvas.top + half + area.bottom * h - half);
    }

    public RectF getCanvasRect() {
        return canvasRect(getWidth(), getHeight(), ratio);
    }

    public RectF getPieceRect(int index) {
        // Requires a layout to be set, and the index must be below its area count.
        return pieceRect(getCanvasRect(), layout.getArea(index), border);
    }

    /** The piece under the point, or -1. */
    public int findPiece(float x, float y) {
        // Returns the first area in layout order that holds the point; points in the border gaps,
        // or any point when there is no layout, give -1.
        for (int i = 0; layout != null && i < layout.getAreaCount(); i++) {
            if (getPieceRect(i).contains(x, y)) return i;
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF bounds = getCanvasRect();
        paint.setColor(backgroundColor);
        // The colour is drawn first, so a background image, if any, covers it within the canvas
        // bounds.
        canvas.drawRect(bounds, paint);
        if (backgroundImage != null) drawCropped(canvas, backgroundImage, bounds);
        for (int i = 0; layout != null && i < layout.getAreaCount(); i++) {
            RectF rect = getPieceRect(i);
            Path clip = new Path();
            clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.save();
            // Clipping to the rounded rect gives the piece its corners; save and restore keep this
            // clip from reaching the next piece.
            canvas.clipPath(clip);
            if (i < pieces.size()) {
                drawCropped(canvas, pieces.get(i), rect);
            } else {
                canvas.drawColor(Color.LTGRAY);
            }
            canvas.restore();
            // The selection frame is drawn after restore, so the piece's clip does not cut it.
            if (i == selected) canvas.drawRoundRect(rect, radius, radius, frame);
        }
    }

    private void drawCropped(Canvas canvas, Bitmap bitmap, RectF rect) {
        // The larger of the two scales makes the bitmap cover the whole rect; for example, 400 x
        // 200 into 100 x 100 scales by 0.5 to 200 x 100, centred, and 50 px on each side are
        // clipped.
        float scale = Math.max(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate(rect.centerX() - bitmap.getWidth() * scale / 2, rect.centerY() - bitmap.getHeight() * scale / 2);
        canvas.save();
        canvas.clipRect(rect);
        canvas.drawBitmap(bitmap, m, paint);
        canvas.restore();
    }
}
