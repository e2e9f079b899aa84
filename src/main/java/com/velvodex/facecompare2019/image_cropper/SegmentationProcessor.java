/*
 * Wraps the selfie segmenter. initialize creates the client and must run before process, which
 * passes the bitmap in with no rotation and turns the returned mask into a path of row runs.
 */
package com.velvodex.facecompare2019.image_cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.Segmentation;
import com.google.mlkit.vision.segmentation.SegmentationMask;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import java.nio.ByteBuffer;

/**
 * AUTO cut: the selfie segmenter finds the subject, and the pixels it is sure of (confidence above
 * one half) become the selection path, in the pixels of the bitmap given to process.
 */
public class SegmentationProcessor {
    private Segmenter segmenter;

    public SegmentationProcessor(Context context) {
    }

    public Task<Void> initialize() {
        // Single image mode treats each bitmap as unrelated to the ones before it.
        segmenter = Segmentation.getClient(new SelfieSegmenterOptions.Builder()
                .setDetectorMode(SelfieSegmenterOptions.SINGLE_IMAGE_MODE).build());
        // Returns a task that is already finished, so callers can chain on it.
        return Tasks.forResult(null);
    }

    public Task<Result> process(Bitmap bitmap) {
        return segmenter.process(InputImage.fromBitmap(bitmap, 0))
                .continueWith(task -> new Result(toPath(task.getResult())));
    }

    /** Each row's runs of sure pixels, as one-pixel-high rectangles of one path. */
    private static Path toPath(SegmentationMask mask) {
        Path path = new Path();
        ByteBuffer buffer = mask.getBuffer();
        for (int y = 0; y < mask.getHeight(); y++) {
            int start = -1;
            // x runs one past the width so that a run touching the right edge still closes. At x
            // == width the && skips getFloat, so exactly width floats are read for each row.
            for (int x = 0; x <= mask.getWidth(); x++) {
                boolean in = x < mask.getWidth() && buffer.getFloat() > 0.5f;
                if (in && start < 0) {
                    start = x;
                } else if (!in && start >= 0) {
                    // With width 6 and sure pixels at x 2, 3 and 4, the run closes at x 5 and adds
                    // the rectangle from (2, y) to (5, y + 1).
                    path.addRect(start, y, x, y + 1, Path.Direction.CW);
                    start = -1;
                }
            }
        }
        return path;
    }

    public static class Result {
        private final Path path;

        Result(Path path) {
            this.path = path;
        }

        public Path getPath() {
            return path;
        }
    }
}
