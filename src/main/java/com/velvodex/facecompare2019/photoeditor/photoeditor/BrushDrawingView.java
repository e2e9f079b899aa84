/*
 * Records finger drawing over a photo as an ordered list of committed strokes, each either a
 * copied path with its paint or a bitmap stamp, and renders that list on screen and into an
 * exported bitmap. Touch events drive beginStroke, extendStroke and finishStroke in that order,
 * and finishStroke groups what one gesture produced into a single undo entry. Undo and redo move
 * these groups between undoStack, redoStack and the strokes render list. The int drawMode chooses
 * behaviour: mode 2 adds a blurred outer glow path, mode 3 places bitmap stamps from the current
 * magic brush, and enableEraser sets mode 4. Most setters funnel through setBrushDrawingMode and
 * prepareBrushPaints, which rebuild the shared paints from brushSize and opacity.
 */
package com.velvodex.facecompare2019.photoeditor.photoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velvodex.facecompare2019.photoeditor.features.brush.MagicBrushAdapter;
import com.velvodex.facecompare2019.photoeditor.util.ColorPalette;
import com.velvodex.facecompare2019.photoeditor.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Stack;

public class BrushDrawingView extends View {

    /**
     * One committed render item. Each constructor sets exactly one of pathStroke or stamp, and
     * both draw loops check stamp first.
     */
    class Stroke {
        PathStroke pathStroke;
        Stamp stamp;

        Stroke(PathStroke pathStroke) {
            this.pathStroke = pathStroke;
        }

        Stroke(Stamp stamp) {
            this.stamp = stamp;
        }
    }

    /**
     * Snapshot of a finished path. The constructor copies both the Path and the Paint, so a later
     * reset of currentPath or a change to brushPaint does not alter strokes already on the list.
     */
    public static class PathStroke {
        private Path path;
        private Paint paint;

        public PathStroke(Path path, Paint paint) {
            this.paint = new Paint(paint);
            this.path = new Path(path);
        }

        public Path getPath() {
            return path;
        }

        public Paint getPaint() {
            return paint;
        }
    }

    /**
     * A bitmap drawn into a fixed rectangle. index records which brush image was used, so the next
     * stamp can pick a different one.
     */
    public static final class Stamp {
        public int left, top;
        int right, bottom;
        public Bitmap bitmap;
        int index;

        Stamp(int left, int top, int right, int bottom, int index, Bitmap bitmap) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.bitmap = bitmap;
            this.index = index;
        }
    }

    /**
     * Position of the last placed stamp. finishStroke resets it to 0, so the first stamp of a
     * gesture is spaced from the origin.
     */
    private float lastStampX, lastStampY;
    private Path currentPath;
    private Paint brushPaint;
    private Paint blurPaint;
    private Paint stampPaint;
    /**
     * Used directly as the stroke width of the path paints. The blur paint is 1.1 times wider, so
     * 25 gives 27.5.
     */
    private float brushSize = 25;
    private float eraserSize = 50;
    private int opacity = 255;
    /**
     * Render list, drawn bottom to top. undoStack and redoStack hold the same Stroke objects,
     * grouped per gesture.
     */
    private Stack<Stroke> strokes = new Stack<>();
    private Stack<List<Stroke>> undoStack = new Stack<>();
    private Stack<List<Stroke>> redoStack = new Stack<>();
    private int drawMode;
    private boolean brushDrawingMode;
    private Canvas drawCanvas;
    private float lastX;
    private float lastY;
    private BrushViewChangeListener viewChangeListener;
    /**
     * Field initializers run after the View super constructor returns, so getContext() is already
     * available here. brushSizePx is the side length of a stamp and stampSpacing the extra gap
     * between stamps.
     */
    private int brushSizePx = DisplayUtils.dpToPx(getContext(), 25);
    private int stampSpacing = DisplayUtils.dpToPx(getContext(), 3);
    /**
     * Stamps placed during the current mode-3 gesture, collected so finishStroke can push them as
     * one undo group.
     */
    private List<Stroke> magicStrokes = new ArrayList<>();
    private BrushItem currentMagicBrush;
    /**
     * Reused by both draw loops, so no Rect is allocated per stamp.
     */
    private Rect stampBounds = new Rect();

    public BrushDrawingView(Context context) {
        this(context, null);
    }

    public BrushDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public BrushDrawingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Resets the three paints to drawing defaults from brushSize and opacity, putting back
     * SRC_OVER in place of the eraser's CLEAR mode. It also starts a fresh currentPath, which
     * discards any path in progress. setAlpha runs after any colour was set, so opacity overrides
     * the alpha of a chosen colour, while the colours themselves are left as they were.
     */
    private void prepareBrushPaints() {
        brushDrawingMode = true;
        currentPath = new Path();
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setAlpha(opacity);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        blurPaint.setAntiAlias(true);
        blurPaint.setDither(true);
        blurPaint.setStyle(Paint.Style.STROKE);
        blurPaint.setStrokeJoin(Paint.Join.ROUND);
        blurPaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.OUTER));
        blurPaint.setStrokeCap(Paint.Cap.ROUND);
        blurPaint.setStrokeWidth(brushSize * 1.1f);
        blurPaint.setAlpha(opacity);
        blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        stampPaint.setStyle(Paint.Style.FILL);
        stampPaint.setStrokeJoin(Paint.Join.ROUND);
        stampPaint.setStrokeCap(Paint.Cap.ROUND);
        stampPaint.setStrokeWidth(brushSize);
        stampPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    }

    /**
     * Builds the paints with the first palette colour and hides the view until drawing mode is
     * switched on. The second setLayerType call leaves a software layer in effect.
     */
    private void initPaints() {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        brushPaint = new Paint();
        currentPath = new Path();
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        brushPaint.setColor(Color.parseColor(ColorPalette.getColors().get(0)));
        brushPaint.setStyle(Paint.Style.FILL);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setAlpha(opacity);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        blurPaint = new Paint();
        blurPaint.setAntiAlias(true);
        blurPaint.setDither(true);
        blurPaint.setStyle(Paint.Style.STROKE);
        blurPaint.setStrokeJoin(Paint.Join.ROUND);
        blurPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.OUTER));
        blurPaint.setStrokeCap(Paint.Cap.ROUND);
        blurPaint.setStrokeWidth(brushSize * 1.1f);
        blurPaint.setColor(Color.parseColor(ColorPalette.getColors().get(0)));
        blurPaint.setAlpha(opacity);
        blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        stampPaint = new Paint();
        stampPaint.setStyle(Paint.Style.FILL);
        stampPaint.setStrokeJoin(Paint.Join.ROUND);
        stampPaint.setStrokeCap(Paint.Cap.ROUND);
        stampPaint.setStrokeWidth(brushSize);
        stampPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        setVisibility(View.GONE);
    }

    /**
     * Moves under 4 px on both axes are ignored, so tiny moves add no segment. Outside mode 3 the
     * path gets a quadratic curve that uses the previous point as control and ends at the
     * midpoint: last (10,10) and new (20,30) give quadTo(10,10,15,20), which smooths the line.
     */
    private void extendStroke(int x, int y) {
        float dx = Math.abs(x - lastX), dy = Math.abs(y - lastY);
        if (dx < 4 && dy < 4) {
            return;
        }
        // In mode 3 a stamp is placed only once the touch has moved more than brushSizePx +
        // stampSpacing from the last stamp on either axis. With 50 and 6 px, a move of 57 px to
        // the right places one.
        if (drawMode != 3) {
            currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        } else if ((Math.abs(x - lastStampX) > brushSizePx + stampSpacing) || (Math.abs(y - lastStampY) > brushSizePx + stampSpacing)) {
            // place a new stamp, avoiding the image used by the previous one
            Random random = new Random();
            int index;
            int prevIndex = -1;
            List<Stamp> stamps = currentMagicBrush.getStamps();
            if (stamps.size() > 0) prevIndex = stamps.get(stamps.size() - 1).index;
            // Draws random indexes until one differs from the last stamp's index, so consecutive
            // stamps use different images. With no previous stamp, prevIndex is -1 and never
            // matches.
            do {
                index = random.nextInt(currentMagicBrush.getImages().size());
            } while (index == prevIndex);
            Stamp stamp = new Stamp(x, y, x + brushSizePx, y + brushSizePx, index,
                    currentMagicBrush.getBitmap(index));
            // The stamp goes into the brush's own list, into the render list so it shows during
            // the gesture, and into magicStrokes for undo grouping.
            stamps.add(stamp);
            Stroke stroke = new Stroke(stamp);
            strokes.push(stroke);
            magicStrokes.add(stroke);
            lastStampX = x;
            lastStampY = y;
        }
    }

    /**
     * A new gesture discards the redo history, because redone groups would no longer follow the
     * current state. In mode 3 the stamp group for this gesture starts empty.
     */
    private void beginStroke(float x, float y) {
        redoStack.clear();
        currentPath.reset();
        currentPath.moveTo(x, y);
        lastX = x;
        lastY = y;
        if (viewChangeListener != null) {
            viewChangeListener.onStartDrawing();
        }
        if (drawMode == 3) magicStrokes.clear();
    }

    private void finishStroke() {
        if (drawMode != 3) {
            List<Stroke> newlyPushed = new ArrayList<>();
            Stroke stroke = new Stroke(new PathStroke(currentPath, brushPaint));
            strokes.push(stroke);
            newlyPushed.add(stroke);
            // Mode 2 commits a second copy of the path with the blur paint, so the glow and the
            // core are undone together.
            if (drawMode == 2) {
                stroke = new Stroke(new PathStroke(currentPath, blurPaint));
                strokes.push(stroke);
                newlyPushed.add(stroke);
            }
            undoStack.push(newlyPushed);
        } else {
            // A copy is pushed because magicStrokes is cleared and reused on the next gesture.
            undoStack.push(new ArrayList<>(magicStrokes));
            magicStrokes.clear();
        }
        // A fresh path means onDraw shows no live path until the next touch down. The committed
        // PathStroke already holds its own copy.
        currentPath = new Path();
        if (viewChangeListener != null) {
            viewChangeListener.onStopDrawing();
            viewChangeListener.onViewAdd(this);
        }
        lastStampX = 0;
        lastStampY = 0;
    }

    /**
     * Strokes committed with this paint keep CLEAR in their copied paint, so when drawn they
     * remove pixels of earlier strokes in the same layer. prepareBrushPaints restores SRC_OVER and
     * brushSize, so any setter that calls setBrushDrawingMode(true) ends erasing.
     */
    public void enableEraser() {
        brushDrawingMode = true;
        drawMode = 4;
        brushPaint.setStrokeWidth(eraserSize);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Clears the render list and both histories, then releases every loaded item in
     * MagicBrushAdapter.brushes and marks it unloaded.
     */
    public void clearAll() {
        redoStack.clear();
        strokes.clear();
        undoStack.clear();
        // release resources
        for (BrushItem item : MagicBrushAdapter.brushes) {
            if (item.isLoaded()) {
                item.release();
                item.setLoaded(false);
            }
        }
        if (drawCanvas != null) drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    /**
     * Makes a new bitmap the size of the view, stretches the background to fill it, then draws the
     * strokes over it in render order. The view must have a non-zero size, because
     * Bitmap.createBitmap rejects zero dimensions.
     */
    public Bitmap drawOnBitmap(Bitmap background) {
        int width = getWidth();
        int height = getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, null, new RectF(0, 0, width, height), null);
        // The strokes get a layer of their own, so the eraser's CLEAR takes out strokes, not the photo.
        canvas.saveLayer(null, null);
        for (Stroke stroke : strokes) {
            if (stroke.stamp != null) {
                stampBounds.set(stroke.stamp.left, stroke.stamp.top,
                        stroke.stamp.right, stroke.stamp.bottom);
                canvas.drawBitmap(stroke.stamp.bitmap, null, stampBounds, stampPaint);
            } else if (stroke.pathStroke != null) {
                canvas.drawPath(stroke.pathStroke.getPath(), stroke.pathStroke.getPaint());
            }
        }
        canvas.restore();
        return result;
    }

    public int getBrushColor() {
        return brushPaint.getColor();
    }

    public boolean getBrushDrawingMode() {
        return brushDrawingMode;
    }

    public float getBrushSize() {
        return brushSize;
    }

    public float getEraserSize() {
        return eraserSize;
    }

    /**
     * Pushes the most recently undone group back onto the render list and the undo history.
     * onViewAdd fires even when nothing was redone. Returns whether further redo steps remain.
     */
    public boolean redo() {
        if (!redoStack.empty()) {
            List<Stroke> strokes = redoStack.pop();
            for (Stroke stroke : strokes) {
                this.strokes.push(stroke);
            }
            undoStack.push(strokes);
            invalidate();
        }
        if (viewChangeListener != null)
            viewChangeListener.onViewAdd(this);
        return !redoStack.empty();
    }

    /**
     * removeAll matches the group's exact Stroke objects, since Stroke keeps Object identity for
     * equality, so only that gesture's items leave the render list, wherever they sit.
     * onViewRemoved fires even on an empty stack. Returns whether more undo steps remain.
     */
    public boolean undo() {
        if (!undoStack.empty()) {
            List<Stroke> strokes = undoStack.pop();
            redoStack.push(strokes);
            this.strokes.removeAll(strokes);
            invalidate();
        }
        if (viewChangeListener != null)
            viewChangeListener.onViewRemoved(this);
        return !undoStack.empty();
    }

    /**
     * Draws committed strokes bottom to top, then the live path. In mode 2 the blur is drawn
     * before the core, so the glow sits underneath. In mode 3 stamps show through the render list
     * instead.
     */
    @Override
    public void onDraw(Canvas canvas) {
        for (Stroke stroke : strokes) {
            if (stroke.stamp != null) {
                stampBounds.set(stroke.stamp.left, stroke.stamp.top,
                        stroke.stamp.right, stroke.stamp.bottom);
                canvas.drawBitmap(stroke.stamp.bitmap, null, stampBounds, stampPaint);
            } else if (stroke.pathStroke != null) {
                canvas.drawPath(stroke.pathStroke.getPath(), stroke.pathStroke.getPaint());
            }
        }
        if (drawMode == 2) canvas.drawPath(currentPath, blurPaint);
        canvas.drawPath(currentPath, brushPaint);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        // The offscreen canvas is allocated only for positive sizes, because Bitmap.createBitmap
        // rejects zero.
        if (width > 0 && height > 0) {
            Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(canvasBitmap);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false when drawing mode is off, so touches reach the views beneath. Otherwise
        // the gesture is consumed and the view redraws after every event, with coordinates
        // truncated to whole pixels.
        if (!brushDrawingMode) return false;
        int x = (int) event.getX(), y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                beginStroke(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                extendStroke(x, y);
                break;
            case MotionEvent.ACTION_UP:
                finishStroke();
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Mode 1 colours the core path and mode 2 the glow, while the core stays white from
     * setDrawMode. Other modes keep their colours but still reset the paints.
     */
    public void setBrushColor(int color) {
        if (drawMode == 1)
            brushPaint.setColor(color);
        else if (drawMode == 2)
            blurPaint.setColor(color);
        setBrushDrawingMode(true);
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        this.brushDrawingMode = brushDrawingMode;
        if (brushDrawingMode) {
            setVisibility(View.VISIBLE);
            prepareBrushPaints();
        }
    }

    public void setBrushEraserColor(int color) {
        brushPaint.setColor(color);
        setBrushDrawingMode(true);
    }

    /**
     * Stores the new width and switches to erasing at once.
     */
    public void setBrushEraserSize(float brushEraserSize) {
        this.eraserSize = brushEraserSize;
        enableEraser();
    }

    /**
     * In mode 3 the value is truncated to a whole number and converted with dpToPx into the stamp
     * size. Otherwise it is kept as given and used unconverted as the stroke width.
     */
    public void setBrushSize(float sizeInDp) {
        if (drawMode == 3) {
            brushSizePx = DisplayUtils.dpToPx(getContext(), (int) sizeInDp);
        } else {
            this.brushSize = sizeInDp;
            setBrushDrawingMode(true);
        }
    }

    public void setBrushViewChangeListener(BrushViewChangeListener listener) {
        viewChangeListener = listener;
    }

    public void setCurrentMagicBrush(BrushItem item) {
        currentMagicBrush = item;
    }

    /**
     * Sets the colours for the mode, then re-prepares the paints. This sets brushDrawingMode to
     * true but, unlike setBrushDrawingMode, does not make the view visible.
     */
    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
        if (drawMode == 2) {
            brushPaint.setColor(Color.WHITE);
            blurPaint.setColor(Color.parseColor(ColorPalette.getColors().get(0)));
            prepareBrushPaints();
        } else {
            brushPaint.setColor(Color.parseColor(ColorPalette.getColors().get(0)));
            prepareBrushPaints();
        }
    }

    /**
     * Applied to both path paints through prepareBrushPaints. Paint.setAlpha expects a value from
     * 0 to 255.
     */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
        setBrushDrawingMode(true);
    }
}
