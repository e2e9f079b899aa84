/*
 * Stacks three full-size children inside the sticker container: an ImageView with the plain photo,
 * a GL view that shows the photo with the current CGE rules, and the brush layer. setImageSource
 * gives the same bitmap to both photo views and asks for a new layout. onMeasure then gives the
 * view the photo's aspect ratio, and onLayout fits the brush layer to the GL view's render
 * viewport. The rule string is kept here so the controller can read it back. renderWithStickers
 * takes the GL result and redraws the stickers onto it in photo pixels.
 */
package com.velvodex.facecompare2019.photoeditor.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvodex.facecompare2019.photoeditor.sticker.StickerItem;
import com.velvodex.facecompare2019.photoeditor.sticker.StickerView;

import org.wysaid.texUtils.TextureRenderer;
import org.wysaid.view.ImageGLSurfaceView;

/**
 * The photo being edited: the plain photo lies under the filter view, which shows it with the live
 * filter (made transparent, it lets the plain photo compare), the brush layer
 * lies over the photo's rectangle and the stickers are drawn on top. A free side takes the photo's
 * aspect ratio.
 */
public class PhotoEditorView extends StickerView {
    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    private final ImageView original;
    private final ImageGLSurfaceView glView;
    /**
     * Package visible; EditorController takes the brush layer from here to set brush modes and to
     * listen for strokes.
     */
    final BrushDrawingView brushView;
    private Bitmap source;
    /**
     * Holds the rules last given to the GL view, which getFilterEffect returns; the empty string
     * means no filter.
     */
    private String filter = "";

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        original = new ImageView(context);
        glView = new ImageGLSurfaceView(context);
        brushView = new BrushDrawingView(context);
        // Added in this order, so the plain photo lies beneath the filtered view and the brush
        // layer lies above both.
        addView(original, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(glView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(brushView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setImageSource(Bitmap bitmap) {
        source = bitmap;
        original.setImageBitmap(bitmap);
        glView.setImageBitmap(bitmap);
        // A new photo's aspect ratio changes the measured size, so a new layout pass is requested.
        requestLayout();
    }

    public Bitmap getCurrentBitmap() {
        return source;
    }

    public ImageGLSurfaceView getGLSurfaceView() {
        return glView;
    }

    public void setFilterEffect(String config) {
        filter = config;
        glView.setFilterWithConfig(config);
    }

    /** The live filter that the view shows now. */
    String getFilterEffect() {
        return filter;
    }

    public void setFilterIntensity(float intensity) {
        glView.setFilterIntensity(intensity);
    }

    /** The photo with the live filter applied. */
    public void captureBitmap(BitmapCallback callback) {
        glView.getResultBitmap(callback::onBitmapReady);
    }

    /** The filtered photo with the stickers drawn on it, at the photo's resolution. */
    Bitmap renderWithStickers() {
        Bitmap[] result = new Bitmap[1];
        // Copied into a mutable ARGB_8888 bitmap so the stickers can be drawn on it; the lines
        // below read result[0] straight after this call.
        glView.getResultBitmap(b -> result[0] = b.copy(Bitmap.Config.ARGB_8888, true));
        TextureRenderer.Viewport v = glView.getRenderViewport();
        Canvas canvas = new Canvas(result[0]);
        // Maps the on-screen viewport onto the result bitmap: a 3000 px wide photo shown 1000 px
        // wide gives a horizontal scale of 3.
        canvas.scale(result[0].getWidth() / (float) v.width, result[0].getHeight() / (float) v.height);
        // Sticker positions are in this view's coordinates; subtracting the GL view's offset and
        // the viewport origin moves the viewport's top-left corner to the bitmap's origin before
        // scaling.
        canvas.translate(-v.x - glView.getLeft(), -v.y - glView.getTop());
        // Parts of stickers outside the viewport land outside the bitmap and are clipped.
        for (StickerItem sticker : getStickers()) sticker.draw(canvas);
        return result[0];
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Until a photo is set, measuring is left unchanged to the parent class.
        if (source != null) {
            int w = MeasureSpec.getSize(widthSpec), h = MeasureSpec.getSize(heightSpec);
            // A height that is not fixed follows the width: width 1080 and a 4000x3000 photo give
            // 1080 * 3000 / 4000 = 810, capped by an AT_MOST height.
            if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
                int fit = w * source.getHeight() / source.getWidth();
                h = MeasureSpec.getMode(heightSpec) == MeasureSpec.AT_MOST ? Math.min(h, fit) : fit;
            } else if (MeasureSpec.getMode(widthSpec) != MeasureSpec.EXACTLY) {
                // Reached only with a fixed height and a free width: height 800 and a 4000x3000
                // photo give 800 * 4000 / 3000 = 1066 after integer division.
                int fit = h * source.getWidth() / source.getHeight();
                w = MeasureSpec.getMode(widthSpec) == MeasureSpec.AT_MOST ? Math.min(w, fit) : fit;
            }
            // Both sides are passed on as exact, so the children are measured at the final size;
            // sides that were already exact stay as given.
            widthSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            heightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The parent class first gives every child the full area; the brush layer is then laid out
        // again over only the GL view's render viewport, where the photo shows.
        super.onLayout(changed, left, top, right, bottom);
        TextureRenderer.Viewport v = glView.getRenderViewport();
        brushView.layout(v.x, v.y, v.x + v.width, v.y + v.height);
    }
}
