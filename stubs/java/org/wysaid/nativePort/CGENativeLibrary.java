// Stand-in for CGE's (org.wysaid android-gpuimage-plus) CGENativeLibrary, a native GL filter
// renderer, which is not served. It applies the filter rule strings that the app passes, in plain
// Java over the bitmap's pixels: "@adjust brightness|contrast|saturation|sharpen|exposure|hue|
// whitebalance <value>", "@blend <mode> <image file> <intensity 0-100>" (modes mix, mp/multiply, sr/screen,
// ol/overlay, add, sl/softlight; the image comes from the load-image callback) and
// "@vignette <low> <high>". The intensity mixes the result with the original.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {
    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    private static LoadImageCallback loadImageCallback;
    private static Object loadImageArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        loadImageArg = arg;
    }

    public static Bitmap filterImage_MultipleEffects(Bitmap bmp, String config, float intensity) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] src = new int[w * h];
        bmp.getPixels(src, 0, w, 0, 0, w, h);
        float[][] px = new float[3][w * h];
        for (int i = 0; i < src.length; i++) {
            px[0][i] = (src[i] >> 16) & 255;
            px[1][i] = (src[i] >> 8) & 255;
            px[2][i] = src[i] & 255;
        }
        for (String step : config == null ? new String[0] : config.split("@")) {
            String[] words = step.trim().split("\\s+");
            // Steps other than adjust, blend and vignette are skipped here, as are unknown adjust
            // names, unlike CGE, which knows many more rules.
            if (words.length < 2) continue;
            if (words[0].equals("adjust") && words[1].equals("sharpen")) sharpen(px, w, h, Float.parseFloat(words[2]));
            else if (words[0].equals("adjust")) adjust(px, words[1], Float.parseFloat(words[2]));
            else if (words[0].equals("blend") && words.length > 3) blend(px, w, h, words[1], words[2], Float.parseFloat(words[3]) / 100f);
            else if (words[0].equals("vignette") && words.length > 2) vignette(px, w, h, Float.parseFloat(words[1]), Float.parseFloat(words[2]));
        }
        int[] out = new int[w * h];
        for (int i = 0; i < out.length; i++) {
            int c = src[i];
            out[i] = (c & 0xff000000) | mix((c >> 16) & 255, px[0][i], intensity) << 16
                    | mix((c >> 8) & 255, px[1][i], intensity) << 8 | mix(c & 255, px[2][i], intensity);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    private static int mix(int original, float filtered, float intensity) {
        return Math.max(0, Math.min(255, Math.round(original + (filtered - original) * intensity)));
    }

    private static void adjust(float[][] px, String what, float v) {
        double cos = Math.cos(Math.toRadians(v)), sin = Math.sin(Math.toRadians(v));
        for (int i = 0; i < px[0].length; i++) {
            float r = px[0][i], g = px[1][i], b = px[2][i], gray = 0.299f * r + 0.587f * g + 0.114f * b;
            switch (what) {
                case "brightness": r += v * 255; g += v * 255; b += v * 255; break;
                case "contrast": r = (r - 128) * v + 128; g = (g - 128) * v + 128; b = (b - 128) * v + 128; break;
                case "saturation": r = gray + (r - gray) * v; g = gray + (g - gray) * v; b = gray + (b - gray) * v; break;
                case "exposure": float e = (float) Math.pow(2, v); r *= e; g *= e; b *= e; break;
                case "whitebalance": r *= 1 + 0.3f * v; b *= 1 - 0.3f * v; break;
                case "hue":
                    // rotation about the grey axis
                    float k = (float) ((1 - cos) / 3), s = (float) (sin / Math.sqrt(3));
                    float c = (float) cos;
                    float nr = r * (c + k) + g * (k - s) + b * (k + s);
                    float ng = r * (k + s) + g * (c + k) + b * (k - s);
                    b = r * (k - s) + g * (k + s) + b * (c + k);
                    r = nr;
                    g = ng;
                    break;
                default: return;
            }
            px[0][i] = r;
            px[1][i] = g;
            px[2][i] = b;
        }
    }

    /** Adds v times the difference from the four neighbours' mean: above 0 sharpens, below softens. */
    private static void sharpen(float[][] px, int w, int h, float v) {
        for (float[] ch : px) {
            float[] in = ch.clone();
            for (int y = 1; y < h - 1; y++) {
                for (int x = 1; x < w - 1; x++) {
                    int i = y * w + x;
                    ch[i] = in[i] + v * (in[i] - (in[i - 1] + in[i + 1] + in[i - w] + in[i + w]) / 4);
                }
            }
        }
    }

    private static void blend(float[][] px, int w, int h, String mode, String file, float amount) {
        Bitmap layer = loadImageCallback == null ? null : loadImageCallback.loadImage(file, loadImageArg);
        if (layer == null) return;
        Bitmap scaled = Bitmap.createScaledBitmap(layer, w, h, true);
        int[] top = new int[w * h];
        scaled.getPixels(top, 0, w, 0, 0, w, h);
        if (scaled != layer) scaled.recycle();
        loadImageCallback.loadImageOK(layer, loadImageArg);
        for (int i = 0; i < top.length; i++) {
            float alpha = amount * ((top[i] >>> 24) / 255f);
            for (int ch = 0; ch < 3; ch++) {
                float a = px[ch][i] / 255f, b = ((top[i] >> (16 - 8 * ch)) & 255) / 255f, r;
                switch (mode) {
                    case "mp": case "multiply": r = a * b; break;
                    case "sr": case "screen": r = 1 - (1 - a) * (1 - b); break;
                    case "ol": case "overlay": r = a < 0.5f ? 2 * a * b : 1 - 2 * (1 - a) * (1 - b); break;
                    case "add": r = Math.min(1, a + b); break;
                    case "sl": case "softlight": r = (1 - 2 * b) * a * a + 2 * b * a; break;
                    // Any other mode mixes plainly here, unlike CGE, which has further blend modes
                    // of its own.
                    default: r = b;
                }
                px[ch][i] += (r * 255 - px[ch][i]) * alpha;
            }
        }
    }

    private static void vignette(float[][] px, int w, int h, float low, float high) {
        float cx = w / 2f, cy = h / 2f, max = (float) Math.hypot(cx, cy);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float d = (float) Math.hypot(x - cx, y - cy) / max;
                float t = Math.max(0, Math.min(1, (d - low) / Math.max(1e-3f, high - low)));
                float f = 1 - t * t * (3 - 2 * t);
                for (int ch = 0; ch < 3; ch++) px[ch][y * w + x] *= f;
            }
        }
    }
}
