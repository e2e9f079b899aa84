/* Stand-in for the icon events of com.xiaopo.flying.sticker, which is not served: a touch on an icon. */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void onEvent(StickerView view, MotionEvent event);
}
