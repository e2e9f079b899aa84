/*
 * Stand-in for ML Kit's selfie segmenter, which is not served (there is no model here). It takes
 * the colours along the picture's edge as the background: a pixel's confidence of being the
 * subject grows with its colour distance from their mean, and passes one half where the distance
 * exceeds twice their mean spread plus a margin. Runs off the main thread, as a Task.
 */
package com.google.mlkit.vision.segmentation;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Segmenter {
    private static final Executor WORKER = Executors.newSingleThreadExecutor();

    public Task<SegmentationMask> process(InputImage image) {
        return Tasks.call(WORKER, () -> segment(image.getBitmapInternal()));
    }

    /**
     * Frees nothing here, unlike ML Kit, whose close releases the segmenter.
     */
    public void close() {
    }

    private static SegmentationMask segment(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        double[] mean = new double[3];
        int edge = 0;
        for (int i = 0; i < px.length; i++) {
            if (isEdge(i, w, h)) {
                mean[0] += px[i] >> 16 & 0xFF;
                mean[1] += px[i] >> 8 & 0xFF;
                mean[2] += px[i] & 0xFF;
                edge++;
            }
        }
        for (int c = 0; c < 3; c++) {
            mean[c] /= edge;
        }
        double spread = 0;
        for (int i = 0; i < px.length; i++) {
            if (isEdge(i, w, h)) {
                spread += distance(px[i], mean);
            }
        }
        double threshold = 2 * spread / edge + 24;
        ByteBuffer mask = ByteBuffer.allocateDirect(4 * w * h).order(ByteOrder.nativeOrder());
        for (int p : px) {
            mask.putFloat((float) Math.min(1, distance(p, mean) / (2 * threshold)));
        }
        mask.rewind();
        return new SegmentationMask(mask, w, h);
    }

    private static boolean isEdge(int i, int w, int h) {
        int x = i % w, y = i / w;
        return x == 0 || y == 0 || x == w - 1 || y == h - 1;
    }

    private static double distance(int p, double[] mean) {
        return Math.sqrt(Math.pow((p >> 16 & 0xFF) - mean[0], 2) + Math.pow((p >> 8 & 0xFF) - mean[1], 2)
                + Math.pow((p & 0xFF) - mean[2], 2));
    }
}
