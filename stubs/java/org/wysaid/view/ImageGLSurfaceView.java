// Stand-in for CGE's (org.wysaid android-gpuimage-plus) ImageGLSurfaceView, a native GL filter
// view, which is not served. It draws the image with the filter applied by CGENativeLibrary, in
// plain Android graphics, fitted and centred in the view.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.texUtils.TextureRenderer;

/**
 * A plain View here, where CGE's class is a GLSurfaceView; the result is drawn with a Canvas in
 * onDraw.
 */
public class ImageGLSurfaceView extends View {
    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    private Bitmap image, result;
    private String config = "";
    private float intensity = 1f;

    public ImageGLSurfaceView(Context context) {
        this(context, null);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bmp) {
        image = bmp;
        update();
    }

    public void setFilterWithConfig(String config) {
        this.config = config == null ? "" : config;
        update();
    }

    public void setFilterIntensity(float intensity) {
        this.intensity = intensity;
        update();
    }

    /**
     * Calls back at once on the caller's thread, where CGE's class queues the work on its GL
     * thread and calls back from there.
     */
    public void getResultBitmap(QueryResultBitmapCallback callback) {
        callback.get(image == null ? null : CGENativeLibrary.filterImage_MultipleEffects(image, config, intensity));
    }

    /** The image's rectangle when fitted and centred in the view (the image's own size before layout). */
    public TextureRenderer.Viewport getRenderViewport() {
        if (image == null) return new TextureRenderer.Viewport(0, 0, getWidth(), getHeight());
        if (getWidth() == 0 || getHeight() == 0) return new TextureRenderer.Viewport(0, 0, image.getWidth(), image.getHeight());
        float scale = Math.min(getWidth() / (float) image.getWidth(), getHeight() / (float) image.getHeight());
        int w = Math.round(image.getWidth() * scale), h = Math.round(image.getHeight() * scale);
        return new TextureRenderer.Viewport((getWidth() - w) / 2, (getHeight() - h) / 2, w, h);
    }

    private void update() {
        result = image == null || config.isEmpty() ? image : CGENativeLibrary.filterImage_MultipleEffects(image, config, intensity);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (result == null) return;
        TextureRenderer.Viewport v = getRenderViewport();
        canvas.drawBitmap(result, null, new Rect(v.x, v.y, v.x + v.width, v.y + v.height), null);
    }
}
