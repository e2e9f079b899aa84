/*
 * Part of the stand-ins: the face finder shared by the FaceDetector stand-in and the face search
 * stand-in of stubs/server. The face is the largest connected region of skin colour (YCbCr skin
 * range) covering at least 2% of the image. Plain Java, so that the server compiles it too.
 */
package com.google.mlkit.vision.face;

import java.util.function.IntBinaryOperator;

public final class SkinRegion {
    private SkinRegion() {
    }

    /** The face box {left, top, right, bottom} in pixels, or null; pixel(x, y) gives ARGB. */
    public static int[] find(int width, int height, IntBinaryOperator pixel) {
        int step = Math.max(1, Math.max(width, height) / 160);
        int w = width / step, h = height / step;
        boolean[] skin = new boolean[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = pixel.applyAsInt(x * step, y * step);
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
            int[] region = {w, h, -1, -1, 0};
            int top = 0;
            stack[top++] = start;
            skin[start] = false;
            while (top > 0) {
                int i = stack[--top], x = i % w, y = i / w;
                region[0] = Math.min(region[0], x); region[1] = Math.min(region[1], y);
                region[2] = Math.max(region[2], x); region[3] = Math.max(region[3], y); region[4]++;
                int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
                for (int n : next) {
                    if (n >= 0 && skin[n]) {
                        skin[n] = false;
                        stack[top++] = n;
                    }
                }
            }
            if (best == null || region[4] > best[4]) best = region;
        }
        if (best == null || best[4] < w * h / 50) return null;
        return new int[]{best[0] * step, best[1] * step, (best[2] + 1) * step, (best[3] + 1) * step};
    }
}
