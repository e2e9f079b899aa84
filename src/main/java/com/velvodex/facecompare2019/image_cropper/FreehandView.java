/*
 * Extends the zoomable image view with touch drawing. A touch down starts a path; a move either
 * extends it or rebuilds a rectangle or oval from the start point. When the finger lifts, the path
 * is closed, the on-screen outline is cleared, and the selection is converted to image pixels for
 * the listener. Every event invalidates the view, so onDraw paints the current outline over the
 * image.
 */
package com.velvodex.facecompare2019.image_cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * The crop editor: shows the working image and lets a finger draw a selection on it, freehand, as a
 * rectangle or as an oval. When the finger lifts, the listener gets the selection in the pixels of
 * the image as it is shown, rotated by the orientation. A touch without movement selects nothing.
 */
public class FreehandView extends SubsamplingScaleImageView {
    private final Path viewPath = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SelectorType selectorType = SelectorType.Freehand;
    private DrawFinishedListener listener;
    private float startX, startY;

    public FreehandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.RED);
    }

    public void setOnDrawFinishedListener(DrawFinishedListener listener) {
        this.listener = listener;
    }

    public void setSelectorType(SelectorType selectorType) {
        this.selectorType = selectorType;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until an image is loaded there is no scale or origin to map to, so touches are refused.
        if (!isReady()) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        // super.onTouchEvent is never called, so while this view is ready the image's own pan and
        // zoom gestures do not run.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = x;
                startY = y;
                viewPath.reset();
                viewPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (selectorType == SelectorType.Freehand) {
                    viewPath.lineTo(x, y);
                } else {
                    // min and max keep the box valid whichever way the finger drags, for example
                    // from (200, 200) to (100, 50).
                    RectF r = new RectF(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
                    // The path is reset on each move, so only the latest box stays.
                    viewPath.reset();
                    if (selectorType == SelectorType.Circle) {
                        viewPath.addOval(r, Path.Direction.CW);
                    } else {
                        viewPath.addRect(r, Path.Direction.CW);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                Path path = new Path(viewPath);
                // Closing joins the last point of a freehand stroke back to its first.
                path.close();
                viewPath.reset();
                RectF bounds = new RectF();
                path.computeBounds(bounds, true);
                // A tap, or a perfectly straight horizontal or vertical stroke, has zero width or
                // height and is dropped.
                if (listener != null && bounds.width() > 0 && bounds.height() > 0) {
                    PointF origin = sourceToViewCoord(0, 0);
                    Matrix toImage = new Matrix();
                    toImage.setTranslate(-origin.x, -origin.y);
                    // With the image origin at view point (100, 50) and a scale of 2, view point
                    // (300, 250) maps to image pixel (100, 100).
                    toImage.postScale(1 / getScale(), 1 / getScale());
                    path.transform(toImage);
                    listener.onDrawFinished(path);
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(viewPath, paint);
    }
}
