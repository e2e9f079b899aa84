/*
 * Keeps a grid of 31 by 31 vertex pairs over the photo in bitmap coordinates, and drawBitmapMesh
 * stretches the photo over the moved grid both on screen and in getBitmap. Every draw and touch
 * refits the scale and offsets, so the photo stays centred and whole. Touches are converted back
 * into bitmap coordinates before any vertex moves. The nested Dialog puts the view in a
 * ToolDialog, maps the level bar to the pull radius and sends the warped bitmap to the listener on
 * save.
 */
package com.velvodex.facecompare2019.photoeditor.features.bodywarper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velvodex.facecompare2019.photoeditor.R;
import com.velvodex.facecompare2019.photoeditor.base.ToolDialog;

/**
 * A photo on a mesh that a drag pulls along: the points near the finger move with it, less the
 * farther they are. Pressing "show original" shows the photo unwarped.
 */
public class BodyWarper extends View {
    public interface BodyWarpListener {
        void onBitmapResult(Bitmap bitmap);
    }

    /**
     * Cells per side; there is one more vertex per side than cells.
     */
    private static final int MESH = 30;
    private Bitmap bitmap;
    private float[] verts;
    private boolean showOriginal;
    /**
     * lastX and lastY hold the previous touch in bitmap coordinates; radiusDp is the pull radius
     * in dp.
     */
    private float scale = 1, left, top, lastX, lastY, radiusDp = 50;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public BodyWarper(Context context) {
        this(context, null);
    }

    public BodyWarper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens the warper on the photo; save hands the warped photo to the listener. */
    public static void start(AppCompatActivity activity, Bitmap bitmap, BodyWarpListener listener) {
        Dialog dialog = new Dialog();
        dialog.listener = listener;
        dialog.showOn(activity, bitmap);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Stores x,y pairs row by row, (31 * 31) * 2 = 1922 floats in all; setting a bitmap resets
        // all warping.
        verts = new float[(MESH + 1) * (MESH + 1) * 2];
        for (int y = 0, i = 0; y <= MESH; y++) {
            for (int x = 0; x <= MESH; x++) {
                // Evenly spaced, e.g. a width of 600 gives x = 0, 20, ..., 600.
                verts[i++] = bitmap.getWidth() * x / (float) MESH;
                verts[i++] = bitmap.getHeight() * y / (float) MESH;
            }
        }
        invalidate();
    }

    /** The warped photo at its own size, or null before a photo is set. */
    public Bitmap getBitmap() {
        if (bitmap == null) return null;
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawn at scale 1 into a new ARGB bitmap, so the result has the photo's size and the
        // view's scaling plays no part.
        new Canvas(out).drawBitmapMesh(bitmap, MESH, MESH, verts, 0, null, 0, paint);
        return out;
    }

    public void setShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
        invalidate();
    }

    void setRadius(float dp) {
        radiusDp = dp;
    }

    private void fit() {
        // Fits the whole photo, e.g. a 1080 by 1920 view and a 600 by 800 photo give min(1.8, 2.4)
        // = 1.8, left 0, top (1920 - 1440) / 2 = 240.
        scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        left = (getWidth() - bitmap.getWidth() * scale) / 2;
        top = (getHeight() - bitmap.getHeight() * scale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        fit();
        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        if (showOriginal) canvas.drawBitmap(bitmap, 0, 0, paint);
        else canvas.drawBitmapMesh(bitmap, MESH, MESH, verts, 0, null, 0, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (bitmap == null) return false;
        fit();
        // Screen to bitmap coordinates, undoing the translate and scale used in onDraw.
        float x = (e.getX() - left) / scale, y = (e.getY() - top) / scale;
        // Down and up only record the point; only a move warps.
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            // The dp radius becomes pixels and then bitmap units, so it looks the same size on
            // screen at any scale.
            float radius = radiusDp * getResources().getDisplayMetrics().density / scale;
            for (int i = 0; i < verts.length; i += 2) {
                // Distance is measured from the previous touch point, where this drag step starts.
                float d = (float) Math.hypot(verts[i] - lastX, verts[i + 1] - lastY);
                if (d >= radius) continue;
                // Quadratic falloff: the point under the finger takes the whole step, a point at
                // half the radius 0.25 of it, and a point at the rim none.
                float w = (1 - d / radius) * (1 - d / radius);
                verts[i] += (x - lastX) * w;
                verts[i + 1] += (y - lastY) * w;
            }
            invalidate();
        }
        // Updated on every action, so a new touch restarts the drag from its own point.
        lastX = x;
        lastY = y;
        return true;
    }

    public static class Dialog extends ToolDialog {
        BodyWarpListener listener;
        private BodyWarper warper;

        @Override
        protected View createContent(Context context) {
            warper = new BodyWarper(context);
            // bitmap is the photo that showOn stored before the content is created.
            warper.setBitmap(bitmap);
            return warper;
        }

        @Override
        protected int hint() {
            return R.string.adm_pe_touch_n_drag_to_warp;
        }

        @Override
        protected void onLevel(int level) {
            // Level 0..100 gives a radius of 20..120 dp.
            warper.setRadius(20 + level);
        }

        @Override
        protected void save() {
            listener.onBitmapResult(warper.getBitmap());
        }
    }
}
