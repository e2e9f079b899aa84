/*
 * Holds the filter and overlay presets as rule strings for the CGE native library, and renders a
 * thumbnail for each preset. It also makes the bitmaps the tools start from. Index 0 of each
 * preset list is the empty rule, meaning no effect, and thumbnail lists come out in preset order
 * so their positions match the presets. blur is a separable box blur in plain Java: it unpacks the
 * pixels, runs three horizontal and vertical passes that swap between two buffers, and packs the
 * result into a new bitmap.
 */
package com.velvodex.facecompare2019.photoeditor.filters;

import android.graphics.Bitmap;

import org.wysaid.nativePort.CGENativeLibrary;

import java.util.ArrayList;
import java.util.List;

/** The filter and overlay presets (CGE rule strings) and the bitmap effects that tools prepare. */
public class FilterEffects {
    public static final String[] filterPresets = {
            "",
            "@adjust saturation 0",
            "@adjust saturation 0 @adjust contrast 1.4",
            "@adjust saturation 0.3 @adjust whitebalance 0.6",
            "@adjust saturation 1.6 @adjust contrast 1.2",
            "@adjust whitebalance -0.7 @adjust brightness 0.05",
            "@adjust whitebalance 0.8 @adjust contrast 1.1",
            "@adjust exposure 0.5 @adjust saturation 0.8",
            "@adjust contrast 1.5 @vignette 0.3 0.9",
            "@adjust hue 40",
            "@adjust hue -60 @adjust saturation 1.3",
            "@adjust brightness -0.1 @adjust contrast 1.3 @vignette 0.2 0.8"};

    public static final String[] overlayPresets = {
            "",
            "@blend sr overlay/light_warm.png 100",
            "@blend sr overlay/light_cool.png 100",
            "@blend ol overlay/light_pink.png 100",
            "@blend sl overlay/light_green.png 100",
            "@blend mp overlay/frame_dark.png 100",
            "@blend add overlay/sun.png 100"};

    public static List<Bitmap> createFilterThumbnails(Bitmap thumbnail) {
        return render(thumbnail, filterPresets);
    }

    public static List<Bitmap> createOverlayThumbnails(Bitmap thumbnail) {
        return render(thumbnail, overlayPresets);
    }

    private static List<Bitmap> render(Bitmap thumbnail, String[] presets) {
        List<Bitmap> out = new ArrayList<>();
        // Presets are rendered one at a time in order, so thumbnail i shows preset i.
        for (String preset : presets) out.add(CGENativeLibrary.filterImage_MultipleEffects(thumbnail, preset, 1f));
        return out;
    }

    public static Bitmap copy(Bitmap bitmap) {
        // A mutable ARGB_8888 copy, so the caller can draw on it.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** The framed photo as exported: a copy that the caller owns. */
    public static Bitmap applyFilter(Bitmap bitmap) {
        return copy(bitmap);
    }

    /** The black-and-white copy over which the splash tool paints the colour back. */
    public static Bitmap createSplashOverlay(Bitmap bitmap) {
        return CGENativeLibrary.filterImage_MultipleEffects(bitmap, "@adjust saturation 0", 1f);
    }

    /**
     * A box blur (three passes each way), its radius growing with the strength and the photo's
     * size: strength 3 on a 1280 px photo blurs over about 13 px.
     */
    public static Bitmap blur(Bitmap bitmap, float strength) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // The radius scales with the longer side: strength 3 on a 1280x960 photo gives round(3 *
        // 1280 / 300) = round(12.8) = 13, and a tiny photo or zero strength still gets radius 1.
        int r = Math.max(1, Math.round(strength * Math.max(w, h) / 300f));
        // Each pass pair reads px into tmp and then tmp back into px, so px holds the result after
        // the loop.
        int[] px = new int[w * h], tmp = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        // Three box passes in each direction come close to a Gaussian blur.
        for (int pass = 0; pass < 3; pass++) {
            // Rows: h lines of w pixels, with step 1 along a row and w to reach the next row.
            boxBlur(px, tmp, w, h, r, 1, w);
            // Columns: w lines of h pixels, with step w down a column and 1 to reach the next
            // column.
            boxBlur(tmp, px, h, w, r, w, 1);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /** Blurs each of `lines` lines of `len` pixels; step moves along a line, lineStep to the next line. */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            // Running sums of alpha, red, green and blue over the current window of 2r + 1 pixels.
            long[] sum = new long[4];
            // Fills the window centred on pixel 0. Indexes past either end clamp to the edge
            // pixel, so edges repeat instead of darkening; with r = 2, pixel 0 is added three
            // times and then pixels 1 and 2.
            for (int i = -r; i <= r; i++) add(sum, in[base + Math.max(0, Math.min(len - 1, i)) * step], 1);
            for (int i = 0; i < len; i++) {
                int n = 2 * r + 1;
                // Each channel is the window's average, packed back in ARGB order; averages of
                // 0–255 values stay in range, so the shifts never spill into the next channel.
                out[base + i * step] = (int) (sum[0] / n) << 24 | (int) (sum[1] / n) << 16 | (int) (sum[2] / n) << 8 | (int) (sum[3] / n);
                // Slides the window by one pixel: it adds the pixel entering at i + r + 1 and
                // removes the one leaving at i − r, both clamped to the line.
                add(sum, in[base + Math.min(len - 1, i + r + 1) * step], 1);
                add(sum, in[base + Math.max(0, i - r) * step], -1);
            }
        }
    }

    private static void add(long[] sum, int c, int sign) {
        // The unsigned shift keeps alpha in 0–255 even when the top bit is set; the other channels
        // are masked to 8 bits.
        sum[0] += sign * (c >>> 24);
        sum[1] += sign * ((c >> 16) & 255);
        sum[2] += sign * ((c >> 8) & 255);
        sum[3] += sign * (c & 255);
    }
}
