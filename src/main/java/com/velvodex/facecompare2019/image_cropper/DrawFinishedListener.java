/*
 * The callback FreehandView calls once for each finished selection, passing a closed path.
 */
package com.velvodex.facecompare2019.image_cropper;

import android.graphics.Path;

/**
 * Hears a finished selection on FreehandView. The path is in the pixels of the image as shown, that
 * is after the editor's rotation.
 */
public interface DrawFinishedListener {
    void onDrawFinished(Path path);
}
