/* Stand-in for ZoomIconEvent of com.xiaopo.flying.sticker, which is not served: dragging scales. */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onEvent(StickerView view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Scales only; the library's zoom icon also turns the sticker.
            view.zoomCurrent(event.getX(), event.getY());
        }
    }
}
