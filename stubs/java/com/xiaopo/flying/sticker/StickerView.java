/*
 * Stand-in for StickerView of com.xiaopo.flying.sticker (StickerView), which is not served. Stickers
 * are drawn above the child views. A touch selects the top sticker under it and drags it; the icons
 * at the selected sticker's corners delete, flip or scale it.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private final List<Sticker> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final float iconRadius;
    private Sticker current;
    private BitmapStickerIcon currentIcon;
    private float downX, downY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 14 * density;
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * density);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /**
     * Adds a sticker at half the view's size and selects it. Position flags: 1 centre, 2 top,
     * 4 left, 8 right, 16 bottom.
     */
    public void addSticker(Sticker sticker, int position) {
        float sw = sticker.width(), sh = sticker.height();
        float w = getWidth() > 0 ? getWidth() : sw, h = getHeight() > 0 ? getHeight() : sh;
        float scale = Math.min(w / sw, h / sh) / 2;
        float dx = (position & 4) != 0 ? 0 : (position & 8) != 0 ? w - sw * scale : (w - sw * scale) / 2;
        float dy = (position & 2) != 0 ? 0 : (position & 16) != 0 ? h - sh * scale : (h - sh * scale) / 2;
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate(dx, dy);
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    /** Removes the selected sticker; false when none is selected. */
    public boolean removeCurrentSticker() {
        return current != null && remove(current);
    }

    public boolean remove(Sticker sticker) {
        if (sticker == current) {
            current = null;
        }
        invalidate();
        return stickers.remove(sticker);
    }

    /** The view as it shows, without selection marks. */
    public Bitmap createBitmap() {
        current = null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    void flipCurrent() {
        if (current != null) {
            current.matrix.preScale(-1, 1, current.width() / 2f, current.height() / 2f);
        }
    }

    /** Scales the selected sticker about its centre by the finger's distance from it. */
    void zoomCurrent(float x, float y) {
        if (current == null) {
            return;
        }
        float[] c = {current.width() / 2f, current.height() / 2f};
        downMatrix.mapPoints(c);
        float scale = (float) (Math.hypot(x - c[0], y - c[1]) / Math.hypot(downX - c[0], downY - c[1]));
        current.matrix.set(downMatrix);
        current.matrix.postScale(scale, scale, c[0], c[1]);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (current != null) {
            float[] p = current.corners();
            canvas.drawLines(new float[]{p[0], p[1], p[2], p[3], p[2], p[3], p[6], p[7],
                    p[6], p[7], p[4], p[5], p[4], p[5], p[0], p[1]}, border);
            for (BitmapStickerIcon icon : icons) {
                icon.draw(canvas, p[icon.gravity * 2], p[icon.gravity * 2 + 1], iconRadius);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // Only one finger counts here, unlike the library's StickerView, where a second finger
        // pinches to scale and turn the sticker.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                currentIcon = current == null ? null : iconAt(x, y);
                if (currentIcon == null) {
                    current = null;
                    for (Sticker sticker : stickers) {
                        if (sticker.contains(x, y)) {
                            current = sticker;
                        }
                    }
                }
                if (current != null) {
                    downMatrix.set(current.matrix);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon == null && current != null) {
                    current.matrix.set(downMatrix);
                    current.matrix.postTranslate(x - downX, y - downY);
                }
                break;
        }
        if (currentIcon != null && currentIcon.event != null) {
            currentIcon.event.onEvent(this, event);
        }
        invalidate();
        return true;
    }

    private BitmapStickerIcon iconAt(float x, float y) {
        float[] p = current.corners();
        for (BitmapStickerIcon icon : icons) {
            if (Math.hypot(x - p[icon.gravity * 2], y - p[icon.gravity * 2 + 1]) <= iconRadius) {
                return icon;
            }
        }
        return null;
    }
}
