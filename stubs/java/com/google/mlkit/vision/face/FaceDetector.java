/*
 * A stand-in for ML Kit's FaceDetector (com.google.mlkit face detection is not served). It reports
 * the largest skin-coloured region as the face (SkinRegion); a blank image has none. The work runs off the main thread and
 * is handed back as a play-services Task, as ML Kit does.
 */
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FaceDetector {
    private static final Executor WORKER = Executors.newSingleThreadExecutor();

    public Task<List<Face>> process(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        return Tasks.call(WORKER, () -> {
            List<Face> faces = new ArrayList<>();
            Rect box = findFace(bitmap);
            // At most one face is reported here, unlike ML Kit, which lists every face it finds.
            if (box != null) faces.add(new Face(box));
            return faces;
        });
    }

    /** Nothing native to release here. */
    public void close() {
    }

    static Rect findFace(Bitmap bitmap) {
        int[] box = SkinRegion.find(bitmap.getWidth(), bitmap.getHeight(), bitmap::getPixel);
        return box == null ? null : new Rect(box[0], box[1], box[2], box[3]);
    }
}
