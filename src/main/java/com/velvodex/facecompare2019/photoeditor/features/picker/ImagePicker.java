/*
 * Collects launch options as extras on one intent through chained setters, and then start opens
 * ImagePickerActivity with that intent from the given activity.
 */
package com.velvodex.facecompare2019.photoeditor.features.picker;

import android.app.Activity;
import android.content.Intent;

/** Opens the gallery picker; a picked photo opens in the photo editor. */
public class ImagePicker {
    public static ImagePickerBuilder create() {
        return new ImagePickerBuilder();
    }

    public static class ImagePickerBuilder {
        private final Intent intent = new Intent();

        public ImagePickerBuilder setMaxCount(int maxCount) {
            intent.putExtra("MAX_COUNT", maxCount);
            return this;
        }

        public ImagePickerBuilder setShowCamera(boolean showCamera) {
            intent.putExtra("SHOW_CAMERA", showCamera);
            return this;
        }

        public ImagePickerBuilder setShowFolders(boolean showFolders) {
            intent.putExtra("SHOW_FOLDERS", showFolders);
            return this;
        }

        public void start(Activity activity) {
            // setClass points the same intent at the picker, so the extras already put on it go
            // along; startActivity gives no result back to the caller.
            activity.startActivity(intent.setClass(activity, ImagePickerActivity.class));
        }
    }
}
