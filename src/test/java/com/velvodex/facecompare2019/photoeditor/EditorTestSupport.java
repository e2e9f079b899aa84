/*
 * Shared test helpers for the photo editor. Gallery is a content provider registered under the
 * "media" authority. It hands out ids on insert and keeps each photo as <id>.jpg in a folder made
 * anew on create. RealMediaStore replaces Robolectric's MediaStore.getBitmap with a real decode of
 * the resolver's stream. The remaining methods build and store test photos, run the main looper
 * until a condition holds or for a span of time, play a finger drag and save screenshots.
 */
package com.velvodex.facecompare2019.photoeditor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the editor's tests: a gallery provider, a test photo, touches and waiting. */
public class EditorTestSupport {
    /** The gallery ("media" authority): photos are files in a temporary folder. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so every instance and every query shares the folder and the id counter that
         * onCreate resets.
         */
        static File dir;
        static int count;

        @Override
        public boolean onCreate() {
            dir = new File(System.getProperty("java.io.tmpdir"), "gallery" + System.nanoTime());
            dir.mkdirs();
            count = 0;
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is written here: the caller gets the next id under the external images URI
            // and writes the bytes through openFile.
            return ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ++count);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The id in the URI names the file <id>.jpg. Any write mode is opened as "rwt",
            // read-write with truncation, so a rewrite replaces the old bytes.
            return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment() + ".jpg"), ParcelFileDescriptor.parseMode(mode.contains("w") ? "rwt" : "r"));
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data"});
            // A URI ending in "media", such as the external images URI, lists every photo newest
            // first. A URI ending in an id returns just that row.
            for (int i = count; i > 0; i--) {
                if (uri.getLastPathSegment().equals("media") || uri.getLastPathSegment().equals(String.valueOf(i))) c.addRow(new Object[]{i, new File(dir, i + ".jpg").getPath()});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** MediaStore's getBitmap as Android runs it (Robolectric's own answers a blank 100x100 bitmap). */
    @org.robolectric.annotation.Implements(android.provider.MediaStore.Images.Media.class)
    public static class RealMediaStore {
        @org.robolectric.annotation.Implementation
        protected static Bitmap getBitmap(android.content.ContentResolver cr, Uri url) throws java.io.IOException {
            try (java.io.InputStream in = cr.openInputStream(url)) {
                return android.graphics.BitmapFactory.decodeStream(in);
            }
        }
    }

    /** A 1600x1200 photo: left half red, right half blue, a white stripe near the top. */
    public static Bitmap photo() {
        // Drawn as a red canvas, then blue over x 800..1600, then white over y 100..200, so the
        // stripe crosses both halves.
        Bitmap b = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        c.drawColor(Color.rgb(200, 40, 40));
        p.setColor(Color.rgb(40, 60, 200));
        c.drawRect(800, 0, 1600, 1200, p);
        p.setColor(Color.WHITE);
        c.drawRect(0, 100, 1600, 200, p);
        return b;
    }

    public static File jpeg(Bitmap b, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    public static void waitFor(BooleanSupplier done) {
        // Polls for up to 20 seconds, running the main looper between checks and sleeping 10 ms,
        // then fails with "timed out".
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void idle(long ms) {
        // Advances the main looper's clock by ms so delayed posts up to that time run, without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** A finger drag across the view, from (x0,y0) to (x1,y1) in its coordinates. */
    public static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // The gesture shares one down time. Ten moves step in equal tenths toward the end point,
        // 10 ms apart, and the up comes at 120 ms.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    public static void screenshot(View root, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // The screenshots folder is created first, so a fresh build directory is enough.
        new File("target/screenshots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshots/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
