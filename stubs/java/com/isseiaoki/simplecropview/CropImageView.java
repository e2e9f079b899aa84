// Stand-in for SimpleCropView's CropImageView (com.isseiaoki.simplecropview), which is not
// served: shows the image fitted in the view with a crop frame that a drag moves (inside) or
// resizes (near a corner, keeping the chosen ratio), turns it by 90 degrees and crops.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum CropMode { FREE, CUSTOM }

    public enum RotateDegrees {
        ROTATE_90D(90);
        final int value;

        RotateDegrees(int value) {
            this.value = value;
        }
    }

    private Bitmap source;
    private final RectF image = new RectF(), frame = new RectF();
    private float ratioX, ratioY, lastX, lastY;
    private boolean resizing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        source = bm;
        super.setImageBitmap(bm);
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        // Unlike SimpleCropView, which applies the given mode, any mode here, CUSTOM included,
        // drops the ratio and leaves the frame free.
        ratioX = ratioY = 0;
        resetFrame();
    }

    public void setCustomRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        resetFrame();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (source == null) return;
        Matrix m = new Matrix();
        m.postRotate(degrees.value);
        setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true));
    }

    /** The part of the image under the frame, at the image's own resolution. */
    public Bitmap getCroppedBitmap() {
        if (source == null) return null;
        if (image.isEmpty()) return source;
        float s = source.getWidth() / image.width();
        int x = Math.max(0, Math.round((frame.left - image.left) * s)), y = Math.max(0, Math.round((frame.top - image.top) * s));
        int w = Math.min(source.getWidth() - x, Math.round(frame.width() * s)), h = Math.min(source.getHeight() - y, Math.round(frame.height() * s));
        return Bitmap.createBitmap(source, x, y, Math.max(1, w), Math.max(1, h));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetFrame();
    }

    private void resetFrame() {
        if (source == null || getWidth() == 0) return;
        float s = Math.min(getWidth() / (float) source.getWidth(), getHeight() / (float) source.getHeight());
        float w = source.getWidth() * s, h = source.getHeight() * s;
        image.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        frame.set(image);
        if (ratioX > 0 && ratioY > 0) {
            float fw = Math.min(w, h * ratioX / ratioY), fh = fw * ratioY / ratioX;
            frame.set(image.centerX() - fw / 2, image.centerY() - fh / 2, image.centerX() + fw / 2, image.centerY() + fh / 2);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY(), dx = x - lastX, dy = y - lastY;
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the bottom-right corner resizes here, unlike SimpleCropView, whose frame has a
            // handle at each corner.
            resizing = Math.hypot(x - frame.right, y - frame.bottom) < 60 * getResources().getDisplayMetrics().density / 2;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            if (resizing) {
                float right = Math.min(image.right, Math.max(frame.left + 40, frame.right + dx));
                float bottom = ratioX > 0 ? frame.top + (right - frame.left) * ratioY / ratioX : Math.min(image.bottom, Math.max(frame.top + 40, frame.bottom + dy));
                if (bottom <= image.bottom) frame.set(frame.left, frame.top, right, bottom);
            } else {
                frame.offset(Math.max(image.left - frame.left, Math.min(image.right - frame.right, dx)),
                        Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, dy)));
            }
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(frame, paint);
    }
}
