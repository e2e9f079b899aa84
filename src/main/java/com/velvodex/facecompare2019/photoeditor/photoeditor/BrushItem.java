/*
 * Holds a magic brush's icon, its image resource ids and the stamps placed with it. Each image is
 * decoded on first use into a slot at the same index. getBitmap fills a slot and marks the brush
 * loaded. release empties the slots and the stamps, so later calls decode again; it leaves the
 * loaded flag as it is.
 */
package com.velvodex.facecompare2019.photoeditor.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A magic brush: an icon and the images that its stamps show. The images are decoded when a
 * stamp first needs them and released by release().
 */
public class BrushItem {
    private final int icon;
    private final ArrayList<Integer> images;
    private final Context context;
    private final Bitmap[] bitmaps;
    /**
     * getStamps returns this list itself, not a copy, so changes made through it stay here.
     */
    private final List<BrushDrawingView.Stamp> stamps = new ArrayList<>();
    private boolean loaded;

    /** @param random whether stamps pick their image at random (all brushes do) */
    public BrushItem(int icon, ArrayList<Integer> images, boolean random, Context context) {
        this.icon = icon;
        this.images = images;
        // The application context, so holding it does not keep an activity alive.
        this.context = context.getApplicationContext();
        // One slot per image id, at the same index.
        this.bitmaps = new Bitmap[images.size()];
    }

    public int getIcon() {
        return icon;
    }

    public List<Integer> getImages() {
        return images;
    }

    public List<BrushDrawingView.Stamp> getStamps() {
        return stamps;
    }

    public Bitmap getBitmap(int index) {
        // index must be within the images list; the decoded bitmap is reused until release clears
        // the slot.
        if (bitmaps[index] == null) bitmaps[index] = BitmapFactory.decodeResource(context.getResources(), images.get(index));
        loaded = true;
        return bitmaps[index];
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /** Forgets the decoded images and the stamps placed with them. */
    public void release() {
        java.util.Arrays.fill(bitmaps, null);
        stamps.clear();
    }
}
