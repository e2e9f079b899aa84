/*
 * Keeps an ordered list of stickers and the selected one, draws them after the child views, and
 * turns touch events into changes to the selected sticker's matrix. Each press records a mode and
 * a starting matrix; every move rebuilds the matrix from that start. Corner icons take priority
 * over stickers and hand their events to their actions. Listener calls report selection, edits,
 * flips, deletion and raw touch positions.
 */
package com.velvodex.facecompare2019.photoeditor.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws stickers over its children. A touch selects the topmost sticker and drags it, two fingers
 * scale and turn it, a tap on the selected sticker edits it, and the icons on the selected
 * sticker's corners run their actions.
 */
public class StickerView extends FrameLayout {
    public interface StickerListener {
        void onEmptyTouch();

        void onStickerZoom(StickerItem sticker);

        void onStickerFlip(StickerItem sticker);

        void onStickerDelete(StickerItem sticker);

        void onStickerEdit(StickerItem sticker);

        void onStickerTouchedDown(StickerItem sticker);

        void onStickerDoubleTapped(StickerItem sticker);

        void onStickerSelected(StickerItem sticker);

        void onStickerUnselected(StickerItem sticker);

        void onTouchBegan(float x, float y);

        void onTouchMoved(float x, float y);

        void onTouchEnded(float x, float y);

        default void onStickerClicked(StickerItem sticker) {
        }
    }

    /**
     * mode records what the current press started on and decides how ACTION_MOVE treats the touch;
     * NONE ignores moves.
     */
    private static final int NONE = 0, DRAG = 1, ICON = 2, PINCH = 3;
    private final List<StickerItem> stickers = new ArrayList<>();
    private List<StickerIcon> icons = new ArrayList<>();
    private StickerItem handling, lastHandling;
    private StickerListener listener;
    /**
     * moved becomes true once a touch passes touchSlop from where it went down; wasSelected
     * records whether the pressed sticker was already selected, which turns a still tap into an
     * edit.
     */
    private boolean locked, snap, moved, wasSelected, iconZoom;
    private int mode = NONE;
    private StickerIcon currentIcon;
    /**
     * Matrix and finger geometry captured when a gesture starts; each move rebuilds from them
     * instead of adding to the previous move, so rounding errors don't pile up.
     */
    private final Matrix startMatrix = new Matrix();
    private float downX, downY, lastX, lastY, startDist, startAngle;
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius, touchSlop;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        iconRadius = 12 * density;
        touchSlop = 8 * density;
        border.setColor(Color.WHITE);
        border.setStrokeWidth(2 * density);
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = icons;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setSnapEnabled(boolean snap) {
        this.snap = snap;
    }

    public void setStickerListener(StickerListener listener) {
        this.listener = listener;
    }

    public StickerListener getOnStickerOperationListener() {
        return listener;
    }

    public List<StickerItem> getStickers() {
        return stickers;
    }

    public StickerItem getCurrentSticker() {
        return handling;
    }

    public StickerItem getLastHandlingSticker() {
        return lastHandling;
    }

    public void setHandlingSticker(StickerItem sticker) {
        // The old selection is kept only when it is not null, so clearing and then calling
        // cancelEdit brings back the last real sticker.
        if (handling != null) lastHandling = handling;
        handling = sticker;
        invalidate();
    }

    /** Selects again the sticker whose edit was given up. */
    public void cancelEdit() {
        setHandlingSticker(lastHandling);
    }

    /** Adds the sticker in the middle, at most 90% of the view wide, and selects it. */
    public void addSticker(StickerItem sticker) {
        // Scale is capped at 1 so small stickers keep their size; e.g. a 2000 px sticker in a 1000
        // px view gets 1000 * 0.9 / 2000 = 0.45. Math.max(1, ...) avoids dividing by zero.
        float scale = Math.min(1f, getWidth() * 0.9f / Math.max(1, sticker.getWidth()));
        Matrix m = sticker.getMatrix();
        // Centre first, then scale around the view's centre, so the sticker stays centred at any
        // scale.
        m.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        m.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        stickers.add(sticker);
        setHandlingSticker(sticker);
        if (listener != null) listener.onStickerSelected(sticker);
    }

    public void removeSticker(StickerItem sticker) {
        stickers.remove(sticker);
        // Only the selection is cleared; dispatchDraw gives no border or icons to a selection that
        // is no longer in the list.
        if (handling == sticker) handling = null;
        invalidate();
    }

    public void deleteCurrentSticker() {
        StickerItem sticker = handling;
        if (sticker == null) return;
        removeSticker(sticker);
        if (listener != null) listener.onStickerDelete(sticker);
    }

    public void flipCurrentSticker() {
        flipCurrentSticker(1);
    }

    /** 1 flips the selected sticker left to right, 2 top to bottom. */
    public void flipCurrentSticker(int direction) {
        if (handling == null) return;
        // preScale mirrors in the sticker's own box around its centre, so the flip follows the
        // sticker's rotation; any direction other than 2 flips left to right.
        handling.getMatrix().preScale(direction == 2 ? 1 : -1, direction == 2 ? -1 : 1, handling.getWidth() / 2f, handling.getHeight() / 2f);
        invalidate();
        if (listener != null) listener.onStickerFlip(handling);
    }

    /** Starts scaling and turning the selected sticker with the finger that touched an icon. */
    public void startZoomRotate(MotionEvent event) {
        // Only sets a flag: later ACTION_MOVE events in ICON mode call zoomTo while it is true,
        // and the next ACTION_DOWN clears it before any icon action runs.
        iconZoom = handling != null;
    }

    /** Scales and turns the selected sticker as the icon moved from where it was pressed to where it is now. */
    public void zoomCurrentSticker() {
        if (handling == null) return;
        zoomTo(lastX, lastY);
        if (listener != null) listener.onStickerZoom(handling);
    }

    private void zoomTo(float x, float y) {
        float[] center = handling.getCenter();
        // Scale is the ratio of the finger's distance from the centre now to its distance at the
        // press; e.g. 50 px then 100 px gives 2. Math.max(1, ...) avoids dividing by zero for a
        // press on the centre.
        float scale = (float) Math.hypot(x - center[0], y - center[1]) / Math.max(1, startDist);
        float angle = (float) Math.toDegrees(Math.atan2(y - center[1], x - center[0])) - startAngle;
        // Restarts from the matrix saved at the press, so each move sets an absolute scale and
        // angle.
        handling.getMatrix().set(startMatrix);
        handling.getMatrix().postScale(scale, scale, center[0], center[1]);
        handling.getMatrix().postRotate(angle, center[0], center[1]);
        invalidate();
    }

    private StickerIcon findIcon(float x, float y) {
        if (handling == null || locked) return null;
        float[] corners = handling.getCorners();
        for (StickerIcon icon : icons) {
            // An icon counts as hit within 1.5 radii of its corner, 18 dp, and the first match in
            // list order wins.
            if (Math.hypot(x - corners[icon.position * 2], y - corners[icon.position * 2 + 1]) < iconRadius * 1.5f) return icon;
        }
        return null;
    }

    private StickerItem findSticker(float x, float y) {
        // Searches from the end, which is the last drawn and so topmost sticker, and skips locked
        // stickers so touches reach the ones below.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (!stickers.get(i).isLocked() && stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    private void startGesture(float x, float y) {
        startMatrix.set(handling.getMatrix());
        float[] center = handling.getCenter();
        // Distance and angle from the sticker's centre to the finger, the reference that zoomTo
        // divides by and subtracts.
        startDist = (float) Math.hypot(x - center[0], y - center[1]);
        startAngle = (float) Math.toDegrees(Math.atan2(y - center[1], x - center[0]));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (locked) return false;
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = iconZoom = false;
                if (listener != null) listener.onTouchBegan(x, y);
                currentIcon = findIcon(x, y);
                // An icon wins over stickers, so a press on a corner icon never starts a drag.
                if (currentIcon != null) {
                    mode = ICON;
                    startGesture(x, y);
                    if (currentIcon.action != null) currentIcon.action.onActionDown(this, e);
                    break;
                }
                StickerItem touched = findSticker(x, y);
                wasSelected = touched != null && touched == handling;
                if (touched == null) {
                    mode = NONE;
                    StickerItem previous = handling;
                    setHandlingSticker(null);
                    if (listener != null && previous != null) listener.onStickerUnselected(previous);
                    if (listener != null) listener.onEmptyTouch();
                    break;
                }
                mode = DRAG;
                setHandlingSticker(touched);
                startMatrix.set(touched.getMatrix());
                if (listener != null) {
                    listener.onStickerTouchedDown(touched);
                    if (!wasSelected) listener.onStickerSelected(touched);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch, and a third is ignored; x and y here
                // belong to the first pointer, so the gesture measures the line between pointers 0
                // and 1.
                if (handling != null && e.getPointerCount() == 2) {
                    mode = PINCH;
                    startMatrix.set(handling.getMatrix());
                    startDist = (float) Math.hypot(e.getX(1) - x, e.getY(1) - y);
                    startAngle = (float) Math.toDegrees(Math.atan2(e.getY(1) - y, e.getX(1) - x));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = x;
                lastY = y;
                moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                if (mode == ICON) {
                    if (currentIcon.action != null) currentIcon.action.onActionMove(this, e);
                    if (iconZoom) zoomTo(x, y);
                } else if (mode == DRAG && handling != null) {
                    handling.getMatrix().set(startMatrix);
                    handling.getMatrix().postTranslate(x - downX, y - downY);
                    float dx = getWidth() / 2f - handling.getCenter()[0];
                    // Snapping pulls the sticker's centre onto the view's vertical centre line
                    // once it is closer than touchSlop (8 dp); e.g. 5 px off centre becomes 0.
                    if (snap && Math.abs(dx) < touchSlop) handling.getMatrix().postTranslate(dx, 0);
                } else if (mode == PINCH && handling != null && e.getPointerCount() > 1) {
                    float[] center = handling.getCenter();
                    float dist = (float) Math.hypot(e.getX(1) - x, e.getY(1) - y);
                    float angle = (float) Math.toDegrees(Math.atan2(e.getY(1) - y, e.getX(1) - x));
                    handling.getMatrix().set(startMatrix);
                    // Scales and turns around the sticker's centre by how the finger line changed;
                    // e.g. fingers spreading from 100 to 150 px give a scale of 1.5.
                    handling.getMatrix().postScale(dist / Math.max(1, startDist), dist / Math.max(1, startDist), center[0], center[1]);
                    handling.getMatrix().postRotate(angle - startAngle, center[0], center[1]);
                }
                if (listener != null) listener.onTouchMoved(x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (mode == ICON && currentIcon.action != null) {
                    currentIcon.action.onActionUp(this, e);
                } else if (mode == DRAG && !moved && wasSelected && listener != null) {
                    listener.onStickerEdit(handling);
                }
                mode = NONE;
                if (listener != null) listener.onTouchEnded(x, y);
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (StickerItem sticker : stickers) sticker.draw(canvas);
        // Border and icons are drawn only for a selected sticker that is still in the list, and
        // only while the view isn't locked.
        if (handling == null || locked || !stickers.contains(handling)) return;
        float[] corners = handling.getCorners();
        // Corner index pairs for the outline: the top, right, bottom and left edges as 0-1, 1-3,
        // 3-2 and 2-0.
        int[] edges = {0, 1, 1, 3, 3, 2, 2, 0};
        for (int i = 0; i < edges.length; i += 2) {
            canvas.drawLine(corners[edges[i] * 2], corners[edges[i] * 2 + 1], corners[edges[i + 1] * 2], corners[edges[i + 1] * 2 + 1], border);
        }
        for (StickerIcon icon : icons) {
            float cx = corners[icon.position * 2], cy = corners[icon.position * 2 + 1];
            icon.drawable.setBounds((int) (cx - iconRadius), (int) (cy - iconRadius), (int) (cx + iconRadius), (int) (cy + iconRadius));
            icon.drawable.draw(canvas);
        }
    }
}
