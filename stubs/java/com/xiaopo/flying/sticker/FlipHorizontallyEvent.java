/* Stand-in for FlipHorizontallyEvent of com.xiaopo.flying.sticker, which is not served: lifting flips. */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onEvent(StickerView view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            view.flipCurrent();
        }
    }
}
