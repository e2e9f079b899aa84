/*
 * Keeps a mask bitmap at the photo's resolution and maps touches from view coordinates into photo
 * pixels, stroking them onto the mask. A stroke paints white to reveal the effect or clears pixels
 * to hide it. Drawing lays the photo down and then composites the effect through the mask in an
 * offscreen layer, so the effect shows only where the mask is opaque. onSizeChanged fits the photo
 * into the view and sets the frame that both drawing and touch mapping use. getResult runs the
 * same composite at full size onto a copy of the photo.
 */
package com.velvodex.facecompare2019.photoeditor.features.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a photo with an effect layer over it, through a mask that the finger paints: either
 * painting brings the effect in, or the effect starts everywhere and painting wipes it off.
 */
public class MaskBrushView extends View {
    private final Bitmap photo, effect, mask;
    private final Canvas maskCanvas;
    private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG), maskPaint = new Paint();
    private final RectF frame = new RectF();
    private float lastX, lastY, brushDp = 30;

    public MaskBrushView(Context context, Bitmap photo, Bitmap effect, boolean paintAdds) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        this.photo = photo;
        this.effect = effect;
        // A new bitmap is fully transparent, so in add mode no effect shows until it is painted.
        mask = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(mask);
        // In wipe mode the mask starts opaque, so the effect covers the whole photo at first.
        if (!paintAdds) maskCanvas.drawColor(Color.WHITE);
        stroke.setColor(Color.WHITE);
        stroke.setStrokeCap(Paint.Cap.ROUND);
        stroke.setStrokeWidth(1);
        // CLEAR makes strokes erase mask pixels instead of painting them, so painting removes the
        // effect.
        if (!paintAdds) stroke.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // DST_IN keeps what is already in the layer only where the mask has alpha; the mask's
        // colour plays no part.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setBrushSize(float dp) {
        brushDp = dp;
    }

    /** The photo with the effect where the mask shows it. */
    public Bitmap getResult() {
        // The photo copy is already the base, so draw is told not to put the photo down again.
        Bitmap out = photo.copy(Bitmap.Config.ARGB_8888, true);
        draw(new Canvas(out), new RectF(0, 0, out.getWidth(), out.getHeight()), false);
        return out;
    }

    private void draw(Canvas canvas, RectF to, boolean withPhoto) {
        if (withPhoto) canvas.drawBitmap(photo, null, to, null);
        // The layer keeps the effect and the mask apart from the photo, so DST_IN cuts only the
        // effect; restoring blends the cut effect over the photo.
        int layer = canvas.saveLayer(to, null);
        canvas.drawBitmap(effect, null, to, null);
        canvas.drawBitmap(mask, null, to, maskPaint);
        canvas.restoreToCount(layer);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // The smaller ratio keeps the whole photo visible: a 2000x1000 photo in a 1000x1000 view
        // gives s = 0.5 and a 1000x500 frame with 250 px above and below.
        float s = Math.min(width / (float) photo.getWidth(), height / (float) photo.getHeight());
        float w = photo.getWidth() * s, h = photo.getHeight() * s;
        frame.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        draw(canvas, frame, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // View-to-photo factor; the max avoids dividing by zero before the first layout. In the
        // example above, a touch at (500, 500) gives scale 2 and the photo point (1000, 500).
        float scale = photo.getWidth() / Math.max(1f, frame.width());
        float x = (e.getX() - frame.left) * scale, y = (e.getY() - frame.top) * scale;
        // A new touch starts its line at the touch point itself, so it never joins the previous
        // gesture.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        }
        // The size is in dp, turned into screen pixels and then photo pixels, so the stroke looks
        // equally wide on screen whatever the photo's resolution.
        stroke.setStrokeWidth(brushDp * getResources().getDisplayMetrics().density * scale);
        maskCanvas.drawLine(lastX, lastY, x, y, stroke);
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
