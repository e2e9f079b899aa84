/*
 * Wraps a PhotoEditorView, passing brush settings to its brush layer and filter rules to its live
 * filter view. It registers as the brush layer's listener, counts strokes as they are added and
 * removed, and forwards those events to the optional EditorCallback as BRUSH_DRAWING.
 * getCurrentFilter captures the live rules and later applies them to any bitmap, together with the
 * brush drawing while strokes remain. It is built through Builder, which sets whether the view
 * saves its state before the controller is made.
 */
package com.velvodex.facecompare2019.photoeditor.photoeditor;

import android.app.Activity;
import android.graphics.Bitmap;

import com.velvodex.facecompare2019.photoeditor.features.adjust.AdjustAdapter;

import org.wysaid.nativePort.CGENativeLibrary;

import java.util.List;

/** Edits a PhotoEditorView: its brush layer, its live filter and the rendering of its stickers. */
public class EditorController implements BrushViewChangeListener {
    public interface Filter {
        Bitmap apply(Bitmap bitmap);
    }

    private final PhotoEditorView view;
    private final BrushDrawingView brush;
    private EditorCallback callback;
    /**
     * Strokes now on the brush layer: it goes up on each add, goes down on each removal but never
     * below 0, and applyBrush resets it.
     */
    private int strokes;

    private EditorController(PhotoEditorView view) {
        this.view = view;
        brush = view.brushView;
        // Registers this controller for the brush layer's stroke events, which drive the stroke
        // count.
        brush.setBrushViewChangeListener(this);
    }

    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    public void setBrushEnabled(boolean enabled) {
        brush.setBrushDrawingMode(enabled);
    }

    /** 1 draws, 2 draws with a glow, 3 stamps the magic brush's images. */
    public void setBrushType(int type) {
        brush.setDrawMode(type);
    }

    public void setBrushSize(int size) {
        brush.setBrushSize(size);
    }

    public void setEraseSize(int size) {
        brush.setBrushEraserSize(size);
    }

    public void enableEraser() {
        brush.enableEraser();
    }

    public void setBrushColor(int color) {
        brush.setBrushColor(color);
    }

    public void setBrushItem(BrushItem item) {
        brush.setCurrentMagicBrush(item);
    }

    /** Ends a brush session: the brush layer's strokes are cleared. */
    public void applyBrush() {
        // With the count at 0, filters returned by getCurrentFilter stop drawing the brush layer
        // onto bitmaps.
        strokes = 0;
        brush.clearAll();
    }

    public void undo() {
        brush.undo();
    }

    public void redo() {
        brush.redo();
    }

    /** Sets the live filter to the adjustments' combined rules. */
    public void setAdjustValues(List<AdjustAdapter.AdjustItem> items) {
        StringBuilder rules = new StringBuilder();
        // Each item's rules are joined in list order with nothing added between them.
        for (AdjustAdapter.AdjustItem item : items) rules.append(item.toConfig());
        setFilter(rules.toString());
    }

    public void setFilter(String config) {
        view.setFilterEffect(config);
    }

    /** What the photo looks like now: the live filter, and the brush strokes drawn over it. */
    public Filter getCurrentFilter() {
        // The rules are read now, so later filter changes do not affect the returned Filter; the
        // stroke count and the brush layer are read each time it runs.
        String config = view.getFilterEffect();
        return bitmap -> {
            // An empty rule string skips the native call and uses the input bitmap itself.
            Bitmap out = config.isEmpty() ? bitmap : CGENativeLibrary.filterImage_MultipleEffects(bitmap, config, 1f);
            // With no strokes, or before the brush layer is laid out, the filtered bitmap is
            // returned without drawing.
            if (strokes == 0 || brush.getWidth() == 0) return out;
            // Whatever size drawOnBitmap returns, the result is scaled to the filtered bitmap's
            // width and height.
            return Bitmap.createScaledBitmap(brush.drawOnBitmap(out), out.getWidth(), out.getHeight(), true);
        };
    }

    /** The photo with its filter and stickers, delivered on the calling thread. */
    public void requestBitmap(PhotoEditorView.BitmapCallback callback) {
        // Rendering happens directly, so the callback runs before requestBitmap returns.
        callback.onBitmapReady(view.renderWithStickers());
    }

    @Override
    public void onStartDrawing() {
        // The callback is optional; events that arrive before setCallback are dropped.
        if (callback != null) callback.onStartViewChange(ViewType.BRUSH_DRAWING);
    }

    @Override
    public void onStopDrawing() {
        if (callback != null) callback.onStopViewChange(ViewType.BRUSH_DRAWING);
    }

    @Override
    public void onViewAdd(BrushDrawingView brushDrawingView) {
        // Counted even when there is no callback, so the count is right if one is set later.
        strokes++;
        if (callback != null) callback.onViewAdded(ViewType.BRUSH_DRAWING, strokes);
    }

    @Override
    public void onViewRemoved(BrushDrawingView brushDrawingView) {
        // Clamped at 0, so removals after applyBrush's reset cannot make the count negative.
        strokes = Math.max(0, strokes - 1);
        if (callback != null) callback.onViewRemoved(ViewType.BRUSH_DRAWING, strokes);
    }

    public static class Builder {
        private final PhotoEditorView view;
        private boolean saveEnabled;

        public Builder(Activity activity, PhotoEditorView view) {
            this.view = view;
        }

        /** Whether the editor view keeps its state when the activity is recreated. */
        public Builder setSaveEnabled(boolean enabled) {
            saveEnabled = enabled;
            return this;
        }

        public EditorController build() {
            // Applied to the editor view when build runs; changing the builder afterwards has no
            // effect on it.
            view.setSaveEnabled(saveEnabled);
            return new EditorController(view);
        }
    }
}
