/*
 * Finds the pixels covered on every global layout of the activity's decor view, as the view's
 * height minus the bottom of the visible window frame; start and stop bracket the listening.
 */
package com.velvodex.facecompare2019.photoeditor.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches how much of the window the soft keyboard covers and reports each change in pixels:
 * positive when it grows, negative when it shrinks.
 */
public class KeyboardHeightObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface Listener {
        void onChange(int delta);
    }

    private final View root;
    private Listener listener;
    private int covered;

    public KeyboardHeightObserver(Activity activity) {
        root = activity.getWindow().getDecorView();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void stop() {
        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // Example: a 1920 px decor view whose visible frame ends at 1180 gives 740, so the first
        // opening reports +740 and the frame returning to 1920 reports -740.
        int now = Math.max(0, root.getHeight() - visible.bottom);
        if (now != covered && listener != null) listener.onChange(now - covered);
        covered = now;
    }
}
