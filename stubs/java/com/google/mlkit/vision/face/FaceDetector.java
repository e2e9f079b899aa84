/*
 * A stand-in for ML Kit's FaceDetector (com.google.mlkit face detection is not served). It finds
 * skin-coloured regions (YCbCr skin range) and reports the largest connected one that covers at
 * least 2% of the image as the face; a blank image has none. The work runs off the main thread and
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
            if (box != null) faces.add(new Face(box));
            return faces;
        });
    }

    static Rect findFace(Bitmap bitmap) {
        int step = Math.max(1, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 160);
        int w = bitmap.getWidth() / step, h = bitmap.getHeight() / step;
        boolean[] skin = new boolean[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = bitmap.getPixel(x * step, y * step);
                int r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
                double cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b;
                double cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b;
                skin[y * w + x] = (p >>> 24) > 128 && cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
            }
        }
        int[] best = null;
        int[] stack = new int[w * h];
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start]) continue;
            int[] c = {w, h, -1, -1, 0};
            int top = 0;
            stack[top++] = start;
            skin[start] = false;
            while (top > 0) {
                int i = stack[--top], x = i % w, y = i / w;
                c[0] = Math.min(c[0], x); c[1] = Math.min(c[1], y);
                c[2] = Math.max(c[2], x); c[3] = Math.max(c[3], y); c[4]++;
                int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
                for (int n : next) {
                    if (n >= 0 && skin[n]) {
                        skin[n] = false;
                        stack[top++] = n;
                    }
                }
            }
            if (best == null || c[4] > best[4]) best = c;
        }
        if (best == null || best[4] < w * h / 50) return null;
        return new Rect(best[0] * step, best[1] * step, (best[2] + 1) * step, (best[3] + 1) * step);
    }
}
